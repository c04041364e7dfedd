/*
 * Second step of a three-step profile form: the user picks one of five occupation rows, and the
 * next button posts the choice to the profile endpoint before opening DataThreeActivity. Tapping a
 * row calls choose, which shows only that row's marker image, and records the row's index in mm;
 * submit later maps mm through value. The right-bar action skips straight to the third step and
 * closes this screen, while a successful submit opens the third step without closing this one.
 */
package com.garsavo.germanspeaking.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.BaseBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;

public class DataTwoActivity extends BaseActivity {
    public RelativeLayout rl_p1,rl_p2,rl_p3,rl_p4,rl_p5;
    public ImageView iv_p1,iv_p2,iv_p3,iv_p4,iv_p5;
    public Button btn_next;
    public boolean[] choose = new boolean[5];
    /**
     * Labels sent to the server, indexed by mm; their order matches rows p1 to p5.
     */
    public String[] value={"中、小学生","大学生","上班族","自由派","其他"};
    /**
     * Index of the last tapped row, or -1 while no row has been tapped.
     */
    public int mm = -1;
    @Override
    public int initLayout() {
        return R.layout.activity_setdata2;
    }

    @Override
    public void initView() {
        setBarTitle("完善个人资料（2/3）");
        rl_p1=findViewById(R.id.rl_data_p1);
        rl_p2=findViewById(R.id.rl_data_p2);
        rl_p3=findViewById(R.id.rl_data_p3);
        rl_p4=findViewById(R.id.rl_data_p4);
        rl_p5=findViewById(R.id.rl_data_p5);
        iv_p1=findViewById(R.id.iv_data_p1);
        iv_p2=findViewById(R.id.iv_data_p2);
        iv_p3=findViewById(R.id.iv_data_p3);
        iv_p4=findViewById(R.id.iv_data_p4);
        iv_p5=findViewById(R.id.iv_data_p5);
        btn_next=findViewById(R.id.btn_two_next);
    }

    @Override
    public void initData() {
        setRightText("跳过");
        setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DataTwoActivity.this,DataThreeActivity.class));
                finish();
            }
        });

        // Rows and the next button all route to this activity's onClick.
        rl_p1.setOnClickListener(this);
        rl_p2.setOnClickListener(this);
        rl_p3.setOnClickListener(this);
        rl_p4.setOnClickListener(this);
        rl_p5.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Markers start hidden, so nothing looks selected before the first tap.
        iv_p1.setVisibility(View.GONE);
        iv_p2.setVisibility(View.GONE);
        iv_p3.setVisibility(View.GONE);
        iv_p4.setVisibility(View.GONE);
        iv_p5.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each row tap overwrites mm, so only the latest choice is submitted.
        switch (v.getId()) {
            case R.id.rl_data_p1:
                choose(iv_p1);
                mm=0;
                break;
            case R.id.rl_data_p2:
                choose(iv_p2);
                mm=1;
                break;
            case R.id.rl_data_p3:
                choose(iv_p3);
                mm=2;
                break;
            case R.id.rl_data_p4:
                choose(iv_p4);
                mm=3;
                break;
            case R.id.rl_data_p5:
                choose(iv_p5);
                mm=4;
                break;
            case R.id.btn_two_next:
                submit();
                break;
        }
    }

    /**
     * Hides all five markers before showing the given one, so at most one is visible at a time.
     */
    private void choose(ImageView iv) {
        iv_p1.setVisibility(View.GONE);
        iv_p2.setVisibility(View.GONE);
        iv_p3.setVisibility(View.GONE);
        iv_p4.setVisibility(View.GONE);
        iv_p5.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
    }

    /**
     * 提交个人信息
     */
    private void submit() {
        // The occupation is sent as a JSON array string: with no row tapped it is [], and tapping
        // the third row (mm=2) gives ["上班族"].
        JsonArray array = new JsonArray();
        if (mm >= 0) {
            array.add(value[mm]);
        }
        HttpParams params = new HttpParams();
        params.put("occupation",array.toString());
        // Read, write and connect timeouts are each 30 s (30 * 1000 ms), and the token header
        // comes from the shared GermansApplication.token.
        EasyHttp.post("https://app.example/api/v1/perfectInfo").readTimeOut(30 * 1000L)//局部定义读超时
                .writeTimeOut(30 * 1000L)
                .headers("token", GermansApplication.token)
                .connectTimeout(30 * 1000L)
                .params(params)
                .headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        // The reply is parsed as BaseBean, and only code 0 moves on to the third
                        // step; any other code leaves the user on this screen with no message.
                        if (JSON.parseObject(s, BaseBean.class).getCode() == 0) {
                            startActivity(new Intent(DataTwoActivity.this,DataThreeActivity.class));
                        }
                    }
                }));
    }
}
