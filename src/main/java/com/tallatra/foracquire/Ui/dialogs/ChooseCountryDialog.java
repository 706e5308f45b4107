/*
 * Lets the user choose a country entry, typed as Currency, from a server list, and passes the
 * chosen item to a CurrencyChooseListener before closing. After window setup and view binding,
 * initializeComponents attaches an adapter while mCountries is empty and then calls getCountries.
 * The callback parses "results", drops entries whose country code is "us" in any letter case, and
 * inserts the rest. Taps are resolved through the filtered mCountries, so its positions must match
 * the adapter's rows.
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
import com.tallatra.foracquire.Model.Currency;
import com.tallatra.foracquire.Network.NetworkingApi;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.CountryChooseAdapter;
import com.tallatra.foracquire.listners.CurrencyChooseListener;
import com.tallatra.foracquire.listners.OnItemClickListener;
import com.tallatra.foracquire.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChooseCountryDialog extends Dialog implements OnItemClickListener {

    Activity mContext;
    @BindView(R.id.rv_recycle)
    RecyclerView rvRecycle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    LinearLayoutManager mLinearLayoutManager;
    CountryChooseAdapter mAdapter;
    /**
     * Holds the filtered list after a fetch; onItemClick indexes into it.
     */
    ArrayList<Currency> mCountries = new ArrayList<>();
    CurrencyChooseListener mOnItemClickListener;
    String catId="";

    public ChooseCountryDialog(Activity activity, CurrencyChooseListener listener) {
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
        // The position indexes the filtered list. For example, with codes "SA", "US", "EG"
        // returned, position 1 is the "EG" entry.
        mOnItemClickListener.onCurrencyChoose(mCountries.get(position));
        dismiss();
    }

    private void initializeComponents() {
        // The title comes from a string resource and is set before the list is built.
        tv_title.setText(mContext.getString(R.string.choose_country));

        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvRecycle.setLayoutManager(mLinearLayoutManager);
        // The adapter is built while mCountries is still empty; entries appear only after the
        // fetch inserts them.
        mAdapter = new CountryChooseAdapter(mContext, mCountries, R.layout.recycle_city_row);
        mAdapter.setOnItemClickListener(this);
        rvRecycle.setAdapter(mAdapter);
        // The fetch runs after the adapter exists because its callback inserts into mAdapter.
        getCountries();
    }

    @OnClick(R.id.iv_close)
    void onCloseClicked() {
        dismiss();
    }

    public void getCountries() {
        HashMap<String, String> mMap = new HashMap<>();
        NetworkingApi.getInstance(mContext).callServerJSON(Urls.getCountries, Method.GET, mMap, null, new NetworkingApi.MyCustomObjectListener() {
            @Override
            public void onObjectReady(JSONObject object, String statusCode) {
                try {
                    // The response must hold a "results" array. If parsing fails, the stack trace
                    // is printed and mCountries keeps its previous contents.
                    mCountries = new Gson().fromJson(object.getJSONArray("results").toString(), new TypeToken<List<Currency>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // The filter also runs after a failed parse, over the old list. Codes are compared
                // ignoring case, so "us" and "US" are both removed. For example, "SA", "US", "eg"
                // becomes "SA", "eg".
                mCountries = (ArrayList<Currency>) CollectionUtils.filter(mCountries, new CollectionUtils.Predicate<Currency>() {
                    @Override
                    public boolean apply(Currency object) {
                        return !object.getCountry().getCode().equalsIgnoreCase("us");
                    }
                });
                // Nothing is inserted when the filtered list is empty, so the dialog stays showing
                // only its title.
                if (mCountries.size() != 0) {
                    mAdapter.InsertAll(mCountries);
                }
            }
        });


    }




}
