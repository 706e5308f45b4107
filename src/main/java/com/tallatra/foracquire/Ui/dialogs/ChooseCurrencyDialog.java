/*
 * Shows a non-cancelable dialog that lists currencies fetched from the server and reports the
 * tapped row to a CurrencyChooseListener. onCreate sets the layout and window, binds the views
 * through ButterKnife and then calls initializeComponents. That method attaches an adapter over
 * mCurrencies and starts the request. When the response arrives, its "results" array is parsed
 * into Currency objects and inserted into the adapter; a tap passes the currency at that position
 * to the listener and closes the dialog. The close icon only dismisses, so no choice is reported.
 */
package com.tallatra.foracquire.Ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.common.Method;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatra.foracquire.Model.Currency;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.CurrencyChooseAdapter;
import com.tallatra.foracquire.listners.CurrencyChooseListener;
import com.tallatra.foracquire.listners.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChooseCurrencyDialog extends Dialog implements OnItemClickListener {

    /**
     * The Activity is used for strings, the layout manager, the adapter and the network client.
     */
    Activity mContext;
    @BindView(R.id.rv_recycle)
    RecyclerView rvRecycle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    CurrencyChooseListener mOnItemClickListener;
    /**
     * Starts empty so the adapter has a list before any response arrives; a parsed response
     * replaces this reference with a new list.
     */
    ArrayList<Currency> mCurrencies = new ArrayList<>();
    LinearLayoutManager mLinearLayoutManager;
    CurrencyChooseAdapter mAdapter;
    String catId = "";

    public ChooseCurrencyDialog(Activity mContext, CurrencyChooseListener mOnItemClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.mOnItemClickListener = mOnItemClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_color);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The back key and taps outside cannot cancel it; only a row tap or the close icon closes
        // it.
        setCancelable(false);
        // Binding must follow setContentView, since the views are looked up in the window's decor
        // view; initializeComponents then relies on the bound fields.
        ButterKnife.bind(this);

        initializeComponents();


    }


    @Override
    public void onItemClick(View view, int position) {
        // position is read against mCurrencies, so this list must stay in step with the rows the
        // adapter shows.
        mOnItemClickListener.onCurrencyChoose(mCurrencies.get(position));
        dismiss();
    }

    private void initializeComponents() {
        tv_title.setText(mContext.getString(R.string.changecurrency));
        mLinearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvRecycle.setLayoutManager(mLinearLayoutManager);
        mAdapter = new CurrencyChooseAdapter(mContext, mCurrencies, R.layout.recycle_city_row);
        mAdapter.setOnItemClickListener(this);
        rvRecycle.setAdapter(mAdapter);
        getCurrencies();
    }

    @OnClick(R.id.iv_close)
    void onCloseClicked() {
        dismiss();
    }


    public void getCurrencies() {

        HashMap<String, String> params = new HashMap<>();
        NetworkingApi networkingApi = NetworkingApi.getInstance(mContext);
        // request method 0 (GET)
        networkingApi.callServerJSON(Urls.getCountries,
                Method.GET, params,
                null, new NetworkingApi.MyCustomObjectListener() {
                    @Override
                    public void onObjectReady(JSONObject response, String result) {
                        try {
                            // If the "results" lookup or the parsing throws, the exception is only
                            // printed and mCurrencies keeps its earlier list.
                            mCurrencies = new Gson().fromJson(response.getJSONArray("results").toString(), new TypeToken<List<Currency>>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty result adds nothing to the adapter.
                        if (mCurrencies.size() != 0) {
                            mAdapter.InsertAll(mCurrencies);
                        }
                    }
                });

    }
}
