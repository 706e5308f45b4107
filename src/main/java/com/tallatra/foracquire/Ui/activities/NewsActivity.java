/*
 * Shows the latest news as a vertical list. Each time the activity starts, onStart calls
 * handleNewsAdapter, which sends a GET request to Urls.getLatestNews. The listener then parses the
 * "results" array of the response into NewsModel objects with Gson and attaches a new
 * NewsListAdapter to rv_recycle, with empty_layout as its empty view. The toolbar title is set
 * once, in initializeComponents, while the list is fetched again and its adapter replaced on every
 * start.
 */
package com.tallatra.foracquire.Ui.activities;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.GroupMessagesModel;
import com.tallatra.foracquire.Model.NewsModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.NewsListAdapter;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.ParentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsActivity extends ParentActivity {
    Context mContext;

    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_recycle;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;

    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    ArrayList<GroupMessagesModel> categoryModels = new ArrayList<GroupMessagesModel>();

    @Override
    protected void initializeComponents() {

        setToolbarTitle(getString(R.string.latestnews));

    }

    @Override
    public void setToolbarTitle(String title) {
        super.setToolbarTitle(title);
    }

    void handleNewsAdapter() {
        NetworkingApi.getInstance(this).callServerJSON(Urls.getLatestNews, Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject obj, String status) {
                // The list starts empty. If "results" is missing or Gson fails, the exception is
                // only printed and the adapter still gets a non-null, empty list.
                ArrayList<NewsModel> newsList = new ArrayList<>();
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic type List<NewsModel>, so Gson builds
                    // NewsModel elements rather than generic maps.
                    newsList = gson.fromJson(obj.getJSONArray("results").toString(),
                            new TypeToken<List<NewsModel>>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NewsListAdapter newsListAdapter = new NewsListAdapter(NewsActivity.this, newsList);
                LinearLayoutManager llm = new LinearLayoutManager(NewsActivity.this.mContext, LinearLayoutManager.VERTICAL, false);
                // The layout manager, direction, loaded flag and empty view are all set before
                // setAdapter, so the list is fully set up when it gets its data.
                rv_recycle.setLayoutManager(llm);
                rv_recycle.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                rv_recycle.setLoaded(true);
                rv_recycle.setEmptyView(empty_layout);
                rv_recycle.setAdapter(newsListAdapter);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain rv_recycle, empty_layout and tv_toolbar_title, because the
        // binding looks each one up as a required view.
        return R.layout.activity_moremessages;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running the request here rather than in initializeComponents refreshes the news whenever
        // the user comes back to this screen.
        handleNewsAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected boolean hideInputType() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The three flags tell ParentActivity to show a toolbar with a back control and not to go full
     * screen.
     */
    @Override
    protected boolean isEnableBack() {
        return true;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

}
