/*
 * Handles phone-number login: getcode requests an SMS verification code, and deta logs in with
 * that code. Both send area_mobile as the area code followed by the number, so "86" and
 * "13800000000" give "8613800000000". deta also sends area and code on their own. deta passes the
 * parsed LoginBean to the view through CallBackString, while getcode uses a plain CallBack and
 * only toasts on failure. Neither request sends a session token.
 */
package com.garsavo.germanspeaking.presenter;

import android.content.Context;

import com.garsavo.germanspeaking.bean.LoginBean;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.contract.LoginContract;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.garsavo.germanspeaking.utils.SharePreferenceUtil;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContract.Presenter  {

    public final LoginContract.View mView;
    public Context mContext;
    public SharePreferenceUtil util;

    /**
     * The context serves the toasts in getcode and is used to build the SharePreferenceUtil.
     */
    public LoginPresenter(LoginContract.View view, Context context){
        mView=view;
        mContext=context;
        util=new SharePreferenceUtil(mContext);
    }

    /**
     * Returns at once. The view's button state is restored later through done, not by this method.
     */
    public void deta(String pho ,  String coo, String code) {
        HttpParams params = new HttpParams("mobile",pho);
        params.put("area_mobile",coo+pho);
        params.put("area",coo);
        params.put("code",code);
        EasyHttp.post("https://api.server.example/api/v1/login")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("Content-Type","application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        // fastjson maps the reply's fields onto LoginBean by name and ignores any
                        // fields the bean lacks.
                        LoginBean bean=JSON.parseObject(s,LoginBean.class);
                        mView.setListData(bean);
                    }

                    // Every answer, a refusal or a network error too, makes the login button usable again.
                    @Override
                    public void done() {
                        mView.setBtnClick();
                    }
                }));
    }

    /**
     * Sends the same request as ChangephonePresenter.getcode, but its toasts go through the
     * context given to the constructor.
     */
    public void getcode(String pho,String coo) {
        HttpParams params = new HttpParams("mobile",pho);
        params.put("area_mobile",coo+pho);
        EasyHttp.post("https://api.server.example/api/v1/sendSms")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.getInstanc(mContext).showToast("网络错误");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            int code= jsonObject.getInt("code");
                            // A code of 0 means the SMS was sent and shows nothing. Any other code
                            // shows the server's msg.
                            if (code != 0) {
                                ToastUtils.getInstanc(mContext).showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not JSON, or lacks code or msg, is logged and
                            // reported with a generic toast.
                            ToastUtils.getInstanc(mContext).showToast("数据异常");
                        }
                    }
                });
    }
}
