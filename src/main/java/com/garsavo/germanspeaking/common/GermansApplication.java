/*
 * Sets up the process-wide state when the app starts. onCreate first configures the EasyHttp
 * client, then loads the saved user id and token from SharePreferenceUtil into static fields that
 * other code can read. It also registers lifecycle callbacks that add each created activity to
 * allActivities and remove it again when the activity is destroyed. exitApp uses that set to
 * finish every open activity before killing the process.
 */
package com.garsavo.germanspeaking.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garsavo.germanspeaking.utils.SharePreferenceUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.util.HashSet;

public class GermansApplication extends Application {

    /**
     * Assigned in onCreate, so it is null until the Application has been created.
     */
    public static GermansApplication application;


    public SharePreferenceUtil util;
    /**
     * Read from preferences once at startup; later changes to the stored token are not reflected
     * here unless code assigns this field again.
     */
    public static String token;
    public static String WX_CODE="";
    public static String refeshtoken;
    public static String userid;
    public static  boolean isVip=false;//是否vip
    /**
     * Filled only by the lifecycle callbacks registered in onCreate. Activities created before
     * registration are not tracked.
     */
    public HashSet<Activity> allActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the preferences are read, so the HTTP client is configured before anything
        // can issue a request.
        initRxEasyHttp();

        // util must exist before getID and getTOKEN are called on it, so this line has to stay
        // ahead of the two reads below.
        util=new SharePreferenceUtil(this);
        application=this;
        userid=util.getID();
        token=util.getTOKEN();
        allActivities = new HashSet();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                GermansApplication.this.addActivity(activity);
            }
            @Override
            public void onActivityStarted(Activity activity) {

            }
            @Override
            public void onActivityResumed(Activity activity) {

            }
            @Override
            public void onActivityPaused(Activity activity) {

            }
            @Override
            public void onActivityStopped(Activity activity) {

            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                GermansApplication.this.removeActivity(activity);
            }
        });

    }
    /**
     * Timeouts are in milliseconds: 60 s for reads and 6 s for writes and connects. A failed
     * request is retried up to 3 times, with a 500 ms delay that grows by 500 ms per retry.
     * Caching is off (NO_CACHE), and the common headers and params are empty.
     */
    private void initRxEasyHttp() {
        EasyHttp.init(this);//默认初始化
        //设置请求头
        HttpHeaders headers = new HttpHeaders();
        HttpParams params = new HttpParams();
        EasyHttp.getInstance()
                .debug("EasyHttp", true)
                .setReadTimeOut(60 * 1000)
                .setWriteTimeOut(6 * 1000)
                .setConnectTimeout(6 * 1000)
                .setRetryCount(3)
                .setRetryDelay(500)
                .setRetryIncreaseDelay(500)
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(100 * 1024 * 1024)
                .setCacheVersion(1)
                .addCommonHeaders(headers)
                .addCommonParams(params);

    }


    private void addActivity(Activity a) {
        allActivities.add(a);
    }



    private void removeActivity(Activity a) {
        allActivities.remove(a);
    }

    /**
     * Finishes each tracked activity, empties the set, then kills its own process; System.exit
     * runs only if the process is still alive after killProcess.
     */
    public synchronized void exitApp() {
        for (Activity activity : allActivities) {
            activity.finish();
        }
        allActivities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
