/*
 * Loads one article's details for a detail screen and reports reading activity back to the server.
 * Both calls post form parameters with 30-second read, write and connect timeouts and send the
 * session token from GermansApplication.token, so that token has to be set first. getArticle
 * parses the reply into an ArticleBean and passes it to the view. browse sends its report and
 * ignores the reply.
 */
package com.garsavo.germanspeaking.presenter;

import com.garsavo.germanspeaking.bean.ArticleBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.ArticleDetailContract;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;

public class ArticleDetailPresenter implements ArticleDetailContract.Presenter {
    public final ArticleDetailContract.View mView;

    public ArticleDetailPresenter(ArticleDetailContract.View view) {
        this.mView = view;
    }

    /**
     * Runs asynchronously: the method returns at once, and mView.setdata is reached from the
     * callback after fastjson has parsed the body.
     */
    public void getArticle(String details_id) {
        HttpParams params = new HttpParams("details_id",details_id);
        EasyHttp.post("https://api.server.example/api/v1/browseArticleDetails")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type","application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        ArticleBean bean= JSON.parseObject(s,ArticleBean.class);
                        mView.setdata(bean);
                    }
                }));
    }

    /**
     * ids goes out as details_id, and the long read time i is turned into text, so 45 becomes
     * "45". s is sent unchanged as type.
     */
    public void browse(String ids, long i, String s) {
        HttpParams params = new HttpParams("details_id",ids);
        params.put("read_time",i+"");
        params.put("type",s);
        EasyHttp.post("https://api.server.example/api/v1/browseDetail")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type","application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    // The reply body is not used, so nothing in the view changes after a report.
                    @Override
                    public void setinfo(String s) {

                    }
                }));
    }
}
