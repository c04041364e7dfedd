/*
 * Holds one article response as plain data: an outer envelope with a numeric code, a message and a
 * nested record of the article's text, media and explanation fields. Both classes implement
 * Serializable, so Java serialization can write a filled instance whole, walking into the nested
 * record and its list. No method checks or transforms anything. Each getter returns the stored
 * field as it is, and each setter overwrites it, so unset references stay null and unset numbers
 * stay zero.
 */
package com.garsavo.germanspeaking.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and copies serialized before the change will not read back.
 */
public class ArticleBean implements Serializable {

    /**
     * Reads 0 when never set; nothing in this class gives the value a meaning.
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
     * Must stay Serializable along with the outer class, because serializing the envelope with a
     * non-null data field would otherwise throw.
     */
    public static class DataBean implements Serializable {

        public int id;
        /**
         * Typed as Object, so any value can be stored. Serializing the whole bean succeeds only if
         * the value held here is itself serializable; otherwise writeObject throws
         * NotSerializableException.
         */
        public Object teacher;
        public String title;
        public String details;
        public String diagram;
        public String release_time;
        public String audio;
        public String content;
        public String explain_title;
        public String explain_details;
        /**
         * Held as a String, unlike the boolean isCommentArticle below, so callers must compare its
         * text rather than test it as a flag.
         */
        public String isCommentExplain;
        public String explain_audio;
        public String explain_content;
        public String remarks;
        /**
         * The getter is isCommentArticle() and the setter is setCommentArticle(), so bean tools
         * see a property named commentArticle, not isCommentArticle.
         */
        public boolean isCommentArticle;
        public String sku;
        public int readDetail1;
        public int readDetail2;
        /**
         * The list is kept and returned by reference. Serialization needs its concrete list class
         * to be serializable as well.
         */
        public List<String> explain_details_array;

        public int getId() {
            return id;
        }

        public Object getTeacher() {
            return teacher;
        }

        public String getTitle() {
            return title;
        }

        public String getDetails() {
            return details;
        }

        public String getDiagram() {
            return diagram;
        }

        public String getRelease_time() {
            return release_time;
        }

        public String getAudio() {
            return audio;
        }

        public String getContent() {
            return content;
        }

        public String getExplain_title() {
            return explain_title;
        }

        public String getExplain_details() {
            return explain_details;
        }

        public String getIsCommentExplain() {
            return isCommentExplain;
        }

        public String getExplain_audio() {
            return explain_audio;
        }

        public String getExplain_content() {
            return explain_content;
        }

        public String getRemarks() {
            return remarks;
        }

        public boolean isCommentArticle() {
            return isCommentArticle;
        }

        public String getSku() {
            return sku;
        }

        public int getReadDetail1() {
            return readDetail1;
        }

        public int getReadDetail2() {
            return readDetail2;
        }

        public List<String> getExplain_details_array() {
            return explain_details_array;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTeacher(Object teacher) {
            this.teacher = teacher;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setDiagram(String diagram) {
            this.diagram = diagram;
        }

        public void setRelease_time(String release_time) {
            this.release_time = release_time;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExplain_title(String explain_title) {
            this.explain_title = explain_title;
        }

        public void setExplain_details(String explain_details) {
            this.explain_details = explain_details;
        }

        public void setIsCommentExplain(String isCommentExplain) {
            this.isCommentExplain = isCommentExplain;
        }

        public void setExplain_audio(String explain_audio) {
            this.explain_audio = explain_audio;
        }

        public void setExplain_content(String explain_content) {
            this.explain_content = explain_content;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * The parameter is named commentArticle while the field is isCommentArticle, so the
         * assignment needs no this. prefix.
         */
        public void setCommentArticle(boolean commentArticle) {
            isCommentArticle = commentArticle;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setReadDetail1(int readDetail1) {
            this.readDetail1 = readDetail1;
        }

        public void setReadDetail2(int readDetail2) {
            this.readDetail2 = readDetail2;
        }

        public void setExplain_details_array(List<String> explain_details_array) {
            this.explain_details_array = explain_details_array;
        }
    }
}
