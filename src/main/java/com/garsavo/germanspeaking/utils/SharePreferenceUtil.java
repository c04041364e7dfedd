/*
 * Stores a fixed set of named values through a SharePrefHelper created with the store name in
 * SHARE_NAME. Callers build an instance with a Context, then use paired getX/setX methods. Each
 * pair forwards to the helper under the same key, so a getter reads the entry its setter wrote.
 * String values go through getSharePre/setSharePre, three boolean flags through getSharePreBoolean
 * and two int values through getSharePreInt. RemoveKEY deletes any entry by its key string.
 */
package com.garsavo.germanspeaking.utils;

import android.content.Context;

public class SharePreferenceUtil {
    /**
     * Created in the constructor; it is public and not final, so assigning another helper
     * redirects every accessor below.
     */
    public SharePrefHelper shareHelper;
    /**
     * Store name handed to the helper; changing this value makes the accessors address a different
     * store, so values saved under the old name are no longer read here.
     */
    public final String SHARE_NAME = "aijudao";
    /**
     * The stored key is each constant's string value, not its field name; renaming a field keeps
     * existing entries reachable, but changing a value strands entries already saved under the old
     * string.
     */
    public final String WXOPENID = "wxopemod";
    public final String NICKNAME = "nickname";
    public final String SEX = "sex";
    public final String ID = "id";
    public final String REFRESHTOKEN = "refreshtoken";
    public final String HEADIMGURL = "headimgurl";
    public final String COUNTRY = "country";
    public final String UNIONID = "unionid";
    public final String COLLECTIONID = "collection";
    public final String TOKEN = "token";
    public final String SERVICE = "server";
    public final String GOODS = "goods";
    public final String ORDERID = "orderid";
    public final String KEFU = "kefu";
    public final String PHONE = "phone";
    public final String PRICE = "price";
    public final String SCORE = "score";
    public final String ISLOGIN = "islogin";
    public final String PAYMARK = "paymark";
    public final String POLICETYPE = "policetype";
    public final String VERSION = "version";
    public final String UPDATA = "update";
    public final String TIME = "time";
    public final String SHEXIANGTOU = "shexiangtou";

    /**
     * Each instance builds its own helper but always passes SHARE_NAME, so only the Context
     * differs between instances.
     */
    public SharePreferenceUtil(Context context) {
        shareHelper = new SharePrefHelper(context, SHARE_NAME);
    }

    /**
     * Every String getter/setter pair below shares one constant key, so calling a setter again
     * replaces the earlier value under that key.
     */
    public String getWXOPENID() {
        return shareHelper.getSharePre(WXOPENID);
    }

    public void setWXOPENID(String wxopenid) {
        shareHelper.setSharePre(WXOPENID, wxopenid);
    }

    public String getNICKNAME() {
        return shareHelper.getSharePre(NICKNAME);
    }

    public void setNICKNAME(String nickname) {
        shareHelper.setSharePre(NICKNAME, nickname);
    }

    public String getSEX() {
        return shareHelper.getSharePre(SEX);
    }

    public void setSEX(String sex) {
        shareHelper.setSharePre(SEX, sex);
    }

    public String getID() {
        return shareHelper.getSharePre(ID);
    }

    public void setID(String id) {
        shareHelper.setSharePre(ID, id);
    }

    public String getREFRESHTOKEN() {
        return shareHelper.getSharePre(REFRESHTOKEN);
    }

    public void setREFRESHTOKEN(String refreshtoken) {
        shareHelper.setSharePre(REFRESHTOKEN, refreshtoken);
    }

    public String getHEADIMGURL() {
        return shareHelper.getSharePre(HEADIMGURL);
    }

    public void setHEADIMGURL(String headimgurl) {
        shareHelper.setSharePre(HEADIMGURL, headimgurl);
    }

    public String getCOUNTRY() {
        return shareHelper.getSharePre(COUNTRY);
    }

    public void setCOUNTRY(String country) {
        shareHelper.setSharePre(COUNTRY, country);
    }

    public String getUNIONID() {
        return shareHelper.getSharePre(UNIONID);
    }

    public void setUNIONID(String unionid) {
        shareHelper.setSharePre(UNIONID, unionid);
    }

    public String getTOKEN() {
        return shareHelper.getSharePre(TOKEN);
    }

    public void setTOKEN(String token) {
        shareHelper.setSharePre(TOKEN, token);
    }

    public String getVERSION() {
        return shareHelper.getSharePre(VERSION);
    }

    public void setVERSION(String version) {
        shareHelper.setSharePre(VERSION, version);
    }

    public String getUPDATA() {
        return shareHelper.getSharePre(UPDATA);
    }

    public void setUPDATA(String update) {
        shareHelper.setSharePre(UPDATA, update);
    }

    public String getPOLICETYPE() {
        return shareHelper.getSharePre(POLICETYPE);
    }

    public void setPOLICETYPE(String policetype) {
        shareHelper.setSharePre(POLICETYPE, policetype);
    }

    public String getCOLLECTIONID() {
        return shareHelper.getSharePre(COLLECTIONID);
    }

    public void setCOLLECTIONID(String collectionid) {
        shareHelper.setSharePre(COLLECTIONID, collectionid);
    }

    public String getSERVICE() {
        return shareHelper.getSharePre(SERVICE);
    }

    public void setSERVICE(String service) {
        shareHelper.setSharePre(SERVICE, service);
    }

    public String getKEFU() {
        return shareHelper.getSharePre(KEFU);
    }

    public void setKEFU(String kefu) {
        shareHelper.setSharePre(KEFU, kefu);
    }

    public String getGOODS() {
        return shareHelper.getSharePre(GOODS);
    }

    public void setGOODS(String goods) {
        shareHelper.setSharePre(GOODS, goods);
    }

    public String getORDERID() {
        return shareHelper.getSharePre(ORDERID);
    }

    public void setORDERID(String orderid) {
        shareHelper.setSharePre(ORDERID, orderid);
    }

    /**
     * Takes a raw key rather than a constant; pass one of the constant values above, or a literal
     * flag key such as "FIRST", to clear that entry.
     */
    public void RemoveKEY(String key) {
        shareHelper.removeKey(key);
    }


    public String getPRICE() {
        return shareHelper.getSharePre(PRICE);
    }

    public void setPRICE(String price) {
        shareHelper.setSharePre(PRICE, price);
    }

    public String getSCORE() {
        return shareHelper.getSharePre(SCORE);
    }

    public void setSCORE(String score) {
        shareHelper.setSharePre(SCORE, score);
    }

    public String getPHONE() {
        return shareHelper.getSharePre(PHONE);
    }

    public void setPHONE(String phone) {
        shareHelper.setSharePre(PHONE, phone);
    }

    public String getISLOGIN() {
        return shareHelper.getSharePre(ISLOGIN);
    }

    public void setISLOGIN(String islogin) {
        shareHelper.setSharePre(ISLOGIN, islogin);
    }

    public String getPAYMARK() {
        return shareHelper.getSharePre(PAYMARK);
    }

    public void setPAYMARK(String paymark) {
        shareHelper.setSharePre(PAYMARK, paymark);
    }

    //首次进入
    public boolean getFistShow() {
        // The boolean flags use literal key strings instead of constants, so "setFistShow",
        // "isFirstHome" and "FIRST" must be spelled identically wherever they are read, written or
        // removed.
        return shareHelper.getSharePreBoolean("setFistShow");
    }

    public void setFistShow(boolean fistShow) {
        shareHelper.setSharePre("setFistShow", fistShow);
    }

    public boolean getHomeTs() {
        return shareHelper.getSharePreBoolean("isFirstHome");
    }

    public void setHomeTs(boolean isFirstHome) {
        shareHelper.setSharePre("isFirstHome", isFirstHome);
    }

    /**
     * Same literal-key pattern as getFistShow, here under "FIRST".
     */
    public boolean isFIRST() {
        return shareHelper.getSharePreBoolean("FIRST");
    }

    public void setFIRST(boolean first) {
        shareHelper.setSharePre("FIRST", first);
    }

    public int getTIME() {
        // TIME and SHEXIANGTOU are the only key constants read and written through the int
        // overloads; every other key constant uses the String ones.
        return shareHelper.getSharePreInt(TIME);
    }

    public void setTIME(int time) {
        shareHelper.setSharePre(TIME, time);
    }

    public int getSHEXIANGTOU() {
        return shareHelper.getSharePreInt(SHEXIANGTOU);
    }

    public void setSHEXIANGTOU(int shexiangtou) {
        shareHelper.setSharePre(SHEXIANGTOU, shexiangtou);
    }
}
