/*
 * Builds the settings screen around a SetPresenter: user info is fetched on each resume and comes
 * back through setinfo, which caches the phone number for the change-phone screen. A tap on the
 * version row asks the presenter for version data, which returns through setversion. The cache row
 * is handled locally with DataCleanManager. setversion compares the server's version number with
 * the installed versionName segment by segment, then either toasts that the app is current or
 * shows an update dialog that a forced update keeps open until the user confirms.
 */
package com.garsavo.germanspeaking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.UserInfoBean;
import com.garsavo.germanspeaking.bean.VersionBean;
import com.garsavo.germanspeaking.contract.SetContract;
import com.garsavo.germanspeaking.presenter.SetPresenter;
import com.garsavo.germanspeaking.utils.DataCleanManager;

/**
 * 设置：手机号、缓存、版本
 */
public class SetActivity extends BaseActivity implements SetContract.View {

    public LinearLayout ll_phone, ll_cache, ll_version;
    public TextView tv_phone, tv_cache, tv_version;
    public SetPresenter presenter;
    /**
     * Last phone number received by setinfo; null until the first answer arrives, and passed as-is
     * to ChangePhoneActivity.
     */
    public String phone;

    @Override
    public int initLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void initView() {
        setBarTitle("设置");
        ll_phone = findViewById(R.id.ll_set_phone);
        ll_cache = findViewById(R.id.ll_set_cache);
        ll_version = findViewById(R.id.ll_set_version);
        tv_phone = findViewById(R.id.tv_set_phone);
        tv_cache = findViewById(R.id.tv_set_cache);
        tv_version = findViewById(R.id.tv_set_version);
        presenter = new SetPresenter(this);
    }

    @Override
    public void initData() {
        // Uses the views found in initView, so initView must have run first; this activity is the
        // listener for all three rows, and onClick tells them apart by view id.
        ll_phone.setOnClickListener(this);
        ll_cache.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        tv_cache.setText(DataCleanManager.getTotalCacheSize(this));
        // An empty appVersion result shows just "v".
        tv_version.setText("v" + appVersion());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume rather than once refreshes the phone row each time the screen
        // comes back, for example from ChangePhoneActivity.
        presenter.getinfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_set_phone:
                startActivity(new Intent(this, ChangePhoneActivity.class).putExtra("phone", phone));
                break;
            case R.id.ll_set_cache:
                DataCleanManager.clearAllCache(this);
                // The size is read again after clearing, so the label shows what remains.
                tv_cache.setText(DataCleanManager.getTotalCacheSize(this));
                toast("缓存已清除");
                break;
            case R.id.ll_set_version:
                // The answer comes back through setversion.
                presenter.getversion("1");
                break;
        }
    }

    @Override
    public void setinfo(UserInfoBean userInfoBean) {
        // A null data leaves the earlier phone value and label unchanged.
        if (userInfoBean.getData() != null) {
            phone = userInfoBean.getData().getMobile();
            tv_phone.setText(phone);
        }
    }

    @Override
    public void setversion(VersionBean bean) {
        VersionBean.DataBean data = bean.getData();
        // Missing data, or a server version that is not greater than the installed one, ends with
        // the up-to-date toast and no dialog.
        if (data == null || !isNewer(data.getVersion_no(), appVersion())) {
            toast("当前已是最新版本");
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.item_dialog_version);
        TextView tv_name = dialog.findViewById(R.id.tv_version_name);
        TextView tv_content = dialog.findViewById(R.id.tv_version_conten);
        Button btn_sure = dialog.findViewById(R.id.btn_version_sure);
        Button btn_cancel = dialog.findViewById(R.id.btn_version_cancel);
        tv_name.setText("发现新版本 v" + data.getVersion_no());
        tv_content.setText("是否下载安装新版本？");
        btn_cancel.setOnClickListener(v -> dialog.dismiss());
        btn_sure.setOnClickListener(v -> {
            dialog.dismiss();
            // An empty address just closes the dialog; otherwise ACTION_VIEW hands the address to
            // whichever app handles it.
            if (!TextUtils.isEmpty(data.getInstallation_address())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getInstallation_address())));
            }
        });
        // 强制更新：不能取消
        if (data.getForce() == 1) {
            btn_cancel.setVisibility(View.GONE);
            // Not cancelable means back presses and outside taps no longer dismiss it; with cancel
            // hidden, only the confirm button closes it.
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    private String appVersion() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // A null versionName and an unknown package both give "", which isNewer reads as
            // version 0.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // 按数字逐段比较版本号，"1.10" 比 "1.9" 新
    private static boolean isNewer(String found, String current) {
        if (found == null) {
            return false;
        }
        String[] a = found.split("\\."), b = current.split("\\.");
        // Runs to the length of the longer array and treats a missing segment as 0: "2.0.1"
        // against "2.0" differs at index 2 (1 > 0), so it is newer, while "1.0" against "1" is
        // equal and gives false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        // Non-digits are dropped before parsing, so "v3" gives 3 and the segment "2-beta" gives 2;
        // a segment with no digits counts as 0.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
