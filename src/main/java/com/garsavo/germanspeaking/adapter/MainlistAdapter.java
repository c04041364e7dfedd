/*
 * List adapter that reports eight rows and inflates item_mainlist for each, binding only the
 * rounded image view; no per-row data is read, so every row looks the same.
 */
package com.garsavo.germanspeaking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.view.RoundImageView;

public class MainlistAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        // A fixed count, independent of any data.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MainlistAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mainlist, null);
            holder = new ViewHolder();
            holder.iv_pic = convertView.findViewById(R.id.riv_item_mianfind);
            // The holder is stored as the view's tag so a recycled view skips the findViewById
            // lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iv_pic.setallrids( 1);
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_name;
        public TextView tv_title;
        public RoundImageView iv_pic;

    }

}
