package com.garsavo.germanspeaking.bean;

public class LoginBean {

    public DataBean data;
    public String msg;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * status 2 means the profile steps are done; any other value sends the user through them.
     */
    public static class DataBean {

        public int id;
        public String token;
        public int status;

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public int getStatus() {
            return status;
        }
    }
}
