/*
 * Lists dialling codes fetched from Constants.INTERNATIONAL and hands the tapped one back to the
 * caller. initView binds an adapter to names. initData then sets the tap handler and posts the
 * request. Its callback appends to the parallel lists names and codes and refreshes the list. A
 * tap reads codes at the tapped position, so both lists must be appended together to stay
 * index-aligned.
 */
package com.garsavo.germanspeaking.utils.CitySelect;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.activity.BaseActivity;
import com.garsavo.germanspeaking.common.Constants;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 国际区号选择：列表来自international接口，点选后以结果码33返回，extra "city"为区号（如 +86）
 */
public class CityPickerActivity extends BaseActivity {
    public ListView lv_city;
    /**
     * Row texts, in the form "name  code"; codes holds the bare code at the same index.
     */
    public List<String> names = new ArrayList<>();
    public List<String> codes = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public int initLayout() {
        return R.layout.activity_city_picker;
    }

    @Override
    public void initView() {
        setBarTitle("选择国家和地区");
        lv_city = findViewById(R.id.lv_city_picker);
        // The adapter is backed by the names list itself, so appending to names and then calling
        // notifyDataSetChanged shows the new rows without a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lv_city.setAdapter(adapter);
    }

    @Override
    public void initData() {
        lv_city.setOnItemClickListener((parent, view, position, id) -> {
            setResult(33, new Intent().putExtra("city", codes.get(position)));
            finish();
        });
        // Posts empty parameters with 30-second read, write and connect timeouts.
        EasyHttp.post(Constants.INTERNATIONAL)
                .readTimeOut(30 * 1000)
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(new HttpParams())
                .execute(new CallBackString().reulst(new DataInfo() {
                    @Override
                    public void setinfo(String s) {
                        // A missing "data" array gives null, and the loop guard then adds no rows.
                        // For example, an item {"name":"Germany","code":"+49"} yields the row
                        // "Germany  +49" and the code "+49".
                        JSONArray data = JSON.parseObject(s).getJSONArray("data");
                        for (int i = 0; data != null && i < data.size(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            names.add(item.getString("name") + "  " + item.getString("code"));
                            codes.add(item.getString("code"));
                        }
                        // Called even when no rows were added.
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
    }
}
