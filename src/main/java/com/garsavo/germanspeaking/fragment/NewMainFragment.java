/*
 * Shows the home tab: a featured article header with a row of reader avatars, and a paged article
 * list with pull-to-refresh and load-more. ininview binds the views, attaches the adapter to
 * dataList, and requests the first page and the header. The presenter answers through setHead and
 * setList. page holds the list offset, and id keeps the header article's id for the taps that open
 * ArticleActivity.
 */
package com.garsavo.germanspeaking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.activity.ArticleActivity;
import com.garsavo.germanspeaking.adapter.HomeAdapter;
import com.garsavo.germanspeaking.bean.ArticleListBean;
import com.garsavo.germanspeaking.bean.HeadArticleBean;
import com.garsavo.germanspeaking.contract.MainContract;
import com.garsavo.germanspeaking.presenter.MainPresenter;
import com.garsavo.germanspeaking.view.CircleImageView;
import com.garsavo.germanspeaking.view.RoundImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import thirdparty.picture.loader.ImageLoader;

import java.util.ArrayList;

public class NewMainFragment extends Fragment  implements MainContract.View  ,  View.OnClickListener{

    public MainPresenter presenter;

    /**
     * Backs homeAdapter directly: setList appends to it and refresh clears it, each followed by
     * notifyDataSetChanged.
     */
    public ArrayList<ArticleListBean.DataBean.Dat2Bean.DetailBeanX> dataList;
    public RoundImageView riv_home;
    public LinearLayout rl_add_user; //头像
    public TextView tv_title;//标题
    public TextView tv_date;//时间
    public RefreshLayout mRefreshLayout;
    public TextView tv_start;//开始学习
    public ClassicsFooter footer; //列表底部
    public RecyclerView mRecyclerview;//列表
    /**
     * Offset passed to getList. Load-more adds 7, the same count setList uses to decide whether
     * more items remain.
     */
    public int page = 0;
    public HomeAdapter homeAdapter;
    /**
     * Id of the current header article as text, set in setHead and sent to ArticleActivity on tap.
     */
    public String id="";

    /**
     * Builds a placeholder avatar with the given layout params; setHead uses it to pad the avatar
     * row.
     */
    private CircleImageView getHeadView(ImageLoader loader, LinearLayout.LayoutParams layoutParams) {
        CircleImageView circleImageView = new CircleImageView(getActivity());
        circleImageView.setLayoutParams(layoutParams);
        loader.setLoadingImage(R.mipmap.icon_defu);
        loader.setErrorImage(R.mipmap.icon_defu);
        loader.display(circleImageView,"");
        return circleImageView;
    }

    public View view;
    /**
     * The adapter and list are set up before the first requests, so responses have somewhere to
     * land. The list from offset 0 and the header are both requested here, before initdata
     * attaches the listeners.
     */
    private void ininview(View v){
        dataList = new ArrayList<>();
        homeAdapter = new HomeAdapter(getActivity(), dataList);
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "";
        mRefreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout);
        riv_home = (RoundImageView) v.findViewById(R.id.riv_home_main);
        tv_title = (TextView) v.findViewById(R.id.tv_main_title);
        tv_date = (TextView) v.findViewById(R.id.tv_main_date);
        rl_add_user = (LinearLayout) v.findViewById(R.id.rl_adduser_photo);
        tv_start = (TextView) v.findViewById(R.id.tv_main_start);
        footer = (ClassicsFooter) v.findViewById(R.id.ClassicsFooter);
        mRecyclerview = (RecyclerView) v.findViewById(R.id.mRecyclerView);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerview.setAdapter(homeAdapter);
          presenter = new MainPresenter(this);
         presenter.getList(page);
         presenter.main();
    }

    private void initdata() {
        riv_home.setallrids(1);
        tv_start.setOnClickListener(this);
        riv_home.setOnClickListener(this);
        // Refresh clears the list and resets page to 0 before refetching both the list and the
        // header. It then re-enables load-more, which setList may have switched off.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
               dataList.clear();
               homeAdapter.notifyDataSetChanged();
               page = 0;
               presenter.getList(page);
               presenter.main();
                refreshlayout.finishRefresh();
                refreshlayout.resetNoMoreData();

        });
        // Load-more advances the offset by one page of 7; for example, the third load after a
        // refresh requests offset 21.
        mRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
                page = page + 7;
                presenter.getList(page);
                refreshlayout.finishLoadmore();

        });
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.new_fragment_main,null);
        ininview(view);
        initdata();
        return view;
    }

    /**
     * Clears the avatar row and fills the title, date and cover from the header. It then adds up
     * to three reader avatars and pads with placeholders, so the row ends with three avatars
     * followed by one text view.
     */
    @Override
    public void setHead(HeadArticleBean headArticleBean) {
         rl_add_user.removeAllViews();
         tv_title.setText(headArticleBean.getData().getDetail().getTitle());
         tv_date.setText(headArticleBean.getData().getDetail().getRelease_time());
         ImageLoader loader = new ImageLoader(getActivity());
         loader.setLoadingImage(R.mipmap.icon_loding);
         loader.setErrorImage(R.mipmap.icon_loding);
         loader.display(riv_home, headArticleBean.getData().getDetail().getDiagram());
          // Avatars are 100 by 100. Every avatar after the first uses the left margin of -30 so
          // they overlap, while the first uses params without a margin.
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 100);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(100, 100);
        layoutParams.leftMargin=-30;
        CircleImageView circleImageView1;
         ImageLoader loader1 = new ImageLoader(getContext());
          id = headArticleBean.getData().getDetail().getId()+"";
         // The count is capped at 3: five users give three avatars, and two users give two.
         for (int i = 0; i < (headArticleBean.getData().getUser().size() > 3? 3 : headArticleBean.getData().getUser().size()); i++) {
             circleImageView1 = new CircleImageView(getActivity());
             if (i == 0) {
                 circleImageView1.setLayoutParams(layout);
             } else {
                 circleImageView1.setLayoutParams(layoutParams);
             }
             loader1.setLoadingImage(R.mipmap.icon_defu);
             loader1.setErrorImage(R.mipmap.icon_defu);
             loader1.display(circleImageView1, headArticleBean.getData().getUser().get(i).getHead_portrait());
             rl_add_user.addView(circleImageView1);

         }
         // Pads to three avatars: none present adds three with the first unshifted, one present
         // adds two, two present adds one, and three adds nothing.
         int widgetNumber = rl_add_user.getChildCount();

         if (widgetNumber == 0) {
             for (int i = 0; i < 3; i++) {
                 if (i == 0) {
                     rl_add_user.addView(getHeadView(loader1, layout));
                 } else {
                     rl_add_user.addView(getHeadView(loader1, layoutParams));
                 }
             }
         } else if (widgetNumber == 1) {
             for (int j = 0; j < 2; j++) {
                 rl_add_user.addView(getHeadView(loader1, layoutParams));
             }
         } else if (widgetNumber == 2) {
             rl_add_user.addView(getHeadView(loader1, layoutParams));
         } else {

         }
         // A trailing white text view with a small left padding closes the row.
         TextView t = new TextView(getActivity());
         t.setPadding(10,0,0,0);
         t.setText("");
         t.setTextColor(getResources().getColor(R.color.white));
         rl_add_user.addView(t);
    }

    /**
     * A page of fewer than 7 items is taken as the last, so load-more is turned off on both the
     * footer and the layout; 7 or more leaves it on. Items are appended, so refresh must clear
     * dataList first.
     */
    @Override
    public void setList(ArticleListBean articleListBean) {
        if (articleListBean.getData().getDat2().getDetail().size()>=7){
            footer.setLoadmoreFinished(false);
        }else {
            footer.setLoadmoreFinished(true);
            mRefreshLayout.setLoadmoreFinished(true);
        }
        dataList.addAll(articleListBean.getData().getDat2().getDetail());
        homeAdapter.notifyDataSetChanged();
    }
    /**
     * The cover image and the start button both open ArticleActivity with the header article's id.
     * Before setHead runs, id still holds its initial value.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.riv_home_main:
            case R.id.tv_main_start:
                startActivity(new Intent(getActivity(), ArticleActivity.class).putExtra("id",id));
                break;
        }

    }
}
