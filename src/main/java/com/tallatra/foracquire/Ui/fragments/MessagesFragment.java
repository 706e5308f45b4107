/*
 * Shows the user's chat conversations and a one-item preview of their open support tickets,
 * refreshed on every resume. getMessages clears the stored message count and broadcasts
 * "handleNotifications". It then issues two independent GET requests whose replies may arrive in
 * either order. Ticket replies go to handleTicketsAdapter and conversation replies to
 * handleMessagesAdapter, each building a new adapter for its own list. Tickets are turned into
 * support-flagged GroupMessagesModel entries and filtered to open ones with conversations. The
 * first is previewed in rv_recycle2, and the full filtered list goes to
 * MoreSupportMessagesActivity from "show more".
 */
package com.tallatra.foracquire.Ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.GroupMessagesModel;
import com.tallatra.foracquire.Model.GroupTicketModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.MoreSupportMessagesActivity;
import com.tallatra.foracquire.Ui.adapters.GroupMessagesAdapter;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.BaseFragment;
import com.tallatra.foracquire.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessagesFragment extends BaseFragment {

    /**
     * Set in onAttach and used to build the layout managers.
     */
    Context mContext;
    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_recycle;
    @BindView(R.id.rv_recycle2)
    RecyclerViewEmptySupport rv_recycle2;
    @BindView(R.id.ll_messages)
    LinearLayout ll_messages;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.tv_showmore)
    TextView tv_showmore;
    @BindView(R.id.ll_support)
    LinearLayout ll_support;

    /**
     * Conversations, rebuilt from scratch on each reply.
     */
    ArrayList<GroupMessagesModel> categoryModels = new ArrayList<>();
    /**
     * Open tickets with conversations; the first is previewed, and all are passed on by
     * showMoreClicked.
     */
    ArrayList<GroupMessagesModel> categoryTicketModels = new ArrayList<>();
    /**
     * Raw tickets as parsed from the server.
     */
    ArrayList<GroupTicketModel> ticketModels = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public MessagesFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_messages;
    }


    @Override
    protected void initializeComponents(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        getMessages();
    }

    private void getMessages() {
        // The count is cleared before any request, so the badge resets when the tab opens whatever
        // the network result.
        mSharedPrefManager.removeMsgsCount();

        // Tells the hosting screen to refresh its notification badge
        Intent intent = new Intent("handleNotifications");
        intent.putExtra("message", "test");
        getActivity().sendBroadcast(intent);

        showProgressDialog("");
        NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.createNewTicket, Request.Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject jsonObject, String error) {
                // The user may have left the tab before the answer came.
                if (!isAdded()) return;

                // Reset before parsing, so a failed parse leaves an empty list;
                // handleTicketsAdapter still runs and hides the support section.
                ticketModels = new ArrayList<>();
                try {
                    ticketModels = new Gson().fromJson(jsonObject.getJSONArray("results").toString(), new TypeToken<List<GroupTicketModel>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleTicketsAdapter();

            }
        });

        NetworkingApi.getInstance(getActivity()).callServerJSON(Urls.getAllConversations, Request.Method.GET, null, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject jsonObject, String error) {
                if (!isAdded()) return;

                // A parse failure leaves this empty, so the adapter is built with no rows and the
                // empty view can show.
                categoryModels = new ArrayList<>();

                try {
                    categoryModels.addAll(new Gson().fromJson(jsonObject.getJSONArray("results").toString(), new TypeToken<List<GroupMessagesModel>>() {
                    }.getType()));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                handleMessagesAdapter();


            }
        });


    }

    void handleMessagesAdapter() {

        GroupMessagesAdapter groupMessagesAdapter = new GroupMessagesAdapter(categoryModels, getActivity());

        // LinearLayout.VERTICAL and LinearLayoutManager.VERTICAL share the value 1, so this is a
        // vertical list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        rv_recycle.setLayoutManager(layoutManager);
        rv_recycle.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        rv_recycle.setLoaded(true);
        rv_recycle.setEmptyView(empty_layout);

        rv_recycle.setAdapter(groupMessagesAdapter);

    }

    void handleTicketsAdapter() {
        categoryTicketModels = new ArrayList<>();

        for (GroupTicketModel ticket : ticketModels) {
            GroupMessagesModel msgModel = new GroupMessagesModel();
            // Ticket ids arrive as strings and must be numeric; Integer.parseInt throws otherwise,
            // and nothing here catches it.
            msgModel.setId(Integer.parseInt(ticket.getId()));
            msgModel.setConversation_set(ticket.getConversation_set());
            msgModel.setSupport(true);
            msgModel.setClosed(ticket.getIs_closed());
            String id = msgModel.getId();
            // The title is the localized prefix, two spaces and the id, for example the prefix
            // followed by "  17".
            msgModel.setTitle(getString(R.string.supportmessagefrom) + "  " + id);
            categoryTicketModels.add(msgModel);
        }

        ArrayList<GroupMessagesModel> subList = new ArrayList<>();

        // Keep only open tickets that have at least one conversation
        categoryTicketModels = (ArrayList<GroupMessagesModel>) CollectionUtils.filter( categoryTicketModels , new CollectionUtils.Predicate<GroupMessagesModel>(){
            @Override
            public boolean apply ( GroupMessagesModel msgModel ) {
                return !msgModel.getClosed() && msgModel.getConversation_set().size() > 0;
            }
        } );

        // Only the first surviving ticket is previewed here; the rest are reachable through
        // showMoreClicked.
        if (categoryTicketModels.size() > 0) {
            subList.add(categoryTicketModels.get(0));
        }

        // Shown only while an open ticket is previewed.
        if (subList.size() > 0) {
            ll_support.setVisibility(View.VISIBLE);
            tv_showmore.setVisibility(View.VISIBLE);

        } else {
            ll_support.setVisibility(View.GONE);
            tv_showmore.setVisibility(View.GONE);
        }

        GroupMessagesAdapter groupTicketsAdapter = new GroupMessagesAdapter(subList, getActivity());
        groupTicketsAdapter.shouldShowHeadersForEmptySections(true);


        // A fresh layout manager is set each time, because a RecyclerView cannot share one manager
        // across rebuilds.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false);
        rv_recycle2.setLayoutManager(layoutManager);
        rv_recycle2.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        rv_recycle2.setLoaded(true);

        rv_recycle2.setAdapter(groupTicketsAdapter);

    }

    @OnClick(R.id.tv_showmore)
    void showMoreClicked() {
        Intent intent = new Intent(getActivity(), MoreSupportMessagesActivity.class);
        // Sends the whole filtered ticket list, not just the previewed one; ArrayList is
        // Serializable, so it fits in the intent.
        intent.putExtra("convID", categoryTicketModels);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the adapter builders, which run later from network callbacks.
        this.mContext = context;
    }

    @Override
    protected String SetTitle() {
        return null;
    }
}
