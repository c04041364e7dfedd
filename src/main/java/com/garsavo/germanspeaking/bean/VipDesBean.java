package com.garsavo.germanspeaking.bean;

/**
 * buy_agreement is the page title, buy_content the HTML of the purchase terms.
 */
public class VipDesBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String buy_agreement;
        public String buy_content;

        public String getBuy_agreement() {
            return buy_agreement;
        }

        public String getBuy_content() {
            return buy_content;
        }
    }
}
