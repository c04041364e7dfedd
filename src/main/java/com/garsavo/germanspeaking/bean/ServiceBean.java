/*
 * Holds the user_content text under data; getData returns null when data was never set.
 */
package com.garsavo.germanspeaking.bean;

public class ServiceBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String user_content;

        public String getUser_content() {
            return user_content;
        }
    }
}
