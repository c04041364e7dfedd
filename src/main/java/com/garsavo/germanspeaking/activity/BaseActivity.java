/*
 * Base for screens that share one title bar layout. onCreate applies the window flags and shows
 * activity_base, and wires the left bar button to hide the keyboard and finish. It then inflates
 * the subclass layout from initLayout into the layout_content container and calls initView and
 * then initData. setContentView is overridden so any layout a subclass sets goes inside that
 * container and the title bar stays. Helpers label or hide the bar's parts, show toasts, start
 * activities, check connectivity, and pass Handler messages to an overridable handleMessage, with
 * pending messages cleared on destroy.
 */
package com.garsavo.germanspeaking.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.utils.ToastUtils;

import d.n.a.b.d_2;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener{


    public Context mContext;

    /**
     * Gates TLog; since it defaults to true, TLog writes unless a subclass changes it.
     */
    public boolean isDebug = true;
    public d_2 ld;
    public boolean isshowtitle=true;
    public boolean isshowstate=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.w("log","onCreate: name-> "+getClass().getName());
        // Both flags are read here, before any subclass code in initView or initData runs, so only
        // their field initial values count at this point.
        if (isshowstate){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        }

        if (isshowtitle) {
            // The title feature must be requested before any content view is set, so this precedes
            // both setContentView calls.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }//去除应用程序标题栏，只在onCreate函数中调用有效
        super.onCreate(savedInstanceState);

        // Calls the super version to bypass the override below, installing the base layout as the
        // whole content; the override needs layout_content to exist, so this must come first.
        super.setContentView(R.layout.activity_base);

        // rLeft can only be found after the base layout is set, which is why this follows it.
        setLeftClick(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    //如果开启
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    //关闭软件盘
                }
                finish();
            }
        });

        mContext = this;

        // Goes through the override, so the subclass layout lands inside layout_content; initView
        // runs before initData so data setup can use bound views.
        setContentView(initLayout());
        initView();
        initData();

    }

    /**
     * 用于初始化数据
     */
    public abstract void initData();

    /**
     * 用于初始化UI
     */
    public abstract void initView();

    /**
     * 绑定布局
     */
    public abstract int initLayout();

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The parent is given only so the inflater can build matching layout params, and
        // attachToRoot is false so the child can receive MATCH_PARENT params before it is added.
        View child = inflater.inflate(layoutResID, (LinearLayout) findViewById(R.id.layout_content), false);
        child.setLayoutParams(params);
        ((LinearLayout) findViewById(R.id.layout_content)).addView(child);
    }

    public void toast(String content) {
        ToastUtils.getInstanc(getApplicationContext()).showToast(content);
    }

    public void toast(int id) {
        ToastUtils.getInstanc(getApplicationContext()).showToast(id);
    }

    /**
     * Starts the target activity, then finishes this one only when isFinish is true.
     */
    public void turnToActivity(Class<?> cls, boolean isFinish) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        finishWithAnim(isFinish);
    }

    public void turnToActivityForIntent(Intent intent, boolean isFinish) {
        startActivity(intent);
        finishWithAnim(isFinish);
    }

    public void finishWithAnim(boolean isFinish) {
        if (isFinish)
            finish();
    }

    //设置标题
    public void setBarTitle(String name) {
        TextView bar_title = findViewById(R.id.tvTitle);
        bar_title.setVisibility(View.VISIBLE);
        bar_title.setText(name);
    }

    public void setBarTitleEnable() {
        TextView bar_title = findViewById(R.id.tvTitle);
        bar_title.setVisibility(View.GONE);
    }

    //设置左边点击事件
    public void setLeftClick(View.OnClickListener v) {
        // The local variable named View hides the View class, so View.GONE below reads the static
        // constant through the variable.
        RelativeLayout View = findViewById(R.id.rLeft);
        View.setOnClickListener(v);
    }

    //隐藏左边
    public void setLeftGone() {
        RelativeLayout View = findViewById(R.id.rLeft);
        View.setVisibility(View.GONE);
    }

    //设置左边文字
    public void setLefttext(String text) {
        TextView TvLeft = findViewById(R.id.TvLeft);
        TvLeft.setText(text);
    }

    //设置右边点击事件
    public void setRightClick(View.OnClickListener v) {
        RelativeLayout View = findViewById(R.id.rRight);
        View.setOnClickListener(v);
    }

    //设置右边点击事件图片
    public void setRightClickimage(View.OnClickListener v) {
        ImageView View = findViewById(R.id.iv_right_user);
        // The full class name is needed because the local variable named View hides
        // android.view.View.
        View.setVisibility(android.view.View.VISIBLE);
        View.setOnClickListener(v);
    }

    //隐藏右边
    public void setRightGone() {
        RelativeLayout View = findViewById(R.id.rRight);
        View.setVisibility(View.GONE);
    }

    //设置右边标题
    public void setRightText(String text) {
        TextView TvRight = findViewById(R.id.tvRight);
        TvRight.setVisibility(View.VISIBLE);
        TvRight.setText(text);
    }

    //设置右边标题
    public void setRightText(String text,boolean isVisible) {
        TextView TvRight = findViewById(R.id.tvRight);
        // When isVisible is false the view is GONE, but its text is still updated.
        TvRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        TvRight.setText(text);
    }

    //设置隐藏状态栏
    public void setState( boolean isshowstate) {
        // Fullscreen is applied at once when true; passing false does not clear a flag that is
        // already set.
        this.isshowstate = isshowstate;
        if (this.isshowstate){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        }
    }

    //设置是否隐藏标题
    public void setTitle( boolean isshowtitle) {
        // Only stores the flag; onCreate reads it once, so it matters only if set before that
        // check runs.
        this.isshowtitle = isshowtitle;
    }

    public boolean useThemestatusBarColor = false;
    public boolean useStatusBarColor = true;

    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = this.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (useThemestatusBarColor) {
                this.getWindow().setStatusBarColor(0);
            } else {
                this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // setSystemUiVisibility replaces the whole flag set, so when this branch runs, only
        // LAYOUT_FULLSCREEN remains and the LAYOUT_STABLE flag set above is gone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || useStatusBarColor) {
            View decorView = this.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 监听网络状态  返回true 网络连接状态 返回false 网络未连接
     *
     * @param context 上下文
     * @return 网络状态
     */
    public static boolean isConn(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself available; with no active
        // network the first check short-circuits to false.
        return connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isAvailable();
    }

    public static void setNetworkMethod(final Context context) {
        //提示对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?").setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = null;
                // API levels above GINGERBREAD_MR1 (11 and up) open the main settings screen;
                // older ones target the wireless settings component directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {//3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
                    intent = new Intent(Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                context.startActivity(intent);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling ends the whole process, not just the dialog.
                System.exit(0);
            }
        });
        builder.show();
    }

    /**
     * Built from the runtime class, so each subclass gets its own simple name.
     */
    public final String TAG = this.getClass().getSimpleName();

    public void TLog(String msg) {
        if (isDebug)
            Log.d("", msg);
    }

    public void handleMessage(Message msg) {
    }

    /**
     * This Handler takes no Looper argument, so it binds to the looper of the thread that
     * constructs the activity; it forwards to handleMessage so subclasses only need to override
     * that.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so none are delivered after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
