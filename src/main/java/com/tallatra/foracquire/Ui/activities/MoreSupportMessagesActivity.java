/*
 * Shows the user's support tickets as a list of conversations. initializeComponents sets the
 * title, reads a list from the "convID" intent extra, then requests the tickets. Each ticket in
 * the response's "results" array becomes a GroupMessagesModel marked as support and titled with
 * its id. These entries go to a GroupMessagesAdapter shown in the recycler view.
 */
package com.tallatra.foracquire.Ui.activities;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.GroupMessagesModel;
import com.tallatra.foracquire.Model.GroupTicketModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.GroupMessagesAdapter;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.ParentActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreSupportMessagesActivity  extends ParentActivity {

    Context mContext;

    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_recycle;
    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;
    ArrayList<GroupMessagesModel> categoryModels=new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_moremessages;
    }


    @Override
    public void setToolbarTitle(String tv_toolbar_title) {
        super.setToolbarTitle(tv_toolbar_title);
    }

    @Override
    protected boolean isEnableBack() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hideInputType() {
        return false;
    }

    @Override
    protected boolean isEnableToolbar() {
        return true;
    }

    @Override
    protected void initializeComponents() {


        setToolbarTitle(getString(R.string.support));
        this.categoryModels=(ArrayList<GroupMessagesModel>) getIntent().getSerializableExtra("convID");
        handleTicketsAdapter();


    }

    /**
     * Sends a GET request with no params. If parsing fails, the ticket list stays empty and the
     * adapter is still attached, with zero items.
     */
    void handleTicketsAdapter(){
        NetworkingApi.getInstance(this).callServerJSON(Urls.createNewTicket, Method.GET,
                null,null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject response, String key) {
                        ArrayList<GroupTicketModel> list = new ArrayList<GroupTicketModel>();
                        ArrayList<GroupMessagesModel> conversations = new ArrayList<GroupMessagesModel>();
                        try {
                            Gson gson = new Gson();
                            JSONArray userArry = response.getJSONArray("results");
                            Type listType = new TypeToken<List<GroupTicketModel>>() {
                            }.getType();
                            list = gson.fromJson(userArry.toString(), listType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // For example, a ticket with id "12" becomes entry 12, keeping its
                        // conversation set and closed flag, titled with the supportmessagefrom
                        // text, two spaces, then "12".
                        for (GroupTicketModel model : list) {
                            GroupMessagesModel model2 = new GroupMessagesModel();
                            // The id must be a numeric string; this parse sits outside the try
                            // above, so a non-numeric id throws here.
                            model2.setId(Integer.parseInt(model.getId()));
                            model2.setConversation_set(model.getConversation_set());
                            model2.setSupport(true);
                            model2.setClosed(model.getIs_closed());
                            String identifer= model2.getId()+"";
                            model2.setTitle(getString(R.string.supportmessagefrom)+"  "+identifer);

                            conversations.add(model2);
                        }



                        GroupMessagesAdapter adapter = new GroupMessagesAdapter(conversations,MoreSupportMessagesActivity.this);

                        LinearLayoutManager llm = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                        rv_recycle.setLayoutManager(llm);
                        // Uses the locale's layout direction, so right-to-left languages get a
                        // mirrored list.
                        rv_recycle.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                        rv_recycle.setLoaded(true);

                        rv_recycle.setAdapter(adapter);

                    }
                });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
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
    protected void onPause() {
        super.onPause();
    }


}
