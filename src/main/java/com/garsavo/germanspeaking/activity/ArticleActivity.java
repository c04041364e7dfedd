/*
 * Article detail screen with two pages, an old and a new version of the article, held in a
 * MyViewPager and switched by swiping or by tapping the two tab headers. onCreate binds the views
 * and builds the presenter, then asks it for the article whose id came in the launching intent.
 * The presenter answers through setdata, which builds both fragments from the bean, installs the
 * adapter and opens the new page. The helper set keeps the header colours and companion views in
 * step with whichever page is selected.
 */
package com.garsavo.germanspeaking.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.adapter.MyViewAdapter;
import com.garsavo.germanspeaking.bean.ArticleBean;
import com.garsavo.germanspeaking.bean.FacktypeBean;
import com.garsavo.germanspeaking.contract.ArticleDetailContract;
import com.garsavo.germanspeaking.fragment.NewFragment;
import com.garsavo.germanspeaking.fragment.OldFragment;
import com.garsavo.germanspeaking.popwindow.ShareWindow;
import com.garsavo.germanspeaking.presenter.ArticleDetailPresenter;
import com.garsavo.germanspeaking.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends AppCompatActivity implements View.OnClickListener, ArticleDetailContract.View {
    public TextView tv_old,tv_new,tv_old1,tv_new1;
    public LinearLayout ll_old,ll_new;
    public ImageView iv_back,iv_share;
    public MyViewPager viewPager;
    public MyViewAdapter myViewAdapter;
    public List<Fragment> fragments;
    public ArticleDetailPresenter presenter;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // initview must run first, because initdata uses the views and the presenter it creates.
        initview();
        initdata();
    }

    private void initdata() {
        ll_old.setOnClickListener(this);
        ll_new.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // The id extra is passed as read; if the intent lacks it, the presenter receives null.
        presenter.getArticle(getIntent().getStringExtra("id"));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the old version and page 1 the new one, matching the order in which
                // setdata adds the fragments.
                if (position == 0) {
                    set(tv_old,tv_new,tv_old1,tv_new1);
                } else {
                    set(tv_new,tv_old,tv_new1,tv_old1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_article_old:
                set(tv_old,tv_new,tv_old1,tv_new1);
                // Colours are set before the page switch; onPageSelected then applies the same
                // state again.
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_article_new:
                set(tv_new,tv_old,tv_new1,tv_old1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_article_back:
                finish();
                break;
            case R.id.iv_article_share:
                ShareWindow shareWindow = new ShareWindow(this);
                // Drops the share window below the share icon with zero offset and no gravity.
                shareWindow.showAsDropDown(findViewById(R.id.iv_article_share), 0, 0, Gravity.NO_GRAVITY);
                break;
        }
    }

    /**
     * Needs exactly four views in a fixed order: the selected label, the other label, the
     * companion to show, and the companion to hide; fewer throw ArrayIndexOutOfBoundsException.
     * For example, set(tv_new, tv_old, tv_new1, tv_old1) darkens tv_new, greys tv_old, shows
     * tv_new1 and hides tv_old1.
     */
    private void set(TextView... t) {
        t[0].setTextColor(getResources().getColor(R.color.text_black3));
        t[1].setTextColor(getResources().getColor(R.color.text_input2));
        t[2].setVisibility(View.VISIBLE);
        t[3].setVisibility(View.INVISIBLE);
    }

    private void initview() {
        tv_old = findViewById(R.id.tv_article_old);
        tv_old1 = findViewById(R.id.tv_article_old1);
        tv_new = findViewById(R.id.tv_article_new);
        tv_new1 = findViewById(R.id.tv_article_new1);
        ll_old = findViewById(R.id.ll_article_old);
        ll_new = findViewById(R.id.ll_article_new);
        iv_back = findViewById(R.id.iv_article_back);
        iv_share = findViewById(R.id.iv_article_share);
        viewPager = findViewById(R.id.mvp_article_fragment);
        presenter = new ArticleDetailPresenter(this);
    }

    @Override
    public void setdata(ArticleBean bean) {
        fragments = new ArrayList<>();
        // The add order fixes the indices: 0 is OldFragment and 1 is NewFragment, which onClick
        // and onPageSelected rely on.
        fragments.add(new OldFragment(bean));
        fragments.add(new NewFragment(bean));
        FragmentManager fm = getSupportFragmentManager();
        myViewAdapter = new MyViewAdapter(fm, fragments);
        viewPager.setAdapter(myViewAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down when the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScanScroll(true);
        set(tv_new,tv_old,tv_new1,tv_old1);
        // The screen opens on the new version, with the headers set to match just above.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void settype(FacktypeBean list) {

    }
}
