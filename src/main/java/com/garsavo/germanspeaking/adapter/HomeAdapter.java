/*
 * RecyclerView adapter for article rows. Each bind loads the row's diagram image into a rounded
 * image view, shows the title and a line made of release time and teacher, and opens
 * ArticleActivity on tap. The list is held by reference, so its owner must notify the adapter
 * after changing it.
 */
package com.garsavo.germanspeaking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.activity.ArticleActivity;
import com.garsavo.germanspeaking.bean.ArticleListBean;
import com.garsavo.germanspeaking.view.RoundImageView;

import thirdparty.picture.loader.ImageLoader;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.RecyclerHolder> {


    public ArrayList<ArticleListBean.DataBean.Dat2Bean.DetailBeanX> dataList;
    public Context mContext;

    public HomeAdapter(Context ctx, ArrayList<ArticleListBean.DataBean.Dat2Bean.DetailBeanX> data) {
        super();
        this.mContext = ctx;
        this.dataList = data;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(HomeAdapter.RecyclerHolder holder, final int position) {
        holder.iv_pic.setallrids( 1);
        // A new loader is built for each bind, with the same placeholder used while loading and on
        // failure.
        ImageLoader imageLoader = new ImageLoader(mContext);
        imageLoader.setLoadingImage(R.mipmap.icon_loding);
        imageLoader.setErrorImage(R.mipmap.icon_loding);
        imageLoader.display(holder.iv_pic, dataList.get(position).getDiagram());
        holder.tv_title.setText(dataList.get(position).getTitle());
        // For a release time of "10:00" and teacher "T" the line reads "10:00 |  T讲解".
        holder.tv_content.setText(dataList.get(position).getRelease_time() + " |  " + dataList.get(position).getTeacher() + "讲解");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is turned into a String by concatenating an empty string and passed under
                // "id", so the receiver has to read it as a String extra.
                mContext.startActivity(new Intent(mContext, ArticleActivity.class).putExtra("id",dataList.get(position).getId()+""));
            }
        });
    }

    @Override
    public HomeAdapter.RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and false gives the row layout params from the RecyclerView
        // without attaching it; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mainlist, parent, false);
        HomeAdapter.RecyclerHolder holder = new HomeAdapter.RecyclerHolder(view);
        return holder;
    }

    public class RecyclerHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_content;
        public RoundImageView iv_pic;

        private RecyclerHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_item_artic_title);
            tv_content = itemView.findViewById(R.id.tv_item_artic_text);
            iv_pic = itemView.findViewById(R.id.riv_item_mianfind);
        }
    }
}
