/*
 * Holds a keyword lookup result: an int, a word string and a list of text/value pairs. It has none
 * of the code and message envelope that the other response beans carry.
 */
package com.garsavo.germanspeaking.bean;

import java.util.List;

public class Keywordbean {

    /**
     * Reads 0 when unset; no meaning is attached to it here.
     */
    public int lite;
    public String vocab;
    public List<DatasBean> datas;

    public int getLite() {
        return lite;
    }

    public String getVocab() {
        return vocab;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setLite(int lite) {
        this.lite = lite;
    }

    public void setVocab(String vocab) {
        this.vocab = vocab;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Each entry pairs a text with a value, both kept as Strings with no checks.
     */
    public static class DatasBean {

        public String text;
        public String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
