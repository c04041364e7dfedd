/*
 * First step of the profile form: the user taps one of two rows to choose a gender, and the next
 * button posts it to the same profile endpoint used by the second step, then opens
 * DataTwoActivity. The right-bar action skips to step two and closes this screen.
 */
package com.garsavo.germanspeaking.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

public class DataoneActivity extends BaseActivity {
    public RelativeLayout rl_sex_nan,rl_sex_nv;
    public ImageView iv_nan,iv_nv;
    public Button btn_next;
    /**
     * Gender code sent as text: 1 for the rl_sex_nan row, 2 for the rl_sex_nv row, and the int
     * default 0 when neither row was tapped.
     */
    public int sex;
    @Override
    public int initLayout() {
        return R.layout.activity_setsex;
    }

    @Override
    public void initView() {
        setBarTitle("完善个人资料（1/3）");
        rl_sex_nan=findViewById(R.id.rl_sex_nan);
        rl_sex_nv=findViewById(R.id.rl_sex_nv);
        iv_nan=findViewById(R.id.iv_sex_nan);
        iv_nv=findViewById(R.id.iv_sex_nv);
        btn_next=findViewById(R.id.btn_one_next);
    }

    @Override
    public void initData() {
        setLeftGone();
        setRightText("跳过");
        setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DataoneActivity.this,DataTwoActivity.class));
                finish();
            }
        });

        rl_sex_nan.setOnClickListener(this);
        rl_sex_nv.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Both markers start hidden; each row tap shows its own marker and hides the other.
        iv_nan.setVisibility(View.GONE);
        iv_nv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sex_nan:
                iv_nan.setVisibility(View.VISIBLE);
                iv_nv.setVisibility(View.GONE);
                sex=1;
                break;
            case R.id.rl_sex_nv:
                iv_nan.setVisibility(View.GONE);
                iv_nv.setVisibility(View.VISIBLE);
                sex=2;
                break;
            case R.id.btn_one_next:
                submit();
                break;
        }
    }

    /**
     * 提交个人信息
     */
    private void submit() {
        HttpParams params = new HttpParams();
        // Concatenation turns the code into text, so sex 2 is sent as "2".
        params.put("gender",""+sex);
        EasyHttp.post("https://app.example/api/v1/perfectInfo").readTimeOut(30 * 1000L)//局部定义读超时
                .writeTimeOut(30 * 1000L)
                .headers("token", GermansApplication.token)
                .connectTimeout(30 * 1000L)
                .params(params)
                .headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        // Unlike step two, this callback does not inspect the reply s before
                        // moving on.
                        startActivity(new Intent(DataoneActivity.this,DataTwoActivity.class));
                    }
                }));
    }
}
