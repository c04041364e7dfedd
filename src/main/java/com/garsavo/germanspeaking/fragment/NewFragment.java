/*
 * Shows one article's explanation screen: an audio player with a seek bar and 10-second jumps, a
 * cover image and title, a list of key-word cards, and a WebView page built by splicing the
 * article's explanation and remarks into an HTML template. The article arrives as a serialized
 * ArticleBean in the fragment arguments. onCreateView binds the views and a new Player, then
 * initdata wires listeners and the login/VIP tip, and setdata fills everything, starts loading the
 * audio and starts a thread that posts a tick to the handler every second. Access depends on the
 * static GermansApplication token, userid and isVip fields: without a token, or without VIP, audio
 * stops at 60 seconds, only one key-word card is shown, and explanation blocks are wrapped in
 * collapsed tip divs. Key words clicked in the page call back through the jsToOcKeyWords bridge,
 * which for VIP users decodes the word's Base64 JSON and animates a bottom panel open.
 */
package com.garsavo.germanspeaking.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.activity.EvaluationActivity;
import com.garsavo.germanspeaking.activity.LoginActivity;
import com.garsavo.germanspeaking.activity.ReadOverActivity;
import com.garsavo.germanspeaking.activity.VipDetailsActivity;
import com.garsavo.germanspeaking.bean.ArticleBean;
import com.garsavo.germanspeaking.bean.FacktypeBean;
import com.garsavo.germanspeaking.bean.Keywordbean;
import com.garsavo.germanspeaking.bean.PointKeyBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.ArticleDetailContract;
import com.garsavo.germanspeaking.event.StudyEvent;
import com.garsavo.germanspeaking.htmltextview.HtmlHttpImageGetter;
import com.garsavo.germanspeaking.htmltextview.HtmlTextView;
import com.garsavo.germanspeaking.htmltextview.OnClickATagListener;
import com.garsavo.germanspeaking.popwindow.PointWindow;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Acts as the article-detail contract view, but both contract callbacks are empty, so all content
 * comes from the bean in the arguments; it also handles clicks for every control registered in
 * initdata and ininview.
 */
public class NewFragment extends Fragment implements ArticleDetailContract.View, View.OnClickListener {
    public View view;
    public RoundImageView riv_pic;
    public View bottomLayout, tipLayout;
    public TextView tv_date, tv_title, tv_playtime, tv_alltime, tv_text1, tv_login, tipText, tv_pop_point;
    public LinearLayout ll_add_article, ll_login, ll_point, ll_pop_point;
    /**
     * Static, like player, so the field holds the play button of the most recently created
     * NewFragment view; onClick reaches OldFragment's static counterparts the same way.
     */
    public static ImageView iv_paly;
    public Button btn_over;
    public SeekBar sb;
    /**
     * Article being shown; restored from the arguments in onCreate, and its data is changed in
     * place by getEvent and onActivityResult.
     */
    public ArticleBean code;
    public String id;
    /**
     * Counts the ticks of the thread started in setdata, roughly one per second, and is sent to
     * presenter.browse as the study time.
     */
    public long time = 0;
    public WebView webView;
    /**
     * keywords and keywordKeys are parallel lists filled in setdata for VIP users: keywords.get(i)
     * came from the sku entry whose key is keywordKeys.get(i), in lite order.
     */
    public List<Keywordbean> keywords = new ArrayList<>();
    public List<String> keywordKeys = new ArrayList<>();
    public HtmlTextView tv_mark;
    public ImageView iv_rewind, iv_spend, ivDetele,tv_pop_point_exit;
    /**
     * Holds the template loaded in initdata, then the fully spliced page that setdata hands to the
     * WebView.
     */
    public String html = "";
    public String content = "";
    /**
     * isPlay records that the user asked to play, so onDuration can start playback once loading
     * finishes; showUser gates the tick's seek-bar update to when the fragment is visible; back is
     * only ever set to the inverse of visibility.
     */
    public boolean isPlay = false, back = false,showUser = false;
    /**
     * Static: each ininview call replaces it, and the completion callback addresses it through the
     * class name, so it always means the latest instance's player.
     */
    public static Player player;
    public ArticleDetailPresenter presenter;

    /**
     * A recreated fragment comes through here with no bean; onCreate then depends on the arguments
     * saved by the other constructor.
     */
    public NewFragment() {
    }

    /**
     * The bean is kept both in the field and in the arguments, so the copy in the arguments
     * survives fragment recreation; putSerializable requires ArticleBean to be Serializable.
     */
    public NewFragment(ArticleBean code) {
        this.code = code;
        Bundle args = new Bundle();
        args.putSerializable("code", code);
        setArguments(args);
    }

    /**
     * Contract callback with no body; the screen is built from the argument bean instead.
     */
    @Override
    public void settype(FacktypeBean bean) {

    }

    @Override
    public void setdata(ArticleBean bean) {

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
    public void onDestroy() {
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
    public void onResume() {
        super.onResume();

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        showUser = isVisibleToUser;
        if (isVisibleToUser) {
            back = false;

        } else {
            back = true;
        }
    }

    /**
     * Bound to the Looper of the thread that constructs the fragment. what 1 sets the total time
     * from arg1; setdata sends what 1 with only obj set, so arg1 is 0 and the label reads 00:00
     * until onDuration overwrites it. what 2 copies the player's position in milliseconds into the
     * seek bar, whose max is the duration in the same unit.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                tv_alltime.setText(format(msg.arg1));
            }
            if (msg.what == 2) {
                if(showUser){
                    // The Player's MediaPlayer may not exist yet when the first ticks arrive.
                    if(player.mediaPlayer != null){
                        sb.setProgress(player.mediaPlayer.getCurrentPosition());
                    }
                }
            }
            return true;
        }
    });
    /**
     * Started at the end of setdata and interrupted in onDestroyView and onDestroy.
     */
    public Thread thread;

    @Override
    public void onViewCreated(View view1, Bundle savedInstanceState) {
        super.onViewCreated(view1, savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers both constructors after recreation; arguments holding "code" must have been set,
        // or getArguments() returns null here.
        code = (ArticleBean) getArguments().getSerializable("code");
        // Registers for StudyEvent, which getEvent receives on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no parent applies the layout root's params; the fragment
        // container attaches the view afterwards.
        view = inflater.inflate(R.layout.fragment_new, null);
        ininview(view);
        // Empties the containers from the layout before setdata adds the key-word cards and the
        // WebView.
        ll_point.removeAllViews();
        ll_add_article.removeAllViews();
        initdata();
        initPoint();
        return view;
    }

    private void initPoint() {
        // Any exception thrown in setdata, such as a null field or bad JSON, is caught here and
        // shown as a short toast; views added before the failure stay on screen.
        try {
            setdata();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "数据异常", Toast.LENGTH_SHORT).show();
        }

    }

    private void initdata() {
        iv_rewind.setOnClickListener(this);
        iv_paly.setOnClickListener(this);
        iv_spend.setOnClickListener(this);
        btn_over.setOnClickListener(this);
        ll_login.setOnClickListener(this);
        // Loads the HTML template that setdata fills in.
        html = Commontutils.gethtml("translationnew.html", getActivity());
        Log.e("sdsd",html);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_playtime.setText(format(progress));
                // Without login or VIP only the first 60 seconds may be played
                if (TextUtils.isEmpty(GermansApplication.token)) {
                    // Progress is in milliseconds. Example: progress 60001 is above 60 * 1000 =
                    // 60000, so playback rewinds to 0 and pauses. Both drags and handler ticks
                    // land here, so the cut applies during normal playback too.
                    if (progress > 60 * 1000) {
                        player.seekto(0);
                        player.pause();
                        iv_paly.setImageResource( R.mipmap.icon_play);
                        ToastUtils.getInstanc(getActivity()).showToast("试听结束");
                    }
                } else {
                    // A logged-in user without VIP gets the same 60-second cut; VIP users are
                    // never cut.
                    if (!GermansApplication.isVip) {
                        if (progress > 60 * 1000) {
                            player.seekto(0);
                            player.pause();
                            iv_paly.setImageResource( R.mipmap.icon_play);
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
                // Seeks only when the drag ends, not on every progress step while dragging.
                player.seekto(seekBar.getProgress());
            }
        });
        // Sets up the tip bar: guests get the login prompt, non-VIP users get the VIP prompt with
        // the button relabelled, and VIP users see no tip.
        if (TextUtils.isEmpty(GermansApplication.token)) {
            ll_login.setVisibility(View.VISIBLE);
            // Guests get no close button, so their tip cannot be dismissed.
            ivDetele.setVisibility(View.GONE);
            tipText.setText("仅可试听60秒,登录并开通会员收听完整音频");
        } else {
            if (GermansApplication.isVip) {
                ll_login.setVisibility(View.GONE);
            } else {
                ll_login.setVisibility(View.VISIBLE);
                tipText.setText("仅可试听60秒,开通会员收听完整音频");
                tv_login.setText("开通会员");
            }
        }
    }

    private void ininview(View view) {
        presenter = new ArticleDetailPresenter(this);
        iv_rewind = view.findViewById(R.id.iv_new_rewind);
        iv_paly = view.findViewById(R.id.iv_new_play);
        iv_spend = view.findViewById(R.id.iv_new_spend);
        tv_date = view.findViewById(R.id.tv_new_time);
        tv_title = view.findViewById(R.id.tv_new_title);
        tv_playtime = view.findViewById(R.id.tv_new_playtime);
        tv_alltime = view.findViewById(R.id.tv_new_alltime);
        riv_pic = view.findViewById(R.id.riv_new_pic);
        ll_login = view.findViewById(R.id.ll_article_new_login);
        tv_login = view.findViewById(R.id.tv_article_new_login);
        tv_text1 = view.findViewById(R.id.tv_text_new1);
        ll_point = view.findViewById(R.id.ll_key_point);
        tipText = view.findViewById(R.id.tipText);
        tv_mark = view.findViewById(R.id.tv_mark_new);
        bottomLayout = view.findViewById(R.id.bottomLayout);
        ll_add_article = view.findViewById(R.id.ll_add_aticle);
        sb = view.findViewById(R.id.seek_new_Bar);
        btn_over = view.findViewById(R.id.btn_article_over);
        tipLayout = view.findViewById(R.id.tipLayout);
        tv_pop_point = view.findViewById(R.id.tv_pop_point);
        tv_pop_point_exit = view.findViewById(R.id.tv_pop_point_exit);
        ll_pop_point = view.findViewById(R.id.ll_pop_point);
        ivDetele = view.findViewById(R.id.tv_detele);
        // The close button only hides the tip bar for this view.
        ivDetele.setOnClickListener(v -> ll_login.setVisibility(View.GONE));
        tv_pop_point_exit.setOnClickListener(this);
        // A new player for each created view, stored in the static field.
        player = new Player();
        player.setGetDuration(new Player.getDuration() {
            @Override
            public void onDuration(int duration) {
                // The seek bar's max becomes the duration in milliseconds, so progress and player
                // position share one unit; playback starts at once if play was pressed before
                // loading finished.
                sb.setMax(duration);
                tv_alltime.setText(format(duration));
                if (isPlay) {
                    player.play();
                }
            }
        });
        player.setOnCompletionCallBack(new Player.OnCompletionCallBack() {
            @Override
            public void onComPletionCall(Player player) {
                // Rewinds and pauses at the end, so the next play starts from the beginning.
                NewFragment.player.seekto(0);
                NewFragment.player.pause();
                iv_paly.setImageResource(R.mipmap.icon_play);
            }
        });
    }
    /**
     * Converts milliseconds to mm:ss. Example: 125000 ms gives 125 s, then minutes 2 and seconds
     * 5, so "02:05". Minutes are taken modulo 60 and hours are not part of the output, so 3725000
     * ms (1 h 2 min 5 s) also shows "02:05".
     */
    private String format(long times) {
        long totalSeconds = times / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) ((totalSeconds / 60) / 60 % 60);
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Needs code with non-null data and a non-null explanation text. Fills the screen in this
     * order: remarks, key-word cards, header, finish button, WebView page, cover image, intro
     * text, then starts loading the audio and starts the tick thread.
     */
    public void setdata() {
        id = code.getData().getId()+"";
        if (code.getData().getRemarks() != null) {
            // The remarks go both into this text view and, further down, into the template.
            tv_mark.setHtml(code.getData().getRemarks()+"", new HtmlHttpImageGetter(tv_mark));
        } else {
            tv_mark.setHtml("", new HtmlHttpImageGetter(tv_mark));
        }
        String sku = code.getData().getSku();
        // Parse the sku JSON into an object of keyword entries
        JSONObject jsonObject = JSON.parseObject(sku, Feature.DisableSpecialKeyDetect);
        // A null parse result leaves entries null, so no key-word cards are added.
        Set<Map.Entry<String, Object>> entries = jsonObject == null ? null : jsonObject.entrySet();
        if (entries != null) {
            // Without a user id only the first entry the iteration yields is shown, as a card
            // built from its raw JSON with the entry key as title; the break stops after one.
            if (TextUtils.isEmpty(GermansApplication.userid)) {
                for (Map.Entry<String, Object> m : entries) {
                    String key = m.getKey();
                    String value = m.getValue().toString();
                    ll_point.addView(Textpoints(value, key));
                    break;
                }
            } else {
                if (GermansApplication.isVip) {
                    // Order the keywords by their "lite" index
                    keywords.clear();
                    keywordKeys.clear();
                    // For each position k from 0 to size-1, scans all entries and takes the first
                    // whose lite equals k. Example: entries A with lite 1 and B with lite 0 give B
                    // at k=0 and A at k=1. A lite outside 0..size-1 is never picked, and for
                    // duplicate lite values only the first match in iteration order is kept. Each
                    // value is parsed again on every pass.
                    for (int k = 0; k < entries.size(); k++) {
                        Iterator<Map.Entry<String, Object>> it = entries.iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, Object> m = it.next();
                            String key = m.getKey();
                            Keywordbean keywordbean = JSON.parseObject(m.getValue().toString(), Keywordbean.class, Feature.DisableSpecialKeyDetect);
                            if (k == keywordbean.getLite()) {
                                keywords.add(keywordbean);
                                keywordKeys.add(key);
                                break;
                            }
                        }
                    }
                    // Cards are added in lite order, each paired with the key found beside it.
                    for (int i = 0; i < keywords.size(); i++) {
                        Log.e("重点词汇", keywords.get(i).getVocab());
                        ll_point.addView(Textpoint(keywords.get(i), keywordKeys.get(i)));
                    }
                } else {
                    // A logged-in user without VIP also sees only the first entry, on the card
                    // whose icon leads to login or the VIP page.
                    for (Map.Entry<String, Object> m : entries) {
                        String key = m.getKey();
                        String value = m.getValue().toString();
                        ll_point.addView(Textpoints(value, key));
                        break;
                    }
                }
            }
        }
        tv_date.setText(code.getData().getRelease_time());
        tv_title.setText(code.getData().getExplain_title());
        riv_pic.setallrids(1);
        tv_text1.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A readDetail2 of 2 means the article is still unfinished, so the button offers to finish
        // it; any other value shows it as studied. Guests get no button.
        if (!TextUtils.isEmpty(GermansApplication.token)) {
            if (code.getData().getReadDetail2() == 2) {
                btn_over.setText("完成学习");
            } else {
                btn_over.setText("已学习");
            }
        } else {
            btn_over.setVisibility(View.GONE);
        }
        // Splits on the opening tag; parts[0] is the text before the first block and is kept
        // unchanged. Each later part splits on the closing tag into pieces[0], the block, and
        // pieces[1], the text after it. Example: "a<jiangjie>b</jiangjie>c" gives parts ["a",
        // "b</jiangjie>c"] and pieces ["b", "c"], so a guest gets a + div(b) + c.
        String[] parts = code.getData().getExplain_details().split("<jiangjie>");
        content = parts[0];
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            String[] pieces = part.split("</jiangjie>");
            for (int j = 0; j < pieces.length; j++) {
                // Guests and non-VIP users get even-indexed pieces wrapped in the collapsed div;
                // VIP users get every piece appended plainly.
                if (TextUtils.isEmpty(GermansApplication.token)) {
                    if (j % 2 == 1) {
                        content += pieces[j];
                    } else {
                        // The div's inline style caps the block at 125px with hidden overflow, and
                        // its onclick calls a function in the page script.
                        content += "<div class=\"zdy-tips hide\" style=\"max-height:125px;overflow:hidden;\" onclick = \"jsToOcJangJie()\">" + pieces[j] + "</div>";
                    }
                } else {
                    if (GermansApplication.isVip) {
                        content += pieces[j];
                    } else {
                        if (j % 2 == 1) {
                            content += pieces[j];
                        } else {
                            content += "<div class=\"zdy-tips hide\" style=\"max-height:125px;overflow:hidden;\" onclick = \"jsToOcJangJie()\">" + pieces[j] + "</div>";
                        }
                    }
                }

            }
        }
        // Puts the assembled explanation and then the remarks, or an empty string when they are
        // null, into the template's two marker strings.
        html = html.replace("sssssssss", content);
        html = html.replace("mmmmmm", code.getData().getRemarks() == null ? "" : code.getData().getRemarks());
        // Turn each x="" marker into a clickable keyword that passes its datas value to jsToOcKeyWords
        String[] markerParts = html.split("x=\"\"");
        // There are markerParts.length - 1 markers. Each datas value comes from the segment before
        // its marker: the first datas=" in that segment, up to two characters before its end.
        // Example: a segment ending in <span datas="abc" yields abc, dropping the closing quote
        // and the space. replaceFirst always hits the leftmost marker still left, which is the
        // i-th, because the earlier ones were already replaced.
        for (int i = 0; i < markerParts.length - 1; i++) {
            int index = markerParts[i].indexOf("datas=\"") + 7;
            int index2 = markerParts[i].length() - 2;
            String datas = markerParts[i].substring(index, index2);
            html = html.replaceFirst("x=\"\"", "class=\"zdy-underline\"; onclick = \"jsToOcKeyWords(this,'" + datas + "')\"");
            Log.e("jhhj", datas);
        }

        // The WebView is added only after html is fully built, since the page is loaded from this
        // string.
        ll_add_article.addView(Webview(html, null));
        ImageLoader imageLoader = new ImageLoader(getActivity());
        imageLoader.setLoadingImage(R.mipmap.icon_loding);
        imageLoader.setErrorImage(R.mipmap.icon_loding);
        imageLoader.display(riv_pic, code.getData().getDiagram());
        tv_text1.setText(code.getData().getExplain_content());
        // Loading is asynchronous: onDuration later sets the seek bar range and starts playback if
        // play was pressed.
        player.playUrl(code.getData().getExplain_audio());
        Message message = new Message();
        message.what = 1;
        message.obj = code.getData().getExplain_audio();
        handler.sendMessage(message);
        // Sleeps one second, then posts a what-2 tick and adds to time. When interrupted, sleep
        // throws InterruptedException, which ends the loop and the thread.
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

    /**
     * Builds a VIP key-word card titled with the vocab, with one HTML row per datas entry; the
     * second title view is filled but hidden.
     */
    private View Textpoint(Keywordbean keyword, String key) {
        Log.e("得到的重点词汇", keyword.toString());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_key_point, null);
        LinearLayout linearLayout = view.findViewById(R.id.ll_item_point);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixel values.
        params.topMargin = 40;
        params.bottomMargin = 20;
        view.setLayoutParams(new LinearLayout.LayoutParams(params));
        TextView tv_name = view.findViewById(R.id.tv_item_point);
        TextView tv_name1 = view.findViewById(R.id.tv_item_points);
        tv_name.setText(keyword.getVocab());
        tv_name1.setText(keyword.getVocab());
        tv_name1.setVisibility(View.GONE);
        for (int i = 0; i < keyword.getDatas().size(); i++) {
            // Example: text "noun" and value "x" render as "<b>noun</b>:x".
            String value = "<b>" + keyword.getDatas().get(i).getText() + "</b>" + ":" + keyword.getDatas().get(i).getValue();
            linearLayout.addView(Texthtml(value));
        }
        return view;
    }

    /**
     * Builds the restricted card from the raw JSON of one sku entry, titled with the entry key,
     * with the same rows as the VIP card plus an icon that leads to login for guests and to the
     * VIP page otherwise.
     */
    private View Textpoints(String s, String key) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_key_point_yy, null);
        LinearLayout linearLayout = view.findViewById(R.id.ll_item_point);
        ImageView imageView = view.findViewById(R.id.iv_item_yys);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 40;
        params.bottomMargin = 20;
        view.setLayoutParams(new LinearLayout.LayoutParams(params));
        TextView tv_name = view.findViewById(R.id.tv_item_point);
        tv_name.setText(key);
        Keywordbean keywordbean = JSON.parseObject(s, Keywordbean.class, Feature.DisableSpecialKeyDetect);
        for (int i = 0; i < keywordbean.getDatas().size(); i++) {
            String value = "<b>" + keywordbean.getDatas().get(i).getText() + "</b>" + ":" + keywordbean.getDatas().get(i).getValue();
            linearLayout.addView(Texthtml(value));
        }
        imageView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(GermansApplication.token)) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else startActivity(new Intent(getActivity(), VipDetailsActivity.class));
        });
        return view;
    }

    /**
     * Builds an HTML text row whose icon always opens the login screen.
     */
    private View Texthtml_jiangjie(String s) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_text_yingchang, null);
        HtmlTextView textView = view.findViewById(R.id.htv_item_text_yy);
        ImageView imageView = view.findViewById(R.id.iv_item_yy);
        imageView.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        });
        textView.setHtml(s, new HtmlHttpImageGetter(textView));
        return view;
    }

    /**
     * Builds one HTML row. Clicking a link decodes the link's visible text as Base64 into a UTF-8
     * string; users with a user id see it in a PointWindow anchored below the row.
     */
    private View Texthtml(String s) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_text_html, null);
        HtmlTextView textView = view.findViewById(R.id.htv_item_text);
        textView.setOnClickATagListener(new OnClickATagListener() {
            @Override
            public void onClick(View widget, String spannedText, String href) {
                String encodeStr = null;
                try {
                    encodeStr = new String(Base64.decode(spannedText, Base64.DEFAULT), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.e("ssds", encodeStr);
                if (!TextUtils.isEmpty(GermansApplication.userid)) {
                    PointWindow pointWindow = new PointWindow(getActivity(), encodeStr);
                    pointWindow.showAsDropDown(view, 0, 0, Gravity.NO_GRAVITY);
                }
            }
        });
        textView.setHtml(s, new HtmlHttpImageGetter(textView));
        return view;
    }

    /**
     * Registering jsToOcKeyWords under the JavaScript name "onclick" means page script reaches the
     * bridge methods as onclick.<method>(...). clearCache(true) also clears disk-cached files. The
     * WebView is kept in a field so testJS can call into the page later.
     */
    private View Webview(String html, String s3) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_webview, null);
        AnchorView anchorView = view.findViewById(R.id.kj);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 40;
        params.bottomMargin = 20;
        anchorView.mWebView.setWebChromeClient(new WebChromeClient());
        anchorView.mWebView.addJavascriptInterface(new jsToOcKeyWords(), "onclick");
        anchorView.mWebView.clearCache(true);
        webView = anchorView.mWebView;
        anchorView.setWeb(html);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_new_play:
                // Play and pause also update isPlay, which onDuration checks when loading
                // finishes.
                if (player.mediaPlayer.isPlaying()) {
                    isPlay = false;
                    iv_paly.setImageResource(R.mipmap.icon_play);
                    player.pause();
                } else {
                    iv_paly.setImageResource(R.mipmap.icon_stop
                    );
                    // Pauses OldFragment's static player and resets its icon, so only one of the
                    // two players sounds at a time.
                    OldFragment.player.pause();
                    OldFragment.iv_paly.setImageResource(R.mipmap.icon_play);
                    player.play();
                    isPlay = true;
                }
                break;
            case R.id.iv_new_rewind:
                // The seek bar moves first so the time label updates at once, and the player then
                // seeks relative to its real position. Example: at 25000 ms, rewind targets 15000.
                // setProgress clamps to the bar's range.
                sb.setProgress(sb.getProgress() - 10 * 1000);
                player.seekto(player.mediaPlayer.getCurrentPosition() - 10 * 1000);
                break;
            case R.id.iv_new_spend:
                sb.setProgress(sb.getProgress() + 10 * 1000);
                player.seekto(player.mediaPlayer.getCurrentPosition() + 10 * 1000);
                break;
            case R.id.btn_article_over:
                // Reports study time and posts StudyEvent only for an unfinished article. The post
                // is made on the main thread with a MAIN subscriber, so this fragment's getEvent
                // runs at once and sets readDetail2 to 1, and a second tap does not report again.
                if (code.getData().getReadDetail2() == 2) {
                    presenter.browse(id, time, "2");
                    EventBus.getDefault().post(new StudyEvent());
                    btn_over.setText("已学习");
                }
                // An article that already has a comment opens ReadOverActivity; otherwise
                // EvaluationActivity opens with request code 999, and onActivityResult marks the
                // article as commented.
                if (code.getData().isCommentArticle() == true) {
                    startActivity(new Intent(getActivity(), ReadOverActivity.class));
                } else {
                    startActivityForResult(new Intent(getActivity(), EvaluationActivity.class).putExtra("id", code.getData().getId() + "").putExtra("type", 2), 999);
                }
                break;
            case R.id.ll_article_new_login:
                if (TextUtils.isEmpty(GermansApplication.token)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), VipDetailsActivity.class));
                }
                break;
            case R.id.tv_pop_point_exit:
                closeWordsView();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(StudyEvent event) {
        code.getData().setReadDetail1(1);
        code.getData().setReadDetail2(1);
        btn_over.setText("已学习");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 111 counts; requestCode is not checked.
        if (resultCode == 111) {
            code.getData().setCommentArticle(true);
        }
    }


    public final class jsToOcKeyWords {
        private jsToOcKeyWords() {
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void jsToOcKeyWord(Object text, String datas) {
            if (!TextUtils.isEmpty(GermansApplication.userid)) {
                if (GermansApplication.isVip) {
                    Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                        showWord(datas);
                    });
                } else {
                    Log.e("Thread", "jsToOcKeyWord: " + Thread.currentThread().getId());
                    testJS();
                    startActivity(new Intent(getActivity(), VipDetailsActivity.class));
                }

            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void jsToOcJang() {
            if (TextUtils.isEmpty(GermansApplication.token)) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), VipDetailsActivity.class));
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void testJS() {
        Log.e("Thread", "testJS: " + Thread.currentThread().getId());
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:jsToDelKeyWordsStyle1()");
            }
        });
    }

    /**
     * isShow is true while the word panel is open or opening; minHeight is never changed and stays
     * 0, the collapsed height.
     */
    public boolean isShow = false;
    public int maxHeight = 0;
    public int minHeight = 0;

    /**
     * If the panel is already open it is collapsed at once, then refilled and reopened straight
     * away. From closed, opening waits 200 ms so a layout pass can measure the new rows, because
     * openWordsView reads getMeasuredHeight.
     */
    private void showWord(String datas) {
        String encodeStr = "";
        try {
            encodeStr = new String(Base64.decode(datas, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (isShow) {
            ll_pop_point.removeAllViews();
            tipLayout.setVisibility(View.INVISIBLE);
            params = ((RelativeLayout.LayoutParams) tipLayout.getLayoutParams());
            params.height = 0;
            tipLayout.setLayoutParams(params);
        }
        showWords(encodeStr);
        if (isShow) {
            openWordsView();
        } else {
            tipLayout.postDelayed(() -> {
                openWordsView();
            }, 200);
        }
    }

    private void showWords(String word) {
        // The decoded string must be a JSON object matching PointKeyBean with a datas list; each
        // entry becomes one row.
        PointKeyBean pointKeyBean = JSON.parseObject(word, PointKeyBean.class, Feature.DisableSpecialKeyDetect);
        tv_pop_point.setText(pointKeyBean.getVocab());
        ll_pop_point.removeAllViews();
        for (int i = 0; i < pointKeyBean.getDatas().size(); i++) {
            ll_pop_point.addView(Texthtml(pointKeyBean.getDatas().get(i)));
        }
    }

    /**
     * Reads the target height before forcing the height to 0, then animates from 0 to it over 300
     * ms; the panel turns visible on the first frame.
     */
    private void openWordsView() {
        maxHeight = tipLayout.getMeasuredHeight();
        params = ((RelativeLayout.LayoutParams) tipLayout.getLayoutParams());
        params.height = 0;
        tipLayout.setLayoutParams(params);
        ValueAnimator animator;
        animator = ValueAnimator.ofInt(minHeight, maxHeight);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            tipLayout.setVisibility(View.VISIBLE);
            params = ((RelativeLayout.LayoutParams) tipLayout.getLayoutParams());
            params.height = (Integer) animation.getAnimatedValue();
            tipLayout.setLayoutParams(params);
        });
        animator.start();
        isShow = true;
    }

    private View Texthtml(PointKeyBean.DatasBean datasBean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_text_html, null);
        HtmlTextView textView = view.findViewById(R.id.htv_item_text);
        String value = "<b>" + datasBean.getText() + "</b>" + ":" + datasBean.getValue();
        textView.setHtml(value, new HtmlHttpImageGetter(textView));
        return view;
    }
    /**
     * Shared by the open and close animations and showWord, and rewritten before each use.
     */
    public RelativeLayout.LayoutParams params;


    /**
     * Calls testJS first, then animates from the measured height to 0. Only when the animation
     * ends is the panel hidden, cleared and set back to WRAP_CONTENT, so the next measurement
     * reflects its content; isShow is cleared only at that point.
     */
    private void closeWordsView() {
        testJS();
        maxHeight = tipLayout.getMeasuredHeight();
        ValueAnimator animator;
        animator = ValueAnimator.ofInt(maxHeight, minHeight);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            params = ((RelativeLayout.LayoutParams) tipLayout.getLayoutParams());
            params.height = (Integer) animation.getAnimatedValue();
            tipLayout.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tipLayout.setVisibility(View.INVISIBLE);
                ll_pop_point.removeAllViews();
                params = ((RelativeLayout.LayoutParams) tipLayout.getLayoutParams());
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                tipLayout.setLayoutParams(params);
                isShow = false;
            }
        });
        animator.start();
    }
}
