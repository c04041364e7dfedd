/*
 * Builds the main screen: two pages in a swipeable pager tied to a tab bar, an agreement dialog
 * and a hint banner. onCreate must run initview before initdate, because initdate uses the
 * tabLayout and viewPager that initview looks up. Two SharePreferenceUtil flags decide what
 * appears. The dialog shows while getFistShow is true, and only its confirm button clears that
 * flag. The banner flag is cleared as soon as the banner is shown and is set again on a
 * double-back exit. A UserInfoPresenter request is sent during setup, and its answer arrives in
 * setinfo, which stores the VIP state in GermansApplication.
 */
package com.garsavo.germanspeaking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.adapter.MyViewAdapter;
import com.garsavo.germanspeaking.bean.NoticeBean;
import com.garsavo.germanspeaking.bean.UserInfoBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.UserInfoContract;
import com.garsavo.germanspeaking.fragment.MyFragment;
import com.garsavo.germanspeaking.fragment.NewMainFragment;
import com.garsavo.germanspeaking.presenter.UserInfoPresenter;
import com.garsavo.germanspeaking.utils.SharePreferenceUtil;
import com.garsavo.germanspeaking.view.MyViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements UserInfoContract.View{
    public MyViewPager viewPager;
    public MyViewAdapter myViewAdapter;
    public TabLayout tabLayout;
    public List<Fragment> fragments;//装fragment的数组
    public SharePreferenceUtil util;
    public LinearLayout llHomeTs;
    public RelativeLayout rlClose;
    /**
     * Sends the user-info request; only setinfo among the view callbacks here acts on an answer.
     */
    public UserInfoPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Order matters: initdate dereferences tabLayout and viewPager, which are null until
        // initview has found them.
        initview();
        initdate();
    }

    private void initview() {
        util = new SharePreferenceUtil(HomeActivity.this);

        // The dialog appears on every launch until its confirm button clears the flag; cancelling
        // exits the process with the flag still set.
        if (util.getFistShow()) {
            show();
        }

        llHomeTs = (LinearLayout) findViewById(R.id.ll_home_ts);
        rlClose = (RelativeLayout) findViewById(R.id.iv_sc);
        // The banner shows once per set flag: it is cleared here at once, so the next launch hides
        // it unless onBackPressed set it again.
        if (util.getHomeTs()) {
            llHomeTs.setVisibility(View.VISIBLE);
            util.setHomeTs(false);
        } else {
            llHomeTs.setVisibility(View.GONE);
        }

        rlClose.setOnClickListener(v -> {
            llHomeTs.setVisibility(View.GONE);
        });

        // The Handler is created on the main thread, so the runnable runs there and hides the
        // banner 5000 ms after setup even if the close button already hid it.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                llHomeTs.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(runnable, 5000);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_fragment);
        viewPager = (MyViewPager) findViewById(R.id.mvp_fragment);

        presenter = new UserInfoPresenter(this);
        presenter.getinfo();
    }

    private void initdate() {

        //初始化数据
        fragments = new ArrayList<>();

        // Adding order fixes the tab index: 0 is NewMainFragment, labelled 阅读, and 1 is
        // MyFragment, labelled 我的.
        fragments.add(new NewMainFragment());
        fragments.add(new MyFragment());

        //设置adapter和viewpage进行关联起来
        FragmentManager fm = getSupportFragmentManager();
        myViewAdapter = new MyViewAdapter(fm, fragments);
        viewPager.setAdapter(myViewAdapter);

        //tablayout与viewpager关联起来
        tabLayout.setupWithViewPager(viewPager);
        //给tab指定title
        TabLayout.Tab itemone = tabLayout.getTabAt(0);
        // getTabAt only returns tabs after setupWithViewPager has created one per adapter page, so
        // these lines must stay after that call.
        itemone.setText("阅读");
        itemone.setIcon(R.drawable.selector_tab_home);

        TabLayout.Tab itemtwo = tabLayout.getTabAt(1);
        itemtwo.setText("我的");
        itemtwo.setIcon(R.drawable.selector_tab_my);

        // With a limit of 2 both pages stay alive, so switching tabs does not rebuild either
        // fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScanScroll(true);
        viewPager.setCurrentItem(0);

        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

    }
    private void show() {
        final AppCompatDialog dialog = new AppCompatDialog(HomeActivity.this, 0);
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
        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ServiceActivity.class);
                startActivity(intent);
            }
        });

        tv_private.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, PrivateActivity.class);
                startActivity(intent);
            }
        });

        // Cancelling does not clear the flag, so the dialog is shown again on the next launch.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                System.exit(0);
            }

        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the only place that clears the flag, so only confirming stops the dialog
                // from returning.
                util.setFistShow(false);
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

    /**
     * Time in ms of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    public Long exitTime = 0L;

    @Override
    public void onBackPressed() {
        // A gap over 2000 ms restarts the window. Example: the toast shows at t, then a press at
        // t+1500 exits, but a press at t+2500 shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            Toast.makeText(HomeActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
        } else {
            // Setting the flag before leaving makes the hint banner appear again on the next
            // start.
            util.setHomeTs(true);
            GermansApplication.application.exitApp();
            super.onBackPressed();
        }
    }

    @Override
    public void success() {

    }

    @Override
    public void setNotice(NoticeBean bean) {

    }

    @Override
    public void aim(List<String> list) {

    }

    @Override
    public void setinfo(UserInfoBean bean) {
            // Only is_vip equal to 1 marks the user as VIP; any other value stores false.
            GermansApplication.isVip = bean.getData().getIs_vip() == 1?true:false;

    }
}
