package com.garsavo.germanspeaking.bean;

/**
 * The bare answer envelope: only code and msg are read from it.
 */
public class BaseBean {

    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
