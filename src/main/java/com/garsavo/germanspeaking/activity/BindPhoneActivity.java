/*
 * Binds a phone number to a WeChat identity received in the starting Intent and logs the user in.
 * The user picks an area code through CityPickerActivity, requests an SMS code via getcode, then
 * submits; wxBindPhone posts the phone, code and WeChat fields, and setInfo stores the returned
 * token and id before opening the next screen. initData attaches click listeners to views that
 * initView looks up, so initView must run first.
 */
package com.garsavo.germanspeaking.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.LoginBean;
import com.garsavo.germanspeaking.bean.WeChatBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.garsavo.germanspeaking.utils.CitySelect.CityPickerActivity;
import com.garsavo.germanspeaking.utils.Commontutils;
import com.garsavo.germanspeaking.utils.CountDownUtil;
import com.garsavo.germanspeaking.utils.SharePreferenceUtil;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {
    
    public Button btn_login;
    public EditText et_phone,et_code;
    public TextView tv_getcode,tv_quhao,tv_oldphone;
    /**
     * Created in initView; setInfo writes the returned token and user id through it.
     */
    public SharePreferenceUtil util;
    /**
     * WeChat identity from the serializable "data" extra; wxBindPhone reads openid, unionid and
     * nickname from it, so the activity must be started with that extra.
     */
    public WeChatBean.DataBean data;
    
    @Override
    public int initLayout() {
        return R.layout.bind_phone_layout;
    }
    
    @Override
    public void initData() {
        btn_login.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tv_quhao.setOnClickListener(this);
    }
    
    @Override
    public void initView() {
        setBarTitle("绑定手机号");
        util = new SharePreferenceUtil(this);
        btn_login = findViewById(R.id.btn_Bind_Phone);
        et_phone = findViewById(R.id.et_phone_c);
        et_code = findViewById(R.id.et_code_c);
        tv_getcode = findViewById(R.id.tv_getcode_c);
        tv_quhao = findViewById(R.id.tv_login_quhao_c);
        data = (WeChatBean.DataBean) getIntent().getSerializableExtra("data");
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_getcode_c:
                // The 60000 ms countdown on tv_getcode starts as soon as the request is sent,
                // whatever the server later replies.
                if (Commontutils.isMobileNO(et_phone.getText().toString())){
                    //调用获取验证码的接口
                    getcode(et_phone.getText().toString(),tv_quhao.getText().toString());
                    //倒计时
                    new CountDownUtil(tv_getcode)
                            .setCountDownMillis(60000)
                            .setCountDownColor(R.color.text_blue,R.color.text_grey)
                            .start();
                }else {
                    ToastUtils.getInstanc(this).showToast("请输入正确的手机号");
                }
                break;
            case R.id.tv_login_quhao_c:
                // Request code 33 is matched in onActivityResult; the picker must also return
                // result code 33 for the chosen area to be applied.
                startActivityForResult(new Intent(this,CityPickerActivity.class),33);
                break;
            case R.id.btn_Bind_Phone:
                //点击登录按钮触发的事件
                if (Commontutils.isMobileNO(et_phone.getText().toString())){
                    // Only emptiness of the code is checked here; whether it is correct is decided
                    // by the server in wxBindPhone.
                    if (et_code.getText().toString().isEmpty()){
                        ToastUtils.getInstanc(this).showToast("请输入验证码");
                    }else{
                        wxBindPhone();
                    }
                }else {
                    ToastUtils.getInstanc(this).showToast("请输入正确的手机号");
                }
                break;
            
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 33; any other result, such as the user backing out, leaves the
        // current area text unchanged.
        if (requestCode==33 &&resultCode==33){
            String city = data.getStringExtra("city");
            tv_quhao.setText(city);
        }
    }
    
    //获取验证码的接口
    private void getcode(String mobile,String area){
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        // area_mobile joins area and number with no separator, e.g. area "+49" and mobile
        // "1701234567" give "+491701234567".
        params.put("area_mobile", area+mobile);
        EasyHttp.post("https://service.example/api/v1/sendSms")
                .readTimeOut(30 * 1000)//局部定义读超时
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
    
                    // Network failures show a toast.
                    @Override
                    public void onError(ApiException e) {
                        toast("网络错误");
                    }
    
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // Only a code other than 200 gives feedback, showing the server's msg;
                            // a 200 reply is silent, and an unparsable body is only printed as a
                            // stack trace.
                            if (json.getInt("code")!=200){
                                toast(json.getString("msg"));
                            }
                            
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    
    //微信绑定手机号
    private void wxBindPhone(){
        HttpParams params = new HttpParams();
        params.put("mobile",et_phone.getText().toString());
        params.put("code",et_code.getText().toString());
        // Area and number are read from the fields again at submit time, so they may differ from
        // those used when the code was requested.
        params.put("area_mobile",tv_quhao.getText().toString()+et_phone.getText().toString());
        params.put("area",tv_quhao.getText().toString());
        params.put("openid",data.getOpenid());
        params.put("unionid",data.getUnionid());
        params.put("wxnickname",data.getWxnickname());
        EasyHttp.post("https://service.example/api/v1/wxLogin")
                .readTimeOut(30 * 1000)//局部定义读超时
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(s -> {
                    // The response string is parsed into LoginBean and handed to setInfo.
                    setInfo(JSON.parseObject(s, LoginBean.class));
                }));
    }
    
    //接收登录后返回的值
    private void setInfo(LoginBean bean){
        // Token and id go both to SharePreferenceUtil and to GermansApplication's static fields,
        // so the preference store and the in-memory fields hold the same login.
        util.setTOKEN(bean.getData().getToken());
        util.setID(bean.getData().getId()+"");
        GermansApplication.userid = bean.getData().getId()+"";
        GermansApplication.token = bean.getData().getToken();
        ToastUtils.getInstanc(this).showToast(bean.getMsg());
        // Status 2 opens HomeActivity; every other status goes to DataoneActivity.
        if (bean.getData().getStatus()==2){
            startActivity(new Intent(this,HomeActivity.class));
        }else {
            startActivity(new Intent(this,DataoneActivity.class));
        }
        // Finishing removes the bind form, so Back from the next screen does not return to it.
        finish();
    }
}
