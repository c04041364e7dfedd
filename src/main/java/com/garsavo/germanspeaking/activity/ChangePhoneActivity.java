/*
 * Changes the account's bound phone number. Pressing the get-code text checks the new number
 * through verificationsPhone: reply code 0 asks the presenter to send an SMS code and starts a 60
 * second countdown, 109 (number already bound to another account) first asks for confirmation in
 * dialogexit, and any other code shows the server message. The submit button passes number, area
 * and code to ChangephonePresenter.modif. The presenter is built in initView with this activity as
 * its view, and initData uses views initView looks up, so initView must run first.
 */
package com.garsavo.germanspeaking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.BaseBean;
import com.garsavo.germanspeaking.contract.ChangephoneContract;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.presenter.ChangephonePresenter;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.garsavo.germanspeaking.utils.CitySelect.CityPickerActivity;
import com.garsavo.germanspeaking.utils.Commontutils;
import com.garsavo.germanspeaking.utils.CountDownUtil;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

/**
 * @Description: 修改绑定手机号
 */
public class ChangePhoneActivity extends BaseActivity implements ChangephoneContract.View{
    
    public Button btn_login;
    public EditText et_phone,et_code;
    public TextView tv_getcode,tv_quhao,tv_oldphone;
    public ChangephonePresenter presenter;
    
    @Override
    public int initLayout() {
        return R.layout.activity_changephone;
    }
    
    @Override
    public void initData() {
        btn_login.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tv_quhao.setOnClickListener(this);
        // The current number comes from the "phone" extra; if it is absent, StringBuilder appends
        // the text "null".
        tv_oldphone.setText(new StringBuilder().append("当前手机号为").append(getIntent().getStringExtra("phone")).append("请输入新手机号").toString());
    }
    
    @Override
    public void initView() {
        setBarTitle("更换手机号");
        btn_login = findViewById(R.id.btn_Login_c);
        et_phone = findViewById(R.id.et_phone_c);
        et_code = findViewById(R.id.et_code_c);
        tv_getcode = findViewById(R.id.tv_getcode_c);
        tv_quhao = findViewById(R.id.tv_login_quhao_c);
        tv_oldphone = findViewById(R.id.tv_change_phone);
        presenter = new ChangephonePresenter(this);
    }
    
    @Override
    public void setCode(int code) {
    
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_getcode_c:
                // Validation here only gates the existence check; the SMS code is requested later,
                // inside the verificationsPhone callback.
                if (Commontutils.isMobileNO(et_phone.getText().toString())){
                    //检验手机号是否存在的接口
                    verificationsPhone(et_phone.getText().toString(),tv_quhao.getText().toString());
                }else {
                    ToastUtils.getInstanc(this).showToast("请输入正确的手机号");
                }
                break;
            case R.id.tv_login_quhao_c:
                startActivityForResult(new Intent(this,CityPickerActivity.class),33);
                break;
            case R.id.btn_Login_c:
                //点击登录按钮触发的事件
                presenter.modif(et_phone.getText().toString(),tv_quhao.getText().toString(),et_code.getText().toString(),
                        this);
                break;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must return result code 33 as well as being launched with request code 33,
        // otherwise the area text stays as it was.
        if (requestCode==33 &&resultCode==33){
            String city = data.getStringExtra("city");
            tv_quhao.setText(city);
        }
    }
    
    public void verificationsPhone(String phone,String area){
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        // area_mobile is the area text followed directly by the number, the same form the bind
        // screen's getcode sends.
        params.put("area_mobile", area+phone);
        EasyHttp.post("https://service.example/api/v1/verifications")
                .readTimeOut(30 * 1000)//局部定义读超时
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String data) {
                        BaseBean bean = JSON.parseObject(data, BaseBean.class);
                        // Code 109 defers sending until the user confirms; code 0 sends at once;
                        // any other code only shows its msg, so no SMS is requested.
                        if (bean.getCode()==109){
                            dialogexit();
                        }else if (bean.getCode()==0){
                            // Number and area are read from the fields again when the reply
                            // arrives, so edits made while the check was running are what the SMS
                            // request uses.
                            presenter.getcode(et_phone.getText().toString(),tv_quhao.getText().toString());
                            //倒计时
                            new CountDownUtil(tv_getcode)
                                    .setCountDownMillis(60000)
                                    .setCountDownColor(R.color.text_blue,R.color.text_grey)
                                    .start();
                        }else if (bean.getCode()!=0){
                            Toast.makeText(ChangePhoneActivity.this,bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
    
    //手机号已绑定其他账号时的换绑确认框
    private void dialogexit(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.item_dialog_version);
        // The dialog reuses the version-prompt layout, replacing its title and body text with the
        // rebind question.
        TextView textView = dialog.findViewById(R.id.tv_version_name);
        TextView textView1 = dialog.findViewById(R.id.tv_version_conten);
        Button btn_sure = dialog.findViewById(R.id.btn_version_sure);
        Button btn_no = dialog.findViewById(R.id.btn_version_cancel);
        textView.setText("提示");
        textView1.setText("该手机号已绑定其他账号，是否继续换绑此手机号？");
        // Cancelling only dismisses, so no code is sent and no countdown starts.
        btn_no.setOnClickListener(view -> dialog.dismiss());
        btn_sure.setOnClickListener(view -> {
            dialog.dismiss();
            // Confirming repeats the code-0 path: a send through the presenter, then a 60000 ms
            // countdown on tv_getcode.
            presenter.getcode(et_phone.getText().toString(),tv_quhao.getText().toString());
            //倒计时
            new CountDownUtil(tv_getcode)
                    .setCountDownMillis(60000)
                    .setCountDownColor(R.color.text_blue,R.color.text_grey)
                    .start();
        });
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }
}
