package com.garsavo.germanspeaking.bean;

import java.util.List;

/**
 * One keyword's details, decoded from the article HTML: the word and its text/value rows.
 */
public class PointKeyBean {

    public String vocab;
    public List<DatasBean> datas;

    public String getVocab() {
        return vocab;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        public String text;
        public String value;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }
}
