/*
 * Represents a response whose data block holds one article entry and a list of users, each with an
 * avatar and a nickname. Fields are public and have plain getters and setters, so values pass
 * through unchanged and unset ones remain null or zero. Unlike ArticleBean, none of these classes
 * implements Serializable.
 */
package com.garsavo.germanspeaking.bean;

import java.util.List;

public class HeadArticleBean {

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

        public DetailBean detail;
        /**
         * The list is stored and returned by reference, so changes a caller makes to it are
         * visible through this bean.
         */
        public List<UserBean> user;

        public DetailBean getDetail() {
            return detail;
        }

        public List<UserBean> getUser() {
            return user;
        }

        public void setDetail(DetailBean detail) {
            this.detail = detail;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        /**
         * Has the same five fields as the entry types in ArticleListBean but is a separate class,
         * so values must be copied field by field to move between them.
         */
        public static class DetailBean {

            public int id;
            public String teacher;
            public String title;
            public String diagram;
            public String release_time;

            public int getId() {
                return id;
            }

            public String getTeacher() {
                return teacher;
            }

            public String getTitle() {
                return title;
            }

            public String getDiagram() {
                return diagram;
            }

            public String getRelease_time() {
                return release_time;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDiagram(String diagram) {
                this.diagram = diagram;
            }

            public void setRelease_time(String release_time) {
                this.release_time = release_time;
            }
        }

        /**
         * Adds nickname beside head_portrait; the user type in ArticleListBean lacks it.
         */
        public static class UserBean {

            public String head_portrait;
            public String nickname;

            public String getHead_portrait() {
                return head_portrait;
            }

            public String getNickname() {
                return nickname;
            }

            public void setHead_portrait(String head_portrait) {
                this.head_portrait = head_portrait;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
