/*
 * Shows one article on a screen with its title, date, cover image, HTML body, remarks and an audio
 * player with a seek bar and 10-second rewind and forward buttons. The article comes in through
 * the fragment arguments. onCreateView reads it back, registers for EventBus, then calls ininview,
 * which binds views and creates the player, and then initdata, which wires listeners and the
 * login/VIP banner and calls setdata to fill the views and start the audio and a one-second
 * ticker. The ticker adds to the study time and posts messages that move the seek bar while the
 * fragment is visible. Logged-out and non-VIP users are stopped after 30 s of audio, and the
 * finish button reports the study time and broadcasts a StudyEvent.
 */
package com.garsavo.germanspeaking.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.activity.EvaluationActivity;
import com.garsavo.germanspeaking.activity.LoginActivity;
import com.garsavo.germanspeaking.activity.ReadOverActivity;
import com.garsavo.germanspeaking.activity.VipDetailsActivity;
import com.garsavo.germanspeaking.bean.ArticleBean;
import com.garsavo.germanspeaking.bean.FacktypeBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.ArticleDetailContract;
import com.garsavo.germanspeaking.event.StudyEvent;
import com.garsavo.germanspeaking.htmltextview.HtmlHttpImageGetter;
import com.garsavo.germanspeaking.htmltextview.HtmlTextView;
import com.garsavo.germanspeaking.interfaces.GetDurationCallBack;
import com.garsavo.germanspeaking.presenter.ArticleDetailPresenter;
import com.garsavo.germanspeaking.utils.Commontutils;
import com.garsavo.germanspeaking.utils.Player;
import com.garsavo.germanspeaking.utils.ToastUtils;
import com.garsavo.germanspeaking.view.AnchorView;
import com.garsavo.germanspeaking.view.RoundImageView;

import thirdparty.picture.loader.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class OldFragment extends Fragment implements ArticleDetailContract.View, View.OnClickListener {

    public View view;
    /**
     * Static, so every instance shares it and each new view overwrites it; the play toggle also
     * reaches NewFragment's static fields of the same names.
     */
    public static ImageView iv_paly;
    public ImageView iv_rewind, iv_spend;
    public TextView tv_date, tv_title, tv_alltime, tv_playtime;
    public TextView tv_text, tv_login, tipText;
    public Button btn_over;
    /**
     * Seconds counted by the ticker thread while it runs, whether or not audio is playing; sent as
     * the study duration in presenter.browse.
     */
    public long time = 0;
    /**
     * Static and replaced by a fresh Player each time ininview runs, so lifecycle calls act on the
     * most recently created player.
     */
    public static Player player;
    public Thread thread;
    public RoundImageView riv_pic;
    public SeekBar sb;//音频进度
    public LinearLayout ll_login;
    public HtmlTextView tv_mark;
    /**
     * Records that the user asked for playback, so the duration callback can start audio that
     * finished loading after the tap.
     */
    public boolean isPlay = false;
    public String id;
    public boolean back = false;
    public ImageView ivDetele;
    public AnchorView anchorView;

    public ArticleDetailPresenter presenter;
    public ArticleBean code;
    /**
     * Gates the seek-bar updates in handler; kept in step with setUserVisibleHint and cleared in
     * onDestroy.
     */
    public boolean showUser = false;

    public OldFragment() {
    }

    /**
     * The article arrives through the constructor and is kept in the arguments, so a fragment
     * that the system recreates reads it back in onCreateView.
     */
    public OldFragment(ArticleBean code) {
        this.code = code;
        Bundle args = new Bundle();
        args.putSerializable("code", code);
        setArguments(args);
    }


    /**
     * Inflates item_webview, hands the given string to its AnchorView via setWeb, and returns the
     * inflated root.
     */
    private View Webview(String WebviewUrl) {
        View mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_webview, null);
        AnchorView webView = mRootView.findViewById(R.id.kj);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin= 40;
        layoutParams.bottomMargin = 20;
        webView.setWeb(WebviewUrl);
        return mRootView;
    }


    /**
     * long转String字符串
     *
     * @param time 毫秒
     * @return mm:ss
     */
    private String format(long time) {
        // Example: 125000 ms gives 125 s, then seconds 5 and minutes 2, so "02:05". Hours are not
        // printed, so 3725000 ms also gives "02:05".
        time = time / 1000;//总秒数
        int seconds = (int) (time % 60);//秒
        long minutes = time / 60;//所有分钟数
        int min = (int) (minutes % 60);//分钟
        long hour = (minutes / 60) % 60;//小时
        return String.format("%02d:%02d", min, seconds);
    }

    /**
     * Must run before initdata, which attaches listeners to these views and uses the player
     * created here.
     */
    private void ininview(View view) {
        presenter = new ArticleDetailPresenter(this);
        iv_rewind = view.findViewById(R.id.iv_old_rewind);
        iv_paly = view.findViewById(R.id.iv_old_play);
        iv_spend = view.findViewById(R.id.iv_old_spend);
        tv_date = view.findViewById(R.id.tv_old_time);
        tv_title = view.findViewById(R.id.tv_old_title);
        tv_playtime = view.findViewById(R.id.tv_old_playtime);
        tv_alltime = view.findViewById(R.id.tv_old_alltime);
        riv_pic = view.findViewById(R.id.riv_old_pic);
        tv_text = view.findViewById(R.id.tv_old_article);
        ll_login = view.findViewById(R.id.ll_article_login);
        tv_login = view.findViewById(R.id.tv_article_login);
        tipText = view.findViewById(R.id.tipText);
        btn_over = view.findViewById(R.id.btn_article_over_old);
        tv_mark =  view.findViewById(R.id.tv_mark_old);
        anchorView = view.findViewById(R.id.jhdjhsdj);
        riv_pic.setallrids(1);


        sb = view.findViewById(R.id.seekBar);
        ivDetele = view.findViewById(R.id.tv_detele);
        // The close icon only hides the banner; initdata hides the icon itself for logged-out
        // users, so they cannot dismiss it.
        ivDetele.setOnClickListener(v->{
            ll_login.setVisibility(View.GONE);
        });
        player = new Player();
        // The duration arrives in milliseconds, so the seek bar's progress is also in
        // milliseconds, the unit format expects.
        player.setGetDuration(new GetDurationCallBack() {
            @Override
            public void duration(int duration) {
                sb.setMax(duration);
                tv_alltime.setText(format(duration));
                if (isPlay) {
                    player.play();
                }

            }
        });
        // On completion the player rewinds to 0 and pauses rather than stopping, so the same
        // source can be played again.
        player.setOnCompletionCallBack(mPlayer -> {
            player.seekto(0);
            player.pause();
            iv_paly.setImageResource(R.mipmap.icon_play);
        });
    }

    private void initdata() {
        iv_rewind.setOnClickListener(this);
        iv_paly.setOnClickListener(this);
        iv_spend.setOnClickListener(this);
        ll_login.setOnClickListener(this);

        btn_over.setOnClickListener(this);

        // Progress changes come both from user drags and from handler ticks, so the 30-second
        // limit also fires during normal playback.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_playtime.setText(format(progress));
                // Logged-out users, and logged-in users without VIP, are rewound to 0 and paused
                // with a preview-ended toast once progress passes 30000 ms.
                if (TextUtils.isEmpty(GermansApplication.token)) {
                    if (progress > 30000) {
                        player.seekto(0);
                        player.pause();
                        iv_paly.setImageResource(R.mipmap.icon_play);
                        ToastUtils.getInstanc(getActivity()).showToast("试听结束");
                    }
                } else {

                    if (!GermansApplication.isVip) {
                        if (progress > 30000) {
                            player.seekto(0);
                            player.pause();
                            iv_paly.setImageResource(R.mipmap.icon_play);
                            ToastUtils.getInstanc(getActivity()).showToast("试听结束");
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only when the drag ends, not on every intermediate progress
                // change.
                player.seekto(seekBar.getProgress());
            }
        });
        // Logged out: banner shown, close icon hidden. Logged in without VIP: banner shown, with
        // the button relabelled to open membership. VIP: banner hidden.
        if (TextUtils.isEmpty(GermansApplication.token)) {
            ll_login.setVisibility(View.VISIBLE);
            ivDetele.setVisibility(View.GONE);
            tipText.setText("仅可试听30秒," + "登录并开通会员收听完整音频");
        } else {
            if (GermansApplication.isVip) {
                ll_login.setVisibility(View.GONE);
            } else {
                ll_login.setVisibility(View.VISIBLE);
                tipText.setText("仅可试听30秒," + "开通会员收听完整音频");
                tv_login.setText("开通会员");

            }
        }
        // If setdata throws, a data-error toast appears, and every step after the failing one is
        // skipped, including audio loading and the ticker.
        try {
            setdata();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(StudyEvent event) {
        code.getData().setReadDetail1(1);
        code.getData().setReadDetail2(1);
        btn_over.setText("已学习");
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                tv_alltime.setText(format(msg.arg1));
            }
            if (msg.what == 2 && showUser) {
                if (player.mediaPlayer != null){
                    sb.setProgress(player.mediaPlayer.getCurrentPosition());
                }
            }
            return true;
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a submitted rating (result 111) marks the article as commented.
        if (resultCode == 111) {
            code.getData().setCommentArticle(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_old_rewind:
                // setProgress first updates the bar and label through onProgressChanged; the seek
                // below then uses the player's position, not the bar.
                sb.setProgress(sb.getProgress() - 10000);
                // Jumps 10 s back from the player's real position.
                player.seekto(player.mediaPlayer.getCurrentPosition() - 10000);
                break;

            case R.id.iv_old_play:
                // Starting playback first pauses NewFragment's player and resets its icon, so only
                // one of the two plays at a time.
                if (player.mediaPlayer.isPlaying()) {
                    iv_paly.setImageResource(R.mipmap.icon_play);
                    player.pause();
                    isPlay = false;
                } else {
                    iv_paly.setImageResource(R.mipmap.icon_stop);
                    NewFragment.player.pause();
                    NewFragment.iv_paly.setImageResource(R.mipmap.icon_play);
                    player.play();
                    isPlay = true;
                }
                break;

            case R.id.iv_old_spend:
                sb.setProgress(sb.getProgress() + 10000);
                player.seekto(player.mediaPlayer.getCurrentPosition() + 10000);
                break;
            case R.id.btn_article_over_old:
                // A value of 2 is treated as not yet studied: setdata labels that state as
                // complete-study and every other value as studied. Only then is the time reported
                // and the event posted.
                if (code.getData().getReadDetail1() == 2) {
                    presenter.browse(code.getData().getId() + "", time, "1");
                }

                if (code.getData().getReadDetail1() == 2) {
                    EventBus.getDefault().post(new StudyEvent());
                    btn_over.setText("已学习");
                }

                // The first tap opens the evaluation screen with request code 999. Once a rating
                // has been submitted, later taps open ReadOverActivity instead.
                if (!code.getData().isCommentArticle()) {
                    startActivityForResult(new Intent(getActivity(), EvaluationActivity.class)
                            .putExtra("id", code.getData().getId() + "").putExtra("type", 1), 999);
                } else {
                    startActivity(new Intent(getActivity(), ReadOverActivity.class));
                }
                break;
            case R.id.ll_article_login:
                // With no token the banner leads to login; otherwise it leads to the VIP details
                // screen.
                if (TextUtils.isEmpty(GermansApplication.token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), VipDetailsActivity.class));
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading from the arguments rather than the constructor field keeps the article available
        // after the system recreates the fragment through the empty constructor.
        code = (ArticleBean) getArguments().getSerializable("code");
        // Guarded because the view can be created again for the same instance, and registering
        // twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        view = inflater.inflate(R.layout.fragment_old, null);
        ininview(view);
        initdata();
        return view;
    }

    @Override
    public void onDestroy() {
        // Ticks are stopped by clearing queued messages and interrupting the thread, and the
        // shared static player is stopped.
        showUser = false;
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (thread != null) {
            thread.interrupt();
        }
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        if (thread != null) {
            thread.interrupt();
        }
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.showUser = isVisibleToUser;
        back = !isVisibleToUser;
    }

    @Override
    public void settype(FacktypeBean tyoe) {

    }

    @Override
    public void setdata(ArticleBean code) {

    }

    /**
     * Fills every view from the article bean. Null remarks are rendered as empty HTML, and
     * HtmlHttpImageGetter fetches any images they reference.
     */
    public void setdata() {
        if (code.getData().getRemarks()!=null) {
            tv_mark.setHtml(code.getData().getRemarks() + "", new HtmlHttpImageGetter(tv_mark));

        }else {
            tv_mark.setHtml("", new HtmlHttpImageGetter(tv_mark));

        }

        String remarks = code.getData().getRemarks() == null ? "" : code.getData().getRemarks();
         // Loads the translationnew.html template and replaces its two marker strings with the
         // article details and remarks before giving it to the AnchorView.
         String html = Commontutils.gethtml("translationnew.html", getActivity()).replace("sssssssss",code.getData().getDetails()).replace("mmmmmm",remarks);
        Log.e("得到的html",html);

        anchorView.setWeb(html);
        tv_date.setText(code.getData().getRelease_time());
        tv_title.setText(code.getData().getTitle());


        // When logged in, the button label follows readDetail1; for logged-out users the button is
        // hidden.
        if (!TextUtils.isEmpty(GermansApplication.token)) {
            Log.e("old得到的code",code.getData().getReadDetail1()+"");
            if (code.getData().getReadDetail1() == 2) {
                btn_over.setText("完成学习");
            } else {
                btn_over.setText("已学习");

            }
        } else {
            btn_over.setVisibility(View.GONE);
        }

        // The loading image is also used on error, so a failed cover load looks the same as one
        // still in progress.
        ImageLoader imageloder = new ImageLoader(getActivity());

        imageloder.setLoadingImage(R.mipmap.icon_loding);
        imageloder.setErrorImage(R.mipmap.icon_loding);
        imageloder.display(riv_pic, code.getData().getDiagram());

        tv_text.setText(Html.fromHtml(code.getData().getDetails()));
        // Only starts loading; the seek bar's maximum and the total time are set later by the
        // duration callback.
        player.playUrl(code.getData().getAudio());
        // 每秒累计学习时长并刷新进度条
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (!thread.isInterrupted()) {
                        Thread.sleep(1000);
                        Message msg = new Message();
                        msg.what = 2;
                        time++;
                        handler.sendMessage(msg);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }
}
