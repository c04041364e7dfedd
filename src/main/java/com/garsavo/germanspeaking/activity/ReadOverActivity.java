/*
 * A simple end-of-reading screen with two actions: exit closes the activity, and share opens
 * ShareWindow as a drop-down under the share button. onCreate sets the layout, binds the two views
 * and then wires their clicks.
 */
package com.garsavo.germanspeaking.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.popwindow.ShareWindow;

public class ReadOverActivity extends AppCompatActivity implements View.OnClickListener {
    public TextView tv_eixt;
    public Button btn_share;

    /**
     * Must run before inivdata, which sets listeners on these fields.
     */
    private void initview() {
        tv_eixt = findViewById(R.id.tv_readover_eixt);
        btn_share = findViewById(R.id.btn_readover_share);
    }

    private void inivdata() {
        tv_eixt.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readover);
        initview();
        inivdata();
    }

    @Override
    public void onClick(View view) {
        // Only the two wired ids are handled; other views do nothing.
        switch (view.getId()) {
            case R.id.tv_readover_eixt:
                finish();
                break;
            //分享
            case R.id.btn_readover_share:
                // The share popup is anchored directly below the share button with no offset.
                new ShareWindow(this).showAsDropDown(findViewById(R.id.btn_readover_share), 0, 0, Gravity.NO_GRAVITY);

                break;
        }
    }

}
