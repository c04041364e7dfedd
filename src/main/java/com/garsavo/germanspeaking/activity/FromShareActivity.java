/*
 * Entry screen that opens HomeActivity as soon as initView runs, over the base layout; nothing in
 * this class finishes it.
 */
package com.garsavo.germanspeaking.activity;

import android.content.Intent;
import android.view.View;

import com.garsavo.germanspeaking.R;

public class FromShareActivity extends BaseActivity {
    @Override
    public int initLayout() {
        return R.layout.activity_base;
    }

    @Override
    public void initView() {
        startActivity(new Intent(FromShareActivity.this, HomeActivity.class));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

}
