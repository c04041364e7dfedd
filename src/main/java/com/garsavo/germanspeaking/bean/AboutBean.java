package com.garsavo.germanspeaking.bean;

public class AboutBean {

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

        public String aboutUs;

        public String getAboutUs() {
            return aboutUs;
        }
    }
}
