/*
 * Collects the user's learning goals as seven toggle rows and sends the ticked labels to the
 * server. Each row click flips a flag in choose and shows or hides that row's tick, so the array
 * and the icons always agree. The Next button builds a JSON array from the flags and posts it with
 * the stored token, and a reply code of 0 moves on to HomeActivity. initData sets listeners on
 * views that initView looks up, so initView has to run first.
 */
package com.garsavo.germanspeaking.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.BaseBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import com.google.gson.JsonArray;

/**
 * Third profile step. The user ticks learning goals, and the chosen labels are sent as
 * learning_purpose.
 */
public class DataThreeActivity extends BaseActivity {
    
    /**
     * Rows rl_aim1 to rl_aim7 stand for indexes 0 to 6 of choose and value, in that order.
     */
    public RelativeLayout rl_aim1,rl_aim2,rl_aim3,rl_aim4,rl_aim5,rl_aim6,rl_aim7;
    /**
     * Each tick icon shows exactly when its row's flag in choose is true.
     */
    public ImageView iv_aim1,iv_aim2,iv_aim3,iv_aim4,iv_aim5,iv_aim6,iv_aim7;
    /**
     * Entries line up by index with choose and with the rows from rl_aim1 onward. choose is sized
     * from this array.
     */
    public String[] value = new String[]{"拿下考试", "搞定工作", "兴趣爱好", "教育宝宝", "能力提升", "生活所需", "其他"};
    /**
     * Java fills a new boolean array with false, so nothing is ticked when the screen opens.
     */
    public boolean[] choose = new boolean[value.length];
    /**
     * The Next button runs submit.
     */
    public Button btn_next;
    
    @Override
    public int initLayout() {
        return R.layout.activity_setdata3;
    }
    
    @Override
    public void initData() {
        // Skip opens HomeActivity without sending anything.
        setRightText("跳过");
        // Skipping finishes this screen too, the same way a successful submit does.
        setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DataThreeActivity.this, HomeActivity.class));
                finish();
            }
        });
        
        // Every row routes to this activity's onClick, which tells them apart by view id.
        rl_aim1.setOnClickListener(this);
        rl_aim2.setOnClickListener(this);
        rl_aim3.setOnClickListener(this);
        rl_aim4.setOnClickListener(this);
        rl_aim5.setOnClickListener(this);
        rl_aim6.setOnClickListener(this);
        rl_aim7.setOnClickListener(this);
        // Ticks start hidden to match choose, which starts all false.
        iv_aim1.setVisibility(View.GONE);
        iv_aim2.setVisibility(View.GONE);
        iv_aim3.setVisibility(View.GONE);
        iv_aim4.setVisibility(View.GONE);
        iv_aim5.setVisibility(View.GONE);
        iv_aim6.setVisibility(View.GONE);
        iv_aim7.setVisibility(View.GONE);
        btn_next.setOnClickListener(this);
    }
    
    @Override
    public void initView() {
        // The ids looked up here must match the case labels in onClick, or a click falls through
        // the switch and does nothing.
        setBarTitle("完善个人资料（3/3）");
        rl_aim1 = findViewById(R.id.rl_data_a1);
        rl_aim2 = findViewById(R.id.rl_data_a2);
        rl_aim3 = findViewById(R.id.rl_data_a3);
        rl_aim4 = findViewById(R.id.rl_data_a4);
        rl_aim5 = findViewById(R.id.rl_data_a5);
        rl_aim6 = findViewById(R.id.rl_data_a6);
        rl_aim7 = findViewById(R.id.rl_data_a7);
        
        iv_aim1 = findViewById(R.id.iv_data_a1);
        iv_aim2 = findViewById(R.id.iv_data_a2);
        iv_aim3 = findViewById(R.id.iv_data_a3);
        iv_aim4 = findViewById(R.id.iv_data_a4);
        iv_aim5 = findViewById(R.id.iv_data_a5);
        iv_aim6 = findViewById(R.id.iv_data_a6);
        iv_aim7 = findViewById(R.id.iv_data_a7);
        
        btn_next = findViewById(R.id.btn_three_next);
    }
    
    @Override
    public void onClick(View view) {
        // Rows 1 to 7 each toggle their own index. A new row needs its own case, a matching entry
        // in value, and a view lookup in initView.
        switch (view.getId()){
            case R.id.rl_data_a1:
                // Each row flips its flag and its tick together so that the two stay in step.
                if (choose[0]){
                    iv_aim1.setVisibility(View.GONE);
                    choose[0] = false;
                }else{
                    iv_aim1.setVisibility(View.VISIBLE);
                    choose[0] = true;
                }
                break;
            case R.id.rl_data_a2:
                if (choose[1]){
                    iv_aim2.setVisibility(View.GONE);
                    choose[1] = false;
                }else{
                    iv_aim2.setVisibility(View.VISIBLE);
                    choose[1] = true;
                }
                break;
            case R.id.rl_data_a3:
                if (choose[2]){
                    iv_aim3.setVisibility(View.GONE);
                    choose[2] = false;
                }else{
                    iv_aim3.setVisibility(View.VISIBLE);
                    choose[2] = true;
                }
                break;
            case R.id.rl_data_a4:
                if (choose[3]){
                    iv_aim4.setVisibility(View.GONE);
                    choose[3] = false;
                }else{
                    iv_aim4.setVisibility(View.VISIBLE);
                    choose[3] = true;
                }
                break;
            case R.id.rl_data_a5:
                if (choose[4]){
                    iv_aim5.setVisibility(View.GONE);
                    choose[4] = false;
                }else{
                    iv_aim5.setVisibility(View.VISIBLE);
                    choose[4] = true;
                }
                break;
            case R.id.rl_data_a6:
                if (choose[5]){
                    iv_aim6.setVisibility(View.GONE);
                    choose[5] = false;
                }else{
                    iv_aim6.setVisibility(View.VISIBLE);
                    choose[5] = true;
                }
                break;
            case R.id.rl_data_a7:
                if (choose[6]){
                    iv_aim7.setVisibility(View.GONE);
                    choose[6] = false;
                }else{
                    iv_aim7.setVisibility(View.VISIBLE);
                    choose[6] = true;
                }
                break;
            // Clicking Next again sends the same list again. Nothing here blocks a repeat request.
            case R.id.btn_three_next:
                submit();
                break;
        }
    }
    
    private void submit(){
        // This is Gson's JsonArray, so its toString gives JSON text. For example, ticks on rows 1
        // and 3 give ["拿下考试","兴趣爱好"].
        JsonArray array = new JsonArray();
        // Labels are added in array order, not in the order they were ticked.
        for (int i = 0; i < choose.length; i++) {
            if (choose[i]){
                array.add(value[i]);
            }
        }
        // With nothing ticked, the loop adds nothing and the value sent is "[]".
        HttpParams params = new HttpParams();
        // The request goes out even when nothing is ticked.
        params.put("learning_purpose", array.toString());
        // The token header comes from GermansApplication.token, which the login and bind flow
        // sets. All three timeouts are 30 seconds.
        EasyHttp.post("https://service.example/api/v1/perfectInfo")
                .readTimeOut(30 * 1000)//局部定义读超时
                .writeTimeOut(30 * 1000)
                .headers("token", GermansApplication.token)
				.connectTimeout(30 * 1000)
				.params(params)
                .headers("Content-Type", "application/json")
				.execute(new CallBackString().reulst(new DataInfo() {
					// The raw reply is parsed into BaseBean only to read its code.
					@Override
					public void setinfo(String data) {
						// Only reply 0 moves on to HomeActivity. Any other reply leaves the user
						// here with no message.
						if (JSON.parseObject(data, BaseBean.class).getCode()==0){
							startActivity(new Intent(DataThreeActivity.this,HomeActivity.class));
							// Finishing keeps Back from returning to this profile step.
							finish();
						}
					}
				}));
    }
}
