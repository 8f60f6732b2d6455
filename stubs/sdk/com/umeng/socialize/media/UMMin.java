// Stands in for UMeng share's UMMin: a WeChat mini program to share.
package com.umeng.socialize.media;

public class UMMin extends UMWeb {
    private String path;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
    }

    public String getPath() {
        return path;
    }
}
