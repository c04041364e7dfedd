/*
 * Shows a full-screen, dimmed popup listing the entries of a FacktypeBean and writes the chosen
 * entry back into a TextView the caller passes in. The constructor inflates the pop_choose layout,
 * sizes and styles the window, and binds a TypeListAdapter built from the same bean. The item
 * listener then reads the title and id at the tapped position from bean.getData(), so the adapter
 * and the listener must index the same list. A touch released below the top edge of the list
 * closes the window, and so does any pick.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.adapter.TypeListAdapter;
import com.garsavo.germanspeaking.bean.FacktypeBean;

public class TypeWindow extends PopupWindow {
    public Context context;
    public View mMenuView;
    public ListView lv_blood;
    public TypeListAdapter adapter;
    public TypeWindow(final Activity context, final TextView tv_name, final FacktypeBean bean) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_choose, null);
        lv_blood = (ListView) mMenuView.findViewById(R.id.lv_pop_blood);
        this.setContentView(mMenuView);
        // FILL_PARENT on both sides together with setClippingEnabled(false) lets the window cover
        // the whole screen, so the translucent background set below works as a dimming layer.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setClippingEnabled(false);
        this.setAnimationStyle(R.style.PopupAnimation);
        // 0xb0000000 is black at alpha 0xb0, which is 176 of 255, so the activity behind still
        // shows through, darkened.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        adapter=new TypeListAdapter(context,bean);
        lv_blood.setAdapter(adapter);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The list's top is in mMenuView's coordinates, the same frame as event.getY().
                // With a top of 300, a release at y 520 closes the popup, while a release at y 120
                // above the list does not.
                int height = mMenuView.findViewById(R.id.lv_pop_blood).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                // Returning true consumes every event, including the DOWN, so this view keeps
                // getting the MOVE and UP events that the check above depends on.
                return true;
            }
        });
        lv_blood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_name.setText(bean.getData().get(position).getTitle());
                // The id is stored as a string in the view's tag, so id 3 becomes "3". Whoever
                // reads the tag later gets the chosen type's id next to the visible title.
                tv_name.setTag(bean.getData().get(position).getId()+"");
                dismiss();
            }
        });
    }

}
