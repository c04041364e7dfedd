package com.garsavo.germanspeaking.bean;

public class ServiceBean {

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

        public String user_content;

        public String getUser_content() {
            return user_content;
        }
    }
}
