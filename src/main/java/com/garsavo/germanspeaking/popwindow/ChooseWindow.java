/*
 * Builds a full-screen list popup over a dimmed backdrop and hands a row tap to a pick handler
 * before closing. The public constructor wires that handler to an occupation list: the picked
 * string is shown in tv_name and sent to presenter.modify under the key occupation. CommentWindow
 * reuses the package-private constructor with its own adapter and handler.
 */
package com.garsavo.germanspeaking.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.adapter.PopChooseListAdapter;
import com.garsavo.germanspeaking.presenter.UserInfoPresenter;

/**
 * 职业选择弹框：以单项的 JSON 数组保存
 */
public class ChooseWindow extends PopupWindow {
    public View mMenuView;
    public ListView lv_blood;

    public ChooseWindow(final Activity context, final TextView tv_name, final String[] occupation, final UserInfoPresenter presenter) {
        this(context, new PopChooseListAdapter(context, occupation), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from the same occupation array, so position indexes it
                // directly.
                tv_name.setText(occupation[position]);
                presenter.modify("occupation", occupation[position], context, true);
            }
        });
    }

    /** The list popup itself: a pick is handed to onPick, then the popup closes. */
    ChooseWindow(Activity context, BaseAdapter adapter, final AdapterView.OnItemClickListener onPick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_choose, null);
        lv_blood = (ListView) mMenuView.findViewById(R.id.lv_pop_blood);
        this.setContentView(mMenuView);
        // MATCH_PARENT in both directions, together with disabled clipping, lets the popup and its
        // dim backdrop cover the whole screen.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.PopupAnimation);
        // A semi-transparent black backdrop behind the list.
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        lv_blood.setAdapter(adapter);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点在列表外（背景上）时关闭
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                // Returning true for every event, ACTION_DOWN included, keeps the gesture on this
                // view so that its ACTION_UP arrives here; touches the list handles never reach
                // this listener.
                return true;
            }
        });
        lv_blood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's handler runs first, and the popup closes after it returns.
                onPick.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
    }
}
