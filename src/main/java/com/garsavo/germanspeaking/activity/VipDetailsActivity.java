/*
 * Runs the membership purchase screen in two network steps. getvip loads the packages into
 * packages and shows one single-choice row per package. The buy button sends the checked package
 * to pay, which places an order and passes the returned order string to BillingClient.pay. Row
 * positions and package indices match because both come from the same ordered loop. Membership
 * state lives in the static GermansApplication.isVip: showState reads it, and a successful payment
 * sets it and posts a VipSuccess event on the EventBus.
 */
package com.garsavo.germanspeaking.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.VipDataBean;
import com.garsavo.germanspeaking.bean.VipSuccess;
import com.garsavo.germanspeaking.common.Constants;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import billing.BillingClient;
import com.alibaba.fastjson.JSON;

/**
 * 开通会员：套餐列表、购买须知、支付
 */
public class VipDetailsActivity extends BaseActivity {

    public ListView lv_vip;
    public TextView tv_state, tv_protocol;
    public Button btn_buy;
    /**
     * Replaced whole by each getvip answer; index i is the package shown in list row i.
     */
    public ArrayList<VipDataBean.Data> packages = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_vip_details;
    }

    @Override
    public void initView() {
        setBarTitle("开通会员");
        lv_vip = findViewById(R.id.lv_vip);
        tv_state = findViewById(R.id.tv_vip_state);
        tv_protocol = findViewById(R.id.tv_vip_protocol);
        btn_buy = findViewById(R.id.btn_vip_buy);
    }

    @Override
    public void initData() {
        // Single-choice mode is what makes getCheckedItemPosition return the checked row.
        lv_vip.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        tv_protocol.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
        showState();
        getvip();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_vip_protocol:
                startActivity(new Intent(this, VipProtocolActivity.class));
                break;
            case R.id.btn_vip_buy:
                int position = lv_vip.getCheckedItemPosition();
                // INVALID_POSITION covers a list not yet filled or with nothing checked; the size
                // check rejects a position past the current packages.
                if (position == ListView.INVALID_POSITION || position >= packages.size()) {
                    toast("请选择会员套餐");
                } else {
                    pay(packages.get(position));
                }
                break;
        }
    }

    private void showState() {
        tv_state.setText(GermansApplication.isVip ? "您已是会员" : "您还不是会员");
    }

    public void getvip() {
        // Posts an empty parameter set with the login token header and 30-second read, write and
        // connect timeouts.
        EasyHttp.post(Constants.SET_VIP)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(new HttpParams())
                .headers("token", GermansApplication.token)
                .headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        VipDataBean bean = JSON.parseObject(s, VipDataBean.class);
                        // A missing data list becomes an empty list, which leaves the ListView
                        // empty.
                        packages = bean.getData() == null ? new ArrayList<>() : bean.getData();
                        List<String> names = new ArrayList<>();
                        for (VipDataBean.Data data : packages) {
                            String flag = TextUtils.isEmpty(data.getPrice_flag()) ? "" : "  " + data.getPrice_flag();
                            // Example: days 30, sell_price 68 and price_flag "hot" give "30天  ￥68
                            // hot"; an empty flag adds nothing.
                            names.add(data.getDays() + "天  ￥" + data.getSell_price() + flag);
                        }
                        lv_vip.setAdapter(new ArrayAdapter<>(VipDetailsActivity.this, android.R.layout.simple_list_item_single_choice, names));
                        if (!names.isEmpty()) {
                            // The first package starts checked, so buying works without a tap.
                            lv_vip.setItemChecked(0, true);
                        }
                    }
                }));
    }

    // 下单后交给支付服务；未支付时用户仍不是会员
    public void pay(VipDataBean.Data data) {
        HttpParams params = new HttpParams();
        // The package id, sent as a string, is the only parameter.
        params.put("vip_id", data.getId() + "");
        EasyHttp.post(Constants.ALIPAY)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token)
                .headers("Content-Type", "application/json")
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        String order;
                        try {
                            // The order string is the response's data field; a non-JSON answer or
                            // a missing field yields "".
                            order = new JSONObject(s).optString("data");
                        } catch (JSONException e) {
                            order = "";
                        }
                        // Only a true result sets isVip and posts VipSuccess; in either case
                        // showState then refreshes the label.
                        if (BillingClient.pay(order)) {
                            GermansApplication.isVip = true;
                            EventBus.getDefault().post(new VipSuccess());
                            toast("开通会员成功");
                        } else {
                            toast("支付未完成，您还不是会员");
                        }
                        showState();
                    }
                }));
    }
}
