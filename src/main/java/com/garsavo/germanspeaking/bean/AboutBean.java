/*
 * Holds the about-us text under data; getData returns null when data was never set.
 */
package com.garsavo.germanspeaking.bean;

public class AboutBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String aboutUs;

        public String getAboutUs() {
            return aboutUs;
        }
    }
}
