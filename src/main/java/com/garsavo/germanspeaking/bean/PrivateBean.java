package com.garsavo.germanspeaking.bean;

public class PrivateBean {

    public int code;
    public DataBean data;
    public String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        public String privacy_content;

        public String getPrivacy_content() {
            return privacy_content;
        }
    }
}
