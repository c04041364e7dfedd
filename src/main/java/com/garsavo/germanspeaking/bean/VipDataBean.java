/*
 * Holds a membership price list: code and message around a list of plan entries. Each entry has an
 * id, two prices, a day count and a flag, and all but the id are kept as text.
 */
package com.garsavo.germanspeaking.bean;

import java.util.ArrayList;

public class VipDataBean {

    public int code;
    public String msg;
    /**
     * Declared as the concrete ArrayList rather than List, unlike the list fields of the other
     * beans, so callers of setData must supply an ArrayList.
     */
    public ArrayList<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public static class Data {

        public int id;
        /**
         * Prices and days are Strings, so any arithmetic, such as a price difference, needs both
         * values converted to numbers first.
         */
        public String purchase_price;
        public String sell_price;
        public String days;
        public String price_flag;

        public int getId() {
            return id;
        }

        public String getPurchase_price() {
            return purchase_price;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getDays() {
            return days;
        }

        public String getPrice_flag() {
            return price_flag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPurchase_price(String purchase_price) {
            this.purchase_price = purchase_price;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setPrice_flag(String price_flag) {
            this.price_flag = price_flag;
        }
    }
}
