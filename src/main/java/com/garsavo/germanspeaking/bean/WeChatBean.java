package com.garsavo.germanspeaking.bean;

import java.io.Serializable;

/**
 * Answer of the WeChat code exchange: code 2 carries the WeChat user that still needs a phone.
 */
public class WeChatBean {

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

    /**
     * Travels to BindPhoneActivity as an Intent extra, hence Serializable.
     */
    public static class DataBean implements Serializable {

        public String openid;
        public String unionid;
        public String wxnickname;

        public String getOpenid() {
            return openid;
        }

        public String getUnionid() {
            return unionid;
        }

        public String getWxnickname() {
            return wxnickname;
        }
    }
}
