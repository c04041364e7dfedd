package com.garsavo.germanspeaking.bean;

/**
 * The latest notice; content and image are empty strings, not null, when there is none.
 */
public class NoticeBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String content;
        public String image;

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }
    }
}
