/*
 * getData flattens data to one string: a map yields its url entry or null, any other value its
 * toString, and null stays null.
 */
package com.garsavo.germanspeaking.bean;

import java.util.Map;

/**
 * upload 的返回：data 是图片地址，或带 url 字段的对象
 */
public class ImageBean {

    public Object data;

    public String getData() {
        if (data instanceof Map) {
            Object url = ((Map) data).get("url");
            return url == null ? null : url.toString();
        }
        return data == null ? null : data.toString();
    }
}
