package com.garsavo.germanspeaking.bean;

/**
 * buy_agreement is the page title, buy_content the HTML of the purchase terms.
 */
public class VipDesBean {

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
