/*
 * Turns EasyHttp string responses into calls on a DataInfo listener and serves as the shared
 * response filter for the presenters. reulst builds a CallBack that reads the integer "code" from
 * the JSON body. Depending on the code, it forwards the raw body, shows a toast, drops the
 * response, or, for codes 102 and 103, clears the stored session and opens LoginActivity. Session
 * state is kept both in GermansApplication's static fields and in SharePreferenceUtil, so that
 * branch resets both.
 */
package com.garsavo.germanspeaking.utils;

import android.content.Intent;

import com.garsavo.germanspeaking.activity.LoginActivity;
import com.garsavo.germanspeaking.bean.BaseBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class CallBackString  {
    /**
     * Built from the application context, so a CallBackString can be created outside any Activity;
     * reulst uses it to wipe the stored login data.
     */
    public SharePreferenceUtil util = new SharePreferenceUtil(GermansApplication.application);

    private String Json() {
        JSONObject json=new JSONObject();
        return json.toString();
    }

    private void deta(){
        try {
            EasyHttp.post("https://api.example/").readTimeOut(30 * 1000)
                    .writeTimeOut(30 * 1000)
                    .connectTimeout(30 * 1000).upJson(Json())
                    .execute(new CallBack<String>() {
                        @Override
                        public void onStart() {


                        }
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(ApiException e) {

                        }
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject js=new JSONObject(response);
                                js.getInt("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only codes 0, 2, 109 and 20008 reach mView.setinfo. Codes 1, 3, 102 and 103 only show a
     * toast. 10001, 10002, 20110 and any unlisted code are dropped. A body that is not JSON or has
     * no "code" shows a toast and setinfo is not called. mView.done runs after every answer and error.
     */
    public CallBack reulst(final DataInfo mView) {
        CallBack back = new CallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
                mView.done();
            }

            @Override
            public void onError(ApiException e) {
                // Network errors end here with a toast; of mView, only done is called.
                ToastUtils.getInstanc( GermansApplication.application).showToast("网络错误");

            }

            @Override
            public void onSuccess(String response) {
                try {
                    // A body that is not a JSON object, or has no integer "code", makes the
                    // constructor or getInt throw JSONException, which goes to the catch below.
                    // Each else-if calls getInt again on the same object, so every test compares
                    // the same value.
                    JSONObject object = new JSONObject(response);
                    // Codes 10001 and 10002 match first and do nothing here, so neither setinfo
                    // nor a toast follows; onCompleted still calls done.
                    if (object.getInt("code") == 10002 || object.getInt("code") == 10001) {
                    } else if (object.getInt("code") == 109) {
                        mView.setinfo(response);
                    } else if (object.getInt("code") == 0) {
                        mView.setinfo(response);

                    } else if (object.getInt("code") == 1) {
                        // Code 1 reads msg through fastjson's BaseBean, while code 3 reads it
                        // straight from the JSONObject; there getString throws if "msg" is absent,
                        // and that case also ends in the catch's toast.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        ToastUtils.getInstanc( GermansApplication.application).showToast(baseBean.getMsg());
                    } else if (object.getInt("code") == 3) {
                        ToastUtils.getInstanc( GermansApplication.application).showToast(object.getString("msg"));
                    } else if (object.getInt("code") == 20110){
                    } else if (object.getInt("code") == 20008){
                        mView.setinfo(response);
                    }else if (object.getInt("code") ==  102 || object.getInt("code") ==  103) {
                        // Teardown order: static fields first, then the stored id, token and
                        // avatar are cleared and the nickname is set to a placeholder, and only
                        // then is the login screen started.
                        GermansApplication.userid=null;
                        GermansApplication.token=null;
                        util.setID("");
                        util.setTOKEN("");
                        util.setHEADIMGURL("");
                        util.setNICKNAME("请登录");
                        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
                        // application context rather than from an Activity.
                        GermansApplication.application.startActivity(new Intent(GermansApplication.application, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        ToastUtils.getInstanc( GermansApplication.application).showToast(baseBean.getMsg());

                    }  else
                        if (object.getInt("code") == 2) {mView.setinfo(response);}
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.getInstanc( GermansApplication.application).showToast("数据异常");
                }
            }

        };
        return back;
    }
}
