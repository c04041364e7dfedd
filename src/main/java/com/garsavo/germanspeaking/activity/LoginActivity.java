/*
 * Logs the user in with a phone number, a region code and an SMS code through LoginPresenter, or
 * with WeChat. The WeChat SDK's auth code is read from GermansApplication.WX_CODE in onResume and
 * posted to the server. Both paths save the token and user id in SharePreferenceUtil and in
 * GermansApplication's static fields before leaving. A phone login goes to HomeActivity or
 * DataoneActivity depending on the returned status. A WeChat login goes to HomeActivity, or to
 * BindPhoneActivity when the server asks for a phone number. The region code in tv_quhao is chosen
 * in CityPickerActivity under request code 33. initview must run before initdata, which attaches
 * listeners to the views that initview finds.
 */
package com.garsavo.germanspeaking.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.LoginBean;
import com.garsavo.germanspeaking.bean.WeChatBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.LoginContract;
import com.garsavo.germanspeaking.presenter.LoginPresenter;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.garsavo.germanspeaking.utils.CitySelect.CityPickerActivity;
import com.garsavo.germanspeaking.utils.Commontutils;
import com.garsavo.germanspeaking.utils.CountDownUtil;
import com.garsavo.germanspeaking.utils.SharePreferenceUtil;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.garsavo.germanspeaking.utils.WxUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;

public class LoginActivity extends AppCompatActivity implements LoginContract.View, View.OnClickListener {
    public SharePreferenceUtil util;
    public Button btn_login;
    public EditText et_phone;
    public EditText et_code;
    public TextView tv_getcode, tv_service, tv_private, tv_quhao, tv_agree;
    public TextView iv_wx;
    public CheckBox cb_agree;
    /**
     * Created with both the context and this view; its answers come back through setCode,
     * setListData and setBtnClick.
     */
    public LoginPresenter presenter;
    public LinearLayout ll_xieyie;
    public RelativeLayout rl_finish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initdata calls setOnClickListener on fields that stay null until initview has run.
        initview();
        initdata();
    }

    /**
     * btn_login was disabled in onClick. On empty input it is re-enabled here; otherwise it stays
     * disabled until the login answers (setBtnClick), whether it succeeds, is refused or fails.
     */
    private void dialogshow() {
        if (et_phone.getText().toString().isEmpty()) {
            Toast.makeText(this, "请输入手机号!", Toast.LENGTH_SHORT).show();
            btn_login.setClickable(true);
            return;
        }
        if (et_code.getText().toString().isEmpty()) {
            Toast.makeText(this, "请输入验证码!", Toast.LENGTH_SHORT).show();
            btn_login.setClickable(true);
            return;
        }
        // Sends the phone number, the region text exactly as shown in tv_quhao, and the code; the
        // result arrives in setListData.
        presenter.deta(et_phone.getText().toString(), tv_quhao.getText().toString(), et_code.getText().toString());
    }

    private void initdata() {
        btn_login.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tv_quhao.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        ll_xieyie.setOnClickListener(this);
        tv_private.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        rl_finish.setOnClickListener(this);

        tv_agree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); /**设置文字下划线 */
        iv_wx.setOnClickListener(this);
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    private void initview() {
        util = new SharePreferenceUtil(LoginActivity.this);
        btn_login = (Button) findViewById(R.id.btn_Login);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_quhao = (TextView) findViewById(R.id.tv_login_quhao);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_getcode = (TextView) findViewById(R.id.tv_getcode);

        tv_service = (TextView) findViewById(R.id.tv_login_service);
        tv_private = (TextView) findViewById(R.id.tv_login_private);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        tv_agree = (TextView) findViewById(R.id.tv_agree);
        iv_wx = (TextView) findViewById(R.id.iv_login_wx);
        rl_finish = (RelativeLayout) findViewById(R.id.rLeft_ssss);
        ll_xieyie = (LinearLayout) findViewById(R.id.ll_login_xieyi);
        presenter = new LoginPresenter(LoginActivity.this, this);
    }

    /**
     * Fills the code field with the number the presenter supplies, converted to text; for example
     * 4821 becomes "4821".
     */
    @Override
    public void setCode(int number) {

        et_code.setText(number + "");
    }

    /**
     * Credentials are stored in preferences and in the static fields before navigating, since
     * later requests read GermansApplication.token for their token header.
     */
    @Override
    public void setListData(LoginBean bean) {
        util.setTOKEN(bean.getData().getToken());
        util.setID(bean.getData().getId() + "");
        GermansApplication.userid = bean.getData().getId() + "";
        GermansApplication.token = bean.getData().getToken();
        ToastUtils.getInstanc(this).showToast(bean.getMsg());
        // Status 2 opens HomeActivity; any other status opens DataoneActivity.
        if (bean.getData().getStatus() == 2) {
            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(LoginActivity.this, DataoneActivity.class);
            startActivity(intent);
        }
        // Finishing removes the login screen, so back from the next screen does not return here.
        finish();


    }

    @Override
    public void setBtnClick() {
        btn_login.setClickable(true);
    }

    /**
     * 同意协议弹窗
     */
    private void show() {
        final AppCompatDialog dialog = new AppCompatDialog(LoginActivity.this, 0);
        //填充对话框的布局
        dialog.setContentView(R.layout.item_dialog_xieyi);

        Button btn_sure = dialog.findViewById(R.id.btn_xieyi_sure);
        TextView tv_cancel = dialog.findViewById(R.id.tv_xieyi_cancel);
        TextView tv_service = dialog.findViewById(R.id.tv_xieyi_service);
        TextView tv_private = dialog.findViewById(R.id.tv_xieyi_private);
        TextView tv_exit = dialog.findViewById(R.id.tv_xieyi_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //服务协议
        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ServiceActivity.class);
                startActivity(intent);
            }
        });
        //隐私协议
        tv_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PrivateActivity.class);
                startActivity(intent);
            }
        });

        // Unlike the dialog on the home screen, cancelling here only dismisses and does not end
        // the process.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确定按钮
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹框消失
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Login:
                // Disabled first so repeated taps cannot send a second login. It is re-enabled on
                // empty input or by setBtnClick once the login has answered.
                btn_login.setClickable(false);
                dialogshow();
                break;
            case R.id.tv_getcode:
                //点击倒计时
                if (Commontutils.isMobileNO(et_phone.getText().toString())) {
                    presenter.getcode(et_phone.getText().toString(), tv_quhao.getText().toString());
                    // The 60000 ms countdown on tv_getcode starts right after the request is sent,
                    // without waiting for its answer.
                    new CountDownUtil(tv_getcode)
                            .setCountDownMillis(60000)
                            .setCountDownColor(R.color.text_blue,
                                    R.color.text_grey)
                            .start();
                } else {
                    ToastUtils.getInstanc(this).showToast("请输入正确的手机号");
                }
                break;
            case R.id.tv_agree:

                break;
            case R.id.tv_login_quhao:
                Intent intent = new Intent(LoginActivity.this, CityPickerActivity.class);//启动一个意图,回调值为城市名
                startActivityForResult(intent, 33);
                break;
            case R.id.iv_login_wx:
                wxLogin();
                break;
            // Tapping the agreement row runs the same input check and login request as the login
            // button.
            case R.id.ll_login_xieyi:
                dialogshow();
                break;
            case R.id.tv_login_service:
                Intent intent2 = new Intent(LoginActivity.this, ServiceActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_login_private:
                Intent intent3 = new Intent(LoginActivity.this, PrivateActivity.class);
                startActivity(intent3);
                break;
            case R.id.rLeft_ssss:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 33, so the picker has to return result code 33 with a "city" extra
        // for the region text to change.
        if (requestCode == 33 && resultCode == 33) {
            tv_quhao.setText(data.getStringExtra("city"));//获取名为city的返回值
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A non-empty WX_CODE means a WeChat auth code is waiting; it is cleared only when the
        // server's answer arrives in wxLoginResp.
        if (!GermansApplication.WX_CODE.equals("")) {
            wxLoginResp(GermansApplication.WX_CODE);
        }
    }

    /**
     * Asks the WeChat app for authorization with scope snsapi_userinfo; the resulting code reaches
     * this screen through GermansApplication.WX_CODE, read in onResume.
     */
    private void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        IWXAPI api = WXAPIFactory.createWXAPI(this, WxUtils.WX_APP_ID);
        api.sendReq(req);
    }

    /**
     * Posts the WeChat code with a 30-second read, write and connect timeout each, sending the
     * current token header.
     */
    private void wxLoginResp(String code) {
        HttpParams params = new HttpParams();
        params.put("code", code);
        EasyHttp.post("https://api.example/api/v1/appLogin")
                .readTimeOut(30 * 1000)//局部定义超时时间
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(response -> {
                    // Clearing the code first stops the next onResume from posting the same code
                    // again.
                    GermansApplication.WX_CODE = "";
                    WeChatBean bean = JSON.parseObject(response, WeChatBean.class);
                    // Code 2 means the account needs a phone number, so the response data is
                    // passed to BindPhoneActivity. This screen stays open.
                    if (bean.getCode() == 2) {
                        Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                        intent.putExtra("data", bean.getData());
                        startActivity(intent);
                    } else if (bean.getCode() == 0){
                        LoginBean bean2 = JSON.parseObject(response, LoginBean.class);
                        util.setTOKEN(bean2.getData().getToken());
                        util.setID(bean2.getData().getId() + "");
                        GermansApplication.userid = bean2.getData().getId() + "";
                        GermansApplication.token = bean2.getData().getToken();
                        // The toast text comes from the first parse, the WeChatBean, not from
                        // bean2.
                        ToastUtils.getInstanc(LoginActivity.this).showToast(bean.getMsg());

                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }));


    }
}
