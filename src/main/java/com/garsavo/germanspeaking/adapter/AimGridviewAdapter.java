/*
 * Grid adapter for seven fixed goal labels, each drawn as a toggle. Tapping a label flips its flag
 * in the choose array and switches it between white-on-blue and grey styling at once, without a
 * data-set refresh. The caller supplies the flag array in the constructor and reads the same array
 * back through getChoose, so selections are written into the caller's array.
 */
package com.garsavo.germanspeaking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavo.germanspeaking.R;

public class AimGridviewAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public String[] value = {"拿下考试", "搞定工作", "兴趣爱好", "教育宝宝", "能力提升", "生活所需","其他"};
    /**
     * Sized to the labels by default but replaced by the constructor's array, which must hold at
     * least seven entries or getView will index past its end.
     */
    public boolean[] choose = new boolean[value.length];

    @Override
    public int getCount() {
        return value.length;
    }

    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public AimGridviewAdapter(Context context, boolean[] bl) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Stores the reference rather than a copy, so taps change bl itself.
        this.choose = bl;
    }

    public boolean[] getChoose() {
        return this.choose;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_text_choose, null);
            holder = new ViewHolder();
            holder.tv_title = convertView.findViewById(R.id.tv_item_clean_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(value[position]);
        // Styling is reapplied on every bind because a recycled view may still carry the colours
        // of the row it showed before.
        if (choose[position]) {
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.white, null));
            holder.tv_title.setBackgroundResource(R.drawable.bule_change_btn_shiming_bg);
        } else {
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_input2, null));
            holder.tv_title.setBackgroundResource(R.drawable.hui_change_btn_shiming_bg);
        }
        // The listener is set again on each bind so it captures this row's position and holder
        // rather than those from the view's earlier use.
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choose[position]) {
                    choose[position] = false;
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.text_input2, null));
                    holder.tv_title.setBackgroundResource(R.drawable.hui_change_btn_shiming_bg);
                } else {
                    choose[position] = true;
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.white, null));
                    holder.tv_title.setBackgroundResource(R.drawable.bule_change_btn_shiming_bg);
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_title;

    }

}
