/*
 * Carries a user profile response: the usual code and message envelope around one record of
 * identity, contact, membership and preference fields. Values go in and out without checks, so
 * each int field reads 0 when not set and each String or list reads null. Neither class implements
 * Serializable.
 */
package com.garsavo.germanspeaking.bean;

import java.util.List;

public class UserInfoBean {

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

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean {

        public int id;
        public String openid;
        public String nickname;
        public String head_portrait;
        public String mobile;
        public String token;
        /**
         * Kept as text, and this class does no date handling, so any expiry comparison must parse
         * it first.
         */
        public String vip_expire_time;
        /**
         * An int with no meaning assigned in this class; it reads 0 when unset.
         */
        public int is_not;
        public String area_mobile;
        /**
         * Kept beside nickname as its own field; neither value is derived from the other.
         */
        public String wxnickname;
        /**
         * is_vip and gender are ints that read 0 when absent, the same as an explicit 0, so a
         * missing value cannot be told apart from a zero.
         */
        public int is_vip;
        public int gender;
        /**
         * Both lists are held by reference, and the getters return the stored list itself, so
         * edits made through it change this bean.
         */
        public List<String> occupation;
        public List<String> learning_purpose;

        public int getId() {
            return id;
        }

        public String getOpenid() {
            return openid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_portrait() {
            return head_portrait;
        }

        public String getMobile() {
            return mobile;
        }

        public String getToken() {
            return token;
        }

        public String getVip_expire_time() {
            return vip_expire_time;
        }

        public int getIs_not() {
            return is_not;
        }

        public String getArea_mobile() {
            return area_mobile;
        }

        public String getWxnickname() {
            return wxnickname;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getGender() {
            return gender;
        }

        public List<String> getOccupation() {
            return occupation;
        }

        public List<String> getLearning_purpose() {
            return learning_purpose;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setHead_portrait(String head_portrait) {
            this.head_portrait = head_portrait;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setVip_expire_time(String vip_expire_time) {
            this.vip_expire_time = vip_expire_time;
        }

        public void setIs_not(int is_not) {
            this.is_not = is_not;
        }

        public void setArea_mobile(String area_mobile) {
            this.area_mobile = area_mobile;
        }

        public void setWxnickname(String wxnickname) {
            this.wxnickname = wxnickname;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setOccupation(List<String> occupation) {
            this.occupation = occupation;
        }

        public void setLearning_purpose(List<String> learning_purpose) {
            this.learning_purpose = learning_purpose;
        }
    }
}
