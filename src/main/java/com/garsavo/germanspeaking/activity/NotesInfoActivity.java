/*
 * Shows the text of one notice. initData posts the int extra "id" to the notice-info endpoint with
 * the stored token. On a response it puts the notice content into textView.
 */
package com.garsavo.germanspeaking.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.NotesInfo;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.garsavo.germanspeaking.utils.CitySelect.util.GsonUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

public class NotesInfoActivity extends BaseActivity{

    public ImageView imageView;
    public TextView textView;

    @Override
    public void onClick(View v) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_notes_info;
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initView() {
        setBarTitle("通知详情");
        imageView = (ImageView) findViewById(R.id.ivI);
        textView = (TextView) findViewById(R.id.tvS);
    }

    private void getData() {
        HttpParams params = new HttpParams();
        // Without an "id" extra the request is sent with id "0".
        params.put("id", getIntent().getIntExtra("id", 0) + "");
        EasyHttp.post("https://api.example/api/v1/noticeInfo")
                .readTimeOut(30 * 1000)//局部定义超时时间
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token )
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String response) {
                            NotesInfo bean = GsonUtil.getBean(response, NotesInfo.class);
                        // TextUtils.isEmpty is true for both null and empty content, so either
                        // keeps the text view as laid out.
                        if (!TextUtils.isEmpty(bean.getData().getContent())) {
                            textView.setText(bean.getData().getContent() + "");
                        }

                    }
                }));
    }
}
