/*
 * Parses the JSON once in the constructor and builds the content right away. The word goes to
 * tv_vocab, and each data row is inflated from item_text_html into ll_datas as an HtmlTextView.
 * Each row shows its text in bold, then a colon, then its value rendered as HTML, with images
 * loaded over the network. The window settings come last and match the other full-screen popups.
 */
package com.garsavo.germanspeaking.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.PointKeyBean;
import com.garsavo.germanspeaking.htmltextview.HtmlHttpImageGetter;
import com.garsavo.germanspeaking.htmltextview.HtmlTextView;

/**
 * Keyword details: the word and its rows, from the keyword's JSON (PointKeyBean).
 * A tap on the dimmed area or the close icon dismisses it.
 */
public class PointWindow extends PopupWindow {
    public View mMenuView;
    public TextView tv_vocab;
    public LinearLayout ll_datas;

    public PointWindow(Activity context, String json) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_point, null);
        tv_vocab = mMenuView.findViewById(R.id.tv_pop_point_vocab);
        ll_datas = mMenuView.findViewById(R.id.ll_pop_point_datas);
        // fastjson's special-key detection is turned off for this parse.
        PointKeyBean bean = JSON.parseObject(json, PointKeyBean.class, Feature.DisableSpecialKeyDetect);
        tv_vocab.setText(bean.getVocab());
        // With no datas, only the word is shown.
        if (bean.getDatas() != null) {
            for (PointKeyBean.DatasBean datas : bean.getDatas()) {
                // attachToRoot is false: the row takes ll_datas' layout params but is added
                // explicitly below.
                View item = LayoutInflater.from(context).inflate(R.layout.item_text_html, ll_datas, false);
                HtmlTextView textView = item.findViewById(R.id.htv_item_text);
                // Text and value are inserted into the HTML as given, so any markup in them is
                // rendered; each row gets its own image getter tied to its own view.
                textView.setHtml("<b>" + datas.getText() + "</b>" + ":" + datas.getValue(), new HtmlHttpImageGetter(textView));
                ll_datas.addView(item);
            }
        }
        // The root receives a click only when no child consumes it, so taps on the dimmed area
        // close the window.
        mMenuView.setOnClickListener(v -> dismiss());
        mMenuView.findViewById(R.id.iv_pop_point_close).setOnClickListener(v -> dismiss());
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
