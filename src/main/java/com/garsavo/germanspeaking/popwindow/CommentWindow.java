/*
 * Reuses ChooseWindow's list popup with a PopCommentListAdapter over sexs; a pick shows the label
 * in tv_name and sends gender to presenter.modify as the 1-based row number.
 */
package com.garsavo.germanspeaking.popwindow;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garsavo.germanspeaking.adapter.PopCommentListAdapter;
import com.garsavo.germanspeaking.presenter.UserInfoPresenter;

/**
 * 性别选择弹框：1 男，2 女
 */
public class CommentWindow extends ChooseWindow {

    public CommentWindow(final Activity context, final TextView tv_name, final String[] sexs, final UserInfoPresenter presenter) {
        super(context, new PopCommentListAdapter(context, sexs), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_name.setText(sexs[position]);
                // Row 0 sends "1" and row 1 sends "2", so sexs must be ordered to match those
                // codes.
                presenter.modify("gender", (position + 1) + "", context, false);
            }
        });
    }
}
