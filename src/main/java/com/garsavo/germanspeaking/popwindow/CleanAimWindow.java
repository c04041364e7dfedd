/*
 * Inflates a full-screen popup whose grid is backed by an AimGridviewAdapter built from the
 * caller's boolean array. The adapter holds both the values and their checked flags, and the
 * confirm button reads them back. A tap below the box closes the popup without submitting, so only
 * the button passes a selection on.
 */
package com.garsavo.germanspeaking.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.adapter.AimGridviewAdapter;
import com.garsavo.germanspeaking.presenter.UserInfoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习目的多选弹框，确定后把选中的目的交给 presenter.setdatas
 */
public class CleanAimWindow extends PopupWindow {
    public View mMenuView;
    public GridView gv_aim;
    public AimGridviewAdapter adapter;

    public CleanAimWindow(final Activity context, final UserInfoPresenter presenter, boolean[] choose) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_clean_aim, null);
        gv_aim = (GridView) mMenuView.findViewById(R.id.gv_pop_clean_aim);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        adapter = new AimGridviewAdapter(context, choose);
        gv_aim.setAdapter(adapter);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点在选择框外（背景上）时关闭
                if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getY() > mMenuView.findViewById(R.id.ll_pop_clean_aim).getBottom()) {
                    // Reached only for an ACTION_UP whose y, measured in the root view, lies below
                    // the box's bottom edge; taps beside the box at its height do not close it.
                    dismiss();
                }
                // Consuming every event, including ACTION_DOWN, is what lets the later ACTION_UP
                // reach this listener.
                return true;
            }
        });
        mMenuView.findViewById(R.id.btn_pop_clean_aim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> datas = new ArrayList<>();
                boolean[] chosen = adapter.getChoose();
                // Walks adapter.value by index, so chosen needs at least as many entries; for
                // example, values {A, B, C} with flags {true, false, true} give [A, C], and no
                // flags set gives an empty list that is still sent.
                for (int i = 0; i < adapter.value.length; i++) {
                    if (chosen[i]) {
                        datas.add(adapter.value[i]);
                    }
                }
                presenter.setdatas(datas);
                dismiss();
            }
        });
    }
}
