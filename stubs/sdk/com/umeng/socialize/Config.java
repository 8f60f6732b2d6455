// Stands in for UMeng share's Config flags.
package com.umeng.socialize;

public class Config {
    public static boolean isJumptoAppStore = false;
}
