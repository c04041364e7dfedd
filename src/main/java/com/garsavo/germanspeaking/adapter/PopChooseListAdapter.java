/*
 * List adapter for a popup that shows one string per row in item_pop, with the array given to the
 * constructor as its only data; the array must be non-null because getCount reads its length.
 */
package com.garsavo.germanspeaking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavo.germanspeaking.R;

public class PopChooseListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public String[] bloods;

    @Override
    public int getCount() {
        return bloods.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's string itself, so a click handler can read the chosen text directly.
        return bloods[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public PopChooseListAdapter(Context con, String[] konw) {
        this.context = con;
        this.bloods = konw;
        inflater = LayoutInflater.from(con);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // On first use the row is inflated and its TextView cached in a tag; recycled views reuse
        // that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pop, null);
            holder.tv_name = convertView.findViewById(R.id.tv_itempop_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(bloods[position]);
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_name;

    }
}
