/*
 * Drives the change-phone-number screen in two steps: getcode asks the server to text a
 * verification code, and modif submits the new number with that code. Both build area_mobile by
 * putting the area code in front of the number, so "49" and "1701234567" give "491701234567".
 * getcode sends no token and reports problems only through toasts. modif sends the session token,
 * shows the server's message and closes the activity it is given.
 */
package com.garsavo.germanspeaking.presenter;

import android.app.Activity;
import android.content.Context;

import com.garsavo.germanspeaking.bean.BaseBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.ChangephoneContract;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 修改手机号
 *
 */
public class ChangephonePresenter implements ChangephoneContract.Presenter {

    public final ChangephoneContract.View mView;
    public Context mContext;

    public ChangephonePresenter(ChangephoneContract.View view){
        mView=view;
        mContext=mContext;
    }

    /**
     * Posts mobile and area_mobile to the SMS endpoint with its own CallBack instead of
     * CallBackString, so success and failure are both handled here.
     */
    public void getcode(String pho, String coo) {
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
                        // The toast goes through the application-wide context, so it needs no
                        // activity reference.
                        ToastUtils.getInstanc(GermansApplication.application).showToast("网络错误");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            int code= jsonObject.getInt("code");
                            // A code of 0 counts as sent and shows nothing. Any other code shows
                            // the server's msg text. A reply without a code or msg field ends up
                            // in the JSONException branch instead.
                            if (code != 0) {
                                ToastUtils.getInstanc(GermansApplication.application).showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.getInstanc(GermansApplication.application).showToast("数据异常");
                        }
                    }
                });

    }

    /**
     * The parameter named code holds the area code, and psw holds the SMS verification code, which
     * is sent under the key code. Callers must pass them in that order.
     */
    public void modif(String pho, String code, String psw, final Activity activity) {
        HttpParams params = new HttpParams("mobile",pho);
        params.put("area_mobile",code+pho);
        params.put("code",psw);
        EasyHttp.post("https://api.server.example/api/v1/modifyUserInfo")
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("Content-Type","application/json")
                .headers("token",GermansApplication.token)
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        // Every reply body that reaches setinfo is toasted and then closes the
                        // activity; the bean's result code is not checked here.
                        BaseBean bean=JSON.parseObject(s,BaseBean.class);
                        ToastUtils.getInstanc(activity).showToast(bean.getMsg());

                        activity.finish();
                    }
                }));
    }
}
