/*
 * Holds one content string under data; getData returns null when data was never set.
 */
package com.garsavo.germanspeaking.bean;

public class NotesInfo {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String content;

        public String getContent() {
            return content;
        }
    }
}
