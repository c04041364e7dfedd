/*
 * Holds the privacy_content text under data; getData returns null when data was never set.
 */
package com.garsavo.germanspeaking.bean;

public class PrivateBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String privacy_content;

        public String getPrivacy_content() {
            return privacy_content;
        }
    }
}
