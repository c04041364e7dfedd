/*
 * Holds a list of id and title entries under data; getData returns the list as stored, so it can
 * be null.
 */
package com.garsavo.germanspeaking.bean;

import java.util.List;

public class FacktypeBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public int id;
        public String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
