package com.syroren.cn.module.news.bean;

import com.syroren.cn.common.model.KeepModel;

import java.io.Serializable;
import java.util.List;

/**
 * The live news of one time slot.
 */
public class FastNewsBean implements KeepModel, Serializable {
    private String time;
    private List<DataBean> data;

    public String getTime() {
        return time;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * expandableTextView is local: the ExpandableTextView flag, true (the default) while the row
     * shows its text capped with "展开".
     */
    public static class DataBean implements KeepModel, Serializable {
        private String time;
        private String title;
        private String content;
        private boolean expandableTextView = true;

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isExpandableTextView() {
            return expandableTextView;
        }

        public void setExpandableTextView(boolean expandableTextView) {
            this.expandableTextView = expandableTextView;
        }
    }
}
