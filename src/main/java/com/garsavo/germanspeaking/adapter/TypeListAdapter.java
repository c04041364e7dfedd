/*
 * Popup list adapter over the data list inside a FacktypeBean, showing each entry's title in
 * item_pop. Count, items and row text are all read from the bean's data on each call, so changes
 * to that list show up once the list view is refreshed.
 */
package com.garsavo.germanspeaking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.FacktypeBean;

public class TypeListAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public FacktypeBean bloods;

    @Override
    public int getCount() {
        // Requires getData() to be non-null; an empty list shows no rows.
        return bloods.getData().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the data element itself rather than its title, so the caller gets the whole
        // entry for the tapped row.
        return bloods.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public TypeListAdapter(Context con, FacktypeBean konw) {
        this.context = con;
        this.bloods = konw;
        inflater = LayoutInflater.from(con);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_pop, null);
            holder.tv_name = convertView.findViewById(R.id.tv_itempop_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(bloods.getData().get(position).getTitle());
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_name;

    }
}
