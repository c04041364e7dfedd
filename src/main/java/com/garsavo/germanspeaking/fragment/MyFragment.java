/*
 * Shows the profile tab: user name and avatar, VIP state, a check-in calendar, a notice button and
 * links to other screens, several of which open the login screen instead when no login is stored.
 * onCreateView binds the views and creates both presenters, then initdata asks for the notice and
 * wires the listeners. When the tab turns visible, setUserVisibleHint requests user info and this
 * month's check-ins. The presenters answer through setinfo, setSign and setNotice, which fill
 * fields and redraw. The fields cDate, isVip, vip_end_time and content carry values between these
 * steps, so initdata must have run before the tab is shown.
 */
package com.garsavo.germanspeaking.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.activity.AboutActivity;
import com.garsavo.germanspeaking.activity.FeckActivity;
import com.garsavo.germanspeaking.activity.LoginActivity;
import com.garsavo.germanspeaking.activity.NotesActivity;
import com.garsavo.germanspeaking.activity.NoticeActivity;
import com.garsavo.germanspeaking.activity.PersonInfoActivity;
import com.garsavo.germanspeaking.activity.SetActivity;
import com.garsavo.germanspeaking.activity.VipDetailsActivity;
import com.garsavo.germanspeaking.bean.NoticeBean;
import com.garsavo.germanspeaking.bean.SignInBean;
import com.garsavo.germanspeaking.bean.UserInfoBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.SignContract;
import com.garsavo.germanspeaking.contract.UserInfoContract;
import com.garsavo.germanspeaking.presenter.SignPresenter;
import com.garsavo.germanspeaking.presenter.UserInfoPresenter;
import com.garsavo.germanspeaking.utils.SharePreferenceUtil;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.garsavo.germanspeaking.view.CircleImageView;
import com.garsavo.germanspeaking.view.calendarview.bean.DateBean;
import com.garsavo.germanspeaking.view.calendarview.listener.OnPagerChangeListener;
import com.garsavo.germanspeaking.view.calendarview.listener.OnSingleChooseListener;
import com.garsavo.germanspeaking.view.calendarview.utils.CalendarUtil;
import com.garsavo.germanspeaking.view.calendarview.weiget.CalendarView;

import thirdparty.picture.loader.ImageLoader;
import thirdparty.shadow.drawable.ShadowHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as the view for both UserInfoContract and SignContract, and as the click listener for the
 * profile, feedback, settings, VIP and about entries.
 */
public class MyFragment extends Fragment implements View.OnClickListener, UserInfoContract.View, SignContract.View {


    public SharePreferenceUtil util;
    public UserInfoPresenter presenter;
    public SignPresenter signPresenter;

    public CircleImageView civ_photo;  //用户头像
    public TextView tv_name;  //用户昵称
    public CalendarView calendarView;
    public LinearLayout ll_about; //关于咱们
    public LinearLayout ll_feck;//用户反馈
    public LinearLayout ll_yinyin;//用户印印
    public ImageView iv_set;  //系统设置
    public TextView tv_qiandao,tv_month;
    public View view;
    /**
     * Today's date from CalendarUtil.getCurrentDate, read as year, month and day at indexes 0, 1
     * and 2. It is set in initdata and reused in setUserVisibleHint to request check-ins.
     */
    public int[] cDate;
    public CheckBox ivVipIcon;//VIP图标
    public TextView vipEndTime,openVip;
    public View garden;
    /**
     * Copied from the server's is_vip flag in setinfo, and read by isVip() to switch the badge and
     * the expiry text.
     */
    public boolean isVip;
    public LinearLayout ll_note;
    /**
     * Holds one set of check-in day numbers per entry of the sign-in data. It is rebuilt on every
     * setSign and handed to the calendar.
     */
    public List<HashSet<Integer>> hashSets = new ArrayList<>();

    /**
     * Expiry text from the last user-info response, shown only while isVip is true.
     */
    public String vip_end_time;
    public ImageView btnNotice;
    /**
     * Notice text filled by setNotice; whether it is empty decides what a tap on the notice button
     * does.
     */
    public String content="";

    /**
     * Looks up every view in the inflated layout and creates the preference helper and both
     * presenters. It must run before initdata, which uses all of them.
     */
    private void ininview(View v){
        calendarView = (CalendarView) v.findViewById(R.id.cdv_ass);
        civ_photo = (CircleImageView) v.findViewById(R.id.civ_my_photo);
        tv_name = (TextView) v.findViewById(R.id.tv_my_name);
        ll_about = (LinearLayout) v.findViewById(R.id.ll_my_about);
        ll_feck = (LinearLayout) v.findViewById(R.id.ll_my_feck);
        ll_yinyin = (LinearLayout) v.findViewById(R.id.ll_my_yingyin);
        iv_set = (ImageView) v.findViewById(R.id.iv_my_set);
        tv_qiandao = (TextView) v.findViewById(R.id.tv_qiandao_num);
        tv_month = (TextView) v.findViewById(R.id.tv_my_month);
        ivVipIcon = (CheckBox) v.findViewById(R.id.ivVipIcon);
        vipEndTime = (TextView) v.findViewById(R.id.vipEndTime);
        openVip = (TextView) v.findViewById(R.id.openVip);
        garden = v.findViewById(R.id.garden);
        ll_note =v.findViewById(R.id.ll_my_note);
       btnNotice =v.findViewById(R.id.btn_notice);
        util = new SharePreferenceUtil(getContext());
        presenter = new UserInfoPresenter(this);
        signPresenter = new SignPresenter(this);
    }



    /**
     * Requests the notice only when a token is stored, sets the month label and calendar range
     * from today's date, and attaches every click and calendar listener.
     */
    private void initdata() {
        if (!TextUtils.isEmpty(GermansApplication.token)){
            presenter.getNotice();
        }
        cDate = CalendarUtil.getCurrentDate();

        if (cDate[1]<10){
            tv_month.setText(new StringBuilder("").append(cDate[0]).append("").append(cDate[1]).toString());
        }else {
            tv_month.setText(new StringBuilder("").append(cDate[0]).append("").append(cDate[1]).toString());
        }
        // Date strings are built by joining the numbers with no separator, so month 5 adds one
        // digit and month 11 adds two. The selectable range ends at the current month, and the
        // calendar opens on it.
        calendarView.setStartEndDate( ""  ,  cDate[0] + "" +cDate[1])                      //设置整个日历控件可选的起始日期和结束日期
                .setDisableStartEndDate("", cDate[0] + "" + (cDate[1]+1) + "" + cDate[2])
                .setInitDate(cDate[0] + "" +cDate[1])
         ;     //设置日历初始日期定位到哪一天
        // Keeps the month label in step when the user pages the calendar; date holds the shown
        // page's year at index 0 and its month at index 1.
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                    if (date[1]<10){
                        tv_month.setText(new StringBuilder("").append(date[0]).append(""). append(date[1]).toString());
                    }else {
                        tv_month.setText(new StringBuilder("").append(date[0]).append("").append(date[1]).toString());
                    }


            }
        });
       // With no notice content, a tap only shows a toast. Otherwise it opens NoticeActivity with
       // the text under the extra key content.
       btnNotice.setOnClickListener(view1 -> {
           if (content.isEmpty()){
               ToastUtils.getInstanc(getContext()).showToast("");
           } else {
               startActivity(new Intent(getActivity(), NoticeActivity.class).putExtra("content",content));
           }
       });


        // Choosing any date sends a sign-in request; no value from the chosen date is passed to
        // the presenter.
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                 signPresenter.sign();
                 date.getType();

            }

        });
        //个人信息
        tv_name.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_feck.setOnClickListener(this);
        iv_set.setOnClickListener(this);
        civ_photo.setOnClickListener(this);
        openVip.setOnClickListener(this);
        // Notes needs a token; without one, a tap opens the login screen instead.
        ll_note.setOnClickListener(view -> {
            if (TextUtils.isEmpty(GermansApplication.token)){
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }else {

                startActivity(new Intent(getContext(), NotesActivity.class));
            }

        });
        // Draws the ll_yinyin row as a white card with a translucent black shadow.
        ShadowHelper.setShadow(ll_yinyin,  Color.parseColor("#FFFFFF"), 10,  Color.parseColor("#33000000"), 10, 2, 2);
        // With no token the calendar is initialised here. With a token, setSign calls init after
        // the check-in days are set.
        if (TextUtils.isEmpty(GermansApplication.token)){
            calendarView.init();
        }
    }
     /**
      * Syncs the VIP badge with isVip. The expiry line shows only for VIP users, while the openVip
      * entry stays visible in both cases.
      */
     private void isVip(){
        ivVipIcon.setChecked(isVip);
        if (isVip){
            openVip.setVisibility(View.VISIBLE);
            openVip.setText("");
            vipEndTime.setVisibility(View.VISIBLE);
            vipEndTime.setText(new StringBuilder("").append(vip_end_time).append("").toString());
        }else {
            openVip.setVisibility(View.VISIBLE);
            vipEndTime.setVisibility(View.GONE);
        }

     }


    /**
     * The profile, feedback, settings and VIP entries check userid, while the about entry checks
     * token. An empty value opens LoginActivity instead of the target screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_my_name:
            case R.id.civ_my_photo:
                if (TextUtils.isEmpty(GermansApplication.userid)){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                }
                break;
            case R.id.ll_my_feck:
                if (TextUtils.isEmpty(GermansApplication.userid)){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), FeckActivity.class));
                }
                break;
            case R.id.iv_my_set:
                if (TextUtils.isEmpty(GermansApplication.userid)){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), SetActivity.class));
                }
                break;
            case R.id.openVip:
                if (TextUtils.isEmpty(GermansApplication.userid)){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), VipDetailsActivity.class));
                }
                break;
            case R.id.ll_my_about:
                if (TextUtils.isEmpty(GermansApplication.token)){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                 }
                break;

        }
    }
    /**
     * Inflates without a parent, then binds the views and wires the listeners, in that order,
     * before returning the root.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my,null);
        ininview(view);
        initdata();
        return view;
    }

    @Override
    public void success() {

    }

    /**
     * On code 0, stores the nickname and avatar URL in preferences and refreshes the VIP state.
     * Whatever the code, is_not decides the garden view, and the name and avatar are redrawn from
     * preferences.
     */
    @Override
    public void setinfo(UserInfoBean bean) {
            if (bean.getCode()==0){
                util.setNICKNAME(bean.getData().getNickname());
                util.setHEADIMGURL(bean.getData().getHead_portrait());
                // An is_vip of 1 means VIP and any other value means not. The same result also
                // goes to the application-wide flag.
                isVip = bean.getData().getIs_vip()==1;
                GermansApplication.isVip = bean.getData().getIs_vip()==1;
                vip_end_time = bean.getData().getVip_expire_time();
                isVip();
            }
            // An is_not of 0 hides the garden view; any other value shows it.
            if ( bean.getData().getIs_not()==0){
                garden.setVisibility(View.GONE);
            }else {
                garden.setVisibility(View.VISIBLE);
            }
            // Reads back from preferences, so a response with a non-zero code still shows the last
            // stored name and avatar.
            tv_name.setText(util.getNICKNAME());
            ImageLoader loader = new ImageLoader(getContext());
            loader.setLoadingImage(R.mipmap.icon_defu);
            loader.setErrorImage(R.mipmap.icon_defu);
            loader.display(civ_photo, util.getHEADIMGURL());

    }

    @Override
    public void aim(List<String> date) {

    }



    /**
     * Rebuilds hashSets from scratch with one set of day numbers per data entry, while num counts
     * every att record. For example, entries with att days 1, 2, 2 and 5 give the sets {1,2} and
     * {5} and a total of 4.
     */
    @Override
    public void setSign(SignInBean signInBean) {
             hashSets.clear();
        int num = 0;
        for (int i = 0; i <signInBean.getData().size(); i++) {
            HashSet set = new HashSet<Integer>();
            num = num+signInBean.getData().get(i).getAtt().size();
            for (int j = 0; j <signInBean.getData().get(i).getAtt().size() ; j++) {
                set.add(signInBean.getData().get(i).getAtt().get(j).getDay());
            }
           hashSets.add(set);
        }
        // The sets reach the calendar before init, so the redraw marks those days.
        calendarView.setqiandao(hashSets);
        tv_qiandao.setText("您已累计签到"+num+"天（点击完成学习，完成签到）");
        calendarView.init();
    }

    /**
     * Runs each time the tab turns visible. Logged out, it clears the name and shows a login
     * prompt; logged in, it asks for fresh user info. In both cases it redraws the avatar from
     * preferences and requests check-ins for the month in cDate, so cDate must already be set by
     * initdata.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser ) {
           return;
        }else {
            if (TextUtils.isEmpty(GermansApplication.token)){
                tv_name.setText("");
                tv_qiandao.setText("登录即可查看签到天数");
            }else {
                 presenter.getinfo();
                tv_name.setText(util.getNICKNAME());
            }
            ImageLoader loader = new ImageLoader(getContext());
            loader.setLoadingImage(R.mipmap.icon_defu);
            loader.setErrorImage(R.mipmap.icon_defu);
            loader.display(civ_photo, util.getHEADIMGURL());
            if (cDate[1]<10){
                // The month key is the year followed by the month with no separator, the same form
                // used for the calendar range.
                signPresenter.getsign(cDate[0] + "" +cDate[1]);
            }else {
                signPresenter.getsign(cDate[0] + "" +cDate[1]);
            }

        }
    }

    /**
     * Stores the notice text for the button. When an image URL is present, Glide loads it into the
     * button; an empty image leaves the button's current image as it is.
     */
    @Override
    public void setNotice(NoticeBean noticeBean) {
        content = noticeBean.getData().getContent();
        if (noticeBean.getData().getImage().isEmpty()){

        }else {
            RequestManager requestManager =  Glide.with(getContext());
            String image = noticeBean.getData().getImage();
           RequestBuilder<Drawable> request = requestManager.asDrawable();
            request.load(image);
            request.into(btnNotice);
         
        }
    }
}
