/*
 * Shows the notice list one page at a time in a RecyclerView. initData loads the first page, and
 * each pull-up load-more requests the next. Every successful response is appended to the shared
 * list that NotesAdapter displays, and the adapter is then notified. Pull-to-refresh is turned
 * off, so the list only grows while the screen is open.
 */
package com.garsavo.germanspeaking.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.adapter.NotesAdapter;
import com.garsavo.germanspeaking.bean.Notes;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.DataInfo;
import com.garsavo.germanspeaking.utils.CallBackString;
import com.garsavo.germanspeaking.utils.CitySelect.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class NotesActivity extends BaseActivity implements OnLoadmoreListener {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public NotesAdapter adapter;

    public List<Notes> list = new ArrayList<>();

    /**
     * Pages start at 1. Each load-more raises page before fetching, so the second request asks for
     * page 2. A request that brings no page lowers it again, so the next load-more asks once more.
     */
    public int page = 1;

    @Override
    public void onClick(View v) {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_notes;
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void initView() {
        setBarTitle("通知列表");
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        // Only loading more is allowed, so the list is never cleared and reloaded from page 1.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(this);
        adapter = new NotesAdapter(this, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadmore(RefreshLayout refresh) {
        // page is raised before the request and lowered again if it brings no page.
        page++;
        getData();
    }

    /**
     * Sends the current page number as text with the stored token, 30 s per timeout, and appends
     * the result on success.
     */
    public  void getData() {
        HttpParams params = new HttpParams();
        params.put("page", page + "");
        EasyHttp.post("https://api.example/api/v1/noticeList")
                .readTimeOut(30 * 1000)//局部定义超时时间
                .writeTimeOut(30 * 1000)
                .connectTimeout(30 * 1000)
                .params(params)
                .headers("token", GermansApplication.token )
                .execute(new CallBackString().reulst(new DataInfo() {
                    // Each call builds a new callback, so this flag tracks only its own request.
                    boolean loaded;

                    @Override
                    public void setinfo(String response) {
                        loaded = true;
                        refreshLayout.finishLoadmore();
                        // The part of the response returned by GsonUtil.getData is parsed as a
                        // list of Notes and appended after the items already shown.
                        list.addAll(new Gson().fromJson(GsonUtil.getData(response), new TypeToken<ArrayList<Notes>>(){}.getType()));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void done() {
                        // If setinfo never ran for this request, the page is rolled back. Example:
                        // a load-more raises page to 3, the request brings nothing, and page
                        // returns to 2, so the next pull asks for 3 again.
                        if (!loaded) {
                            page--;
                            refreshLayout.finishLoadmore();
                        }
                    }
                }));
    }
}
