/*
 * Models an article list response: an envelope with code, message and a data block split into two
 * parts. dat1 carries a single entry plus a list of users with avatar fields, and dat2 carries a
 * count plus a list of entries. The entry types DetailBean and DetailBeanX have the same five
 * fields but are distinct classes, so neither can be assigned to the other. Code handling both
 * needs separate paths or a field-by-field copy. None of these classes is Serializable, and no
 * method validates or derives anything.
 */
package com.garsavo.germanspeaking.bean;

import java.util.List;

public class ArticleListBean {

    /**
     * Reads 0 until set; no meaning is attached to it here.
     */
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

    /**
     * Either part may be null if it was never set, so readers should check dat1 and dat2
     * separately before going deeper.
     */
    public static class DataBean {

        public Dat1Bean dat1;
        public Dat2Bean dat2;

        public Dat1Bean getDat1() {
            return dat1;
        }

        public Dat2Bean getDat2() {
            return dat2;
        }

        public void setDat1(Dat1Bean dat1) {
            this.dat1 = dat1;
        }

        public void setDat2(Dat2Bean dat2) {
            this.dat2 = dat2;
        }

        /**
         * Same shape as HeadArticleBean.DataBean, except that the user type here has only
         * head_portrait and no nickname.
         */
        public static class Dat1Bean {

            public DetailBean detail;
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

            public static class DetailBean {

                public int id;
                /**
                 * Teacher is a String here, whereas ArticleBean.DataBean stores its teacher as
                 * Object, so the two cannot be copied across without a conversion.
                 */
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
             * Holds only the avatar field; unlike the user type in HeadArticleBean, it has no
             * nickname.
             */
            public static class UserBean {

                public String head_portrait;

                public String getHead_portrait() {
                    return head_portrait;
                }

                public void setHead_portrait(String head_portrait) {
                    this.head_portrait = head_portrait;
                }
            }
        }

        public static class Dat2Bean {

            /**
             * Stored independently of the detail list, and nothing here keeps it equal to
             * detail.size(). For example, total could be 40 while detail holds 10 entries.
             */
            public int total;
            public List<DetailBeanX> detail;

            public int getTotal() {
                return total;
            }

            public List<DetailBeanX> getDetail() {
                return detail;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setDetail(List<DetailBeanX> detail) {
                this.detail = detail;
            }

            /**
             * Field for field identical to Dat1Bean.DetailBean, yet a separate type, so a list of
             * one cannot be used as a list of the other.
             */
            public static class DetailBeanX {

                public int id;
                public String teacher;
                public String title;
                public String diagram;
                /**
                 * The time is kept as text; nothing in these classes parses it or orders entries
                 * by it.
                 */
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
        }
    }
}
