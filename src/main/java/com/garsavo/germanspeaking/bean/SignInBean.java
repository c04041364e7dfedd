/*
 * Nests three levels: data is a list of DataBean, each DataBean holds an att list, and each
 * AttBean carries one int day; getters return the lists as stored.
 */
package com.garsavo.germanspeaking.bean;

import java.util.List;

public class SignInBean {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One month; att holds its signed days.
     */
    public static class DataBean {

        public List<AttBean> att;

        public List<AttBean> getAtt() {
            return att;
        }
    }

    public static class AttBean {

        public int day;

        public int getDay() {
            return day;
        }
    }
}
