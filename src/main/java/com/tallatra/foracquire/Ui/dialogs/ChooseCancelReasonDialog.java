/*
 * Lets the user choose a cancellation reason from a list fetched from the server, and passes the
 * chosen TermModel to the caller's listener before closing. onCreate sets up the window and binds
 * views. initializeComponents attaches an adapter while mReasons is still empty, then calls
 * getReasons, whose callback parses the results and inserts them. Taps are mapped back through
 * mReasons, so the adapter and mReasons must hold the same items in the same order.
 */
package com.tallatra.foracquire.Ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.TermModel;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.CancelReasonsChooseAdapter;
import com.tallatra.foracquire.listners.CancelReasonsChooseListener;
import com.tallatra.foracquire.listners.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChooseCancelReasonDialog extends Dialog implements OnItemClickListener {

    Activity mContext;
    @BindView(R.id.rv_recycle)
    RecyclerView rvRecycle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    LinearLayoutManager mLinearLayoutManager;
    CancelReasonsChooseAdapter mAdapter;
    ArrayList<TermModel> mReasons = new ArrayList<>();
    /**
     * Receives the chosen reason; the dialog closes right after calling it.
     */
    CancelReasonsChooseListener mOnItemClickListener;
    String catId="";

    public ChooseCancelReasonDialog(Activity activity,  CancelReasonsChooseListener listener) {
        super(activity);
        mContext = activity;
        mOnItemClickListener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_color);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        ButterKnife.bind(this);
        initializeComponents();
    }


    @Override
    public void onItemClick(View view, int position) {
        // Reads the tapped reason from mReasons, the list stored by the latest fetch.
        mOnItemClickListener.onReasonsChoose(mReasons.get(position));
        // The dialog closes after the listener returns, so the listener runs while the dialog is
        // still showing.
        dismiss();
    }

    private void initializeComponents() {
        tv_title.setText(mContext.getString(R.string.cancelreasons));

        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvRecycle.setLayoutManager(mLinearLayoutManager);
        // The adapter is built before any fetch, while mReasons is still empty; rows appear only
        // when getReasons inserts them.
        mAdapter = new CancelReasonsChooseAdapter(mContext, mReasons, R.layout.recycle_city_row);
        mAdapter.setOnItemClickListener(this);
        rvRecycle.setAdapter(mAdapter);
        // The request starts last because its callback writes into mAdapter, which must already
        // exist.
        getReasons();
    }

    @OnClick(R.id.iv_close)
    void onCloseClicked() {
        dismiss();
    }

    public void getReasons() {
        HashMap<String, String> mMap = new HashMap<>();
        // GET request on Urls.getHomeProperties followed by "cancel-reasons/", with an empty
        // parameter map.
        NetworkingApi.getInstance(mContext).callServerJSON(Urls.getHomeProperties + "cancel-reasons/", Method.GET, mMap, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject object, String statusCode) {
                try {
                    // Expects a "results" array in the response. If it is missing or fails to
                    // parse, the exception is printed and mReasons keeps its previous content.
                    mReasons = new Gson().fromJson(object.getJSONArray("results").toString(), new TypeToken<List<TermModel>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Only a non-empty list is inserted, so an empty or unparsable response leaves the
                // list as it was.
                if (mReasons.size() != 0) {
                    mAdapter.InsertAll(mReasons);
                }
            }
        });


    }




}
