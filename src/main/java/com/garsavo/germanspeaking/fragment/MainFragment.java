/*
 * Shows the home screen: a head article with title, date, image and up to three overlapping
 * avatars plus a "正在学习" label, and below it a list of article rows loaded page by page. ininview
 * creates MainPresenter and immediately requests list offset 0 and the head. Results come back
 * through setHead and setList. Pull-to-refresh resets the offset and clears the rows before
 * requesting again, while load-more advances the offset by 7 and appends. Tapping a row or the
 * start button opens ArticleActivity with the article id as a string extra.
 */
package com.garsavo.germanspeaking.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.activity.ArticleActivity;
import com.garsavo.germanspeaking.bean.ArticleListBean;
import com.garsavo.germanspeaking.bean.HeadArticleBean;
import com.garsavo.germanspeaking.contract.MainContract;
import com.garsavo.germanspeaking.presenter.MainPresenter;
import com.garsavo.germanspeaking.view.CircleImageView;
import com.garsavo.germanspeaking.view.RoundImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import thirdparty.picture.loader.ImageLoader;

/**
 * 主页
 */
public class MainFragment extends Fragment  implements MainContract.View,View.OnClickListener{
    public View view;
    public LinearLayout ll_list, rl_add_user;
    public MainPresenter presenter;

    public ClassicsFooter footer;
    /**
     * An offset passed to getList rather than a page number: it goes 0, 7, 14 and so on as more
     * rows are loaded.
     */
    public int page=0;
    public RefreshLayout mRefreshLayout;
    public TextView tv_title, tv_date, tv_start;
    public RoundImageView riv_home;//头部图片
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_main,null);
        ininview(view);
        initdata();
        return view;
    }
    private void initdata() {
        riv_home.setallrids(1);
        tv_start.setOnClickListener(MainFragment.this);
        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page to 0 and removing the existing rows before the new request
                // matters because setList only appends; without removeAllViews, a refresh would
                // show every row twice.
                page=0;
                ll_list.removeAllViews();
                presenter.getList(page);
                presenter.main();
                // Ends the refresh animation right away instead of waiting for the presenter's
                // responses.
                refreshLayout.finishRefresh();
            }
        });
        //加载
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Advances the offset by 7, for example from 7 to 14 on the second load-more. Rows
                // returned for the new offset are appended below the existing ones.
                page=page+7;
                presenter.getList(page);
                refreshLayout.finishLoadmore();
            }
        });
    }
    @Override
    public void setHead(HeadArticleBean bean) {
        // Removes the previous avatars and label, so a refresh replaces them instead of stacking a
        // second set.
        rl_add_user.removeAllViews();
        tv_title.setText(bean.getData().getDetail().getTitle());
        tv_date.setText(bean.getData().getDetail().getRelease_time());
        ImageLoader loader = new ImageLoader(getActivity());
        loader.setLoadingImage(R.mipmap.icon_loding);
        loader.setErrorImage(R.mipmap.icon_loding);
        loader.display(riv_home, bean.getData().getDetail().getDiagram());
        // params carries a -30 left margin so that each later avatar overlaps the one before it;
        // params1 has no margin and is used for the first avatar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(100, 100);
        params.leftMargin = -30;
        ImageLoader loader1 = new ImageLoader(getContext());
        ImageView imageView = new CircleImageView(getActivity());
        // Stores the head article id as a string so onClick can open it; the tag stays null until
        // the first setHead call.
        tv_start.setTag(bean.getData().getDetail().getId()+"");
        imageView.setLayoutParams(params1);
        loader1.setLoadingImage(R.mipmap.icon_defu);
        loader1.setErrorImage(R.mipmap.icon_defu);
        // Expects at least one user in the list, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        loader1.display(imageView, bean.getData().getUser().get(0).getHead_portrait());
        rl_add_user.addView(imageView);
        // Caps the avatar count at 3. With 5 users, i is 3 and the loop adds users 1 and 2, giving
        // three avatars in total; with 1 user the loop is skipped.
        int i=(bean.getData().getUser().size()>3)?3:bean.getData().getUser().size();
        for (int c = 1; c < i; c++) {
            ImageView imageView1 = new CircleImageView(getActivity());
            imageView1.setLayoutParams(params);
            loader1.setLoadingImage(R.mipmap.icon_defu);
            loader1.setErrorImage(R.mipmap.icon_defu);
            loader1.display(imageView1, bean.getData().getUser().get(c).getHead_portrait());
            rl_add_user.addView(imageView1);
        }
        TextView textView = new TextView(getActivity());
        textView.setPadding(10, 0, 0, 0);
        textView.setText("正在学习");
        textView.setTextColor(getResources().getColor(R.color.white));
        rl_add_user.addView(textView);
    }

    @Override
    public void setList(ArticleListBean bean) {
        // An empty page marks the footer as fully loaded, which shows the "已经到底了" text; any
        // non-empty page re-enables load-more.
        if (bean.getData().getDat2().getDetail().size()==0){
            footer.setLoadmoreFinished(true);
        }else {
            footer.setLoadmoreFinished(false);
        }
        for (int i = 0; i < bean.getData().getDat2().getDetail().size(); i++) {
            ll_list.addView(item(bean.getData().getDat2().getDetail().get(i)));
        }
    }

    private void ininview(View view) {
        // Assigns a static field on ClassicsFooter, so the new text applies to every
        // ClassicsFooter in the app, not just this one.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED="- 已经到底了 -";
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        ll_list = view.findViewById(R.id.ll_list);
        riv_home = view.findViewById(R.id.riv_home_main);
        tv_title = view.findViewById(R.id.tv_main_title);
        tv_date = view.findViewById(R.id.tv_main_date);
        rl_add_user = view.findViewById(R.id.rl_adduser_photo);
        tv_start = view.findViewById(R.id.tv_main_start);
        footer= view.findViewById(R.id.ClassicsFooter);
        // The first requests go out here, before initdata attaches the refresh listeners; page is
        // still 0 at this point.
        presenter=new MainPresenter(this);
        presenter.getList(page);
        presenter.main();
    }
    /**
     * Builds one list row from a detail item, with its image, its title, and a subtitle made of
     * release time and teacher.
     */
    private View item(ArticleListBean.DataBean.Dat2Bean.DetailBeanX bean) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_mainlist, null);
        TextView tv_title = inflate.findViewById(R.id.tv_item_artic_title);
        TextView tv_text = inflate.findViewById(R.id.tv_item_artic_text);
        RoundImageView riv= inflate.findViewById(R.id.riv_item_mianfind);
        riv.setallrids(1);
        ImageLoader loader = new ImageLoader(getActivity());
        loader.setLoadingImage(R.mipmap.icon_loding);
        loader.setErrorImage(R.mipmap.icon_loding);
        loader.display(riv, bean.getDiagram());
        tv_title.setText(bean.getTitle());
        tv_text.setText(bean.getRelease_time()+" |  "+bean.getTeacher()+"讲解");
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Sends the id as a String extra named "id", the same form the start button uses in
            // onClick.
            startActivity(new Intent(getActivity(),ArticleActivity.class).putExtra("id",""+bean.getId()));
            }
        });
        return inflate;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_main_start:
                // Guards against a tap that arrives before setHead has set the tag.
                if (tv_start.getTag() != null) {
                    startActivity(new Intent(getActivity(),ArticleActivity.class).putExtra("id",tv_start.getTag().toString()));
                }
                break;
        }
    }
}
