/*
 * Shows a full-screen, non-cancelable dialog titled for choosing a sub-category, with a vertical
 * list. The tapped row is passed as a CityCountryModel to a CatSubChooseListener before the dialog
 * closes. onCreate sets the layout, binds the views and runs initializeComponents, which sets the
 * title and layout manager and then calls getCities. catId is stored from the constructor.
 */
package com.tallatra.foracquire.Ui.dialogs;

import android.app.Dialog;
import android.content.Context;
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

import com.tallatra.foracquire.Model.CityCountryModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.listners.CatSubChooseListener;
import com.tallatra.foracquire.listners.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseSubCategoryDialog extends Dialog implements OnItemClickListener {

    Context mContext;
    @BindView(R.id.rv_recycle)
    RecyclerView rvRecycle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    CatSubChooseListener mOnItemClickListener;
    /**
     * Rows are read from this list by position in onItemClick, so it must match the rows the list
     * shows.
     */
    List<CityCountryModel> mCityModels = new ArrayList<>();
    LinearLayoutManager mLinearLayoutManager;
    String catId = "";

    public ChooseSubCategoryDialog(Context mContext, CatSubChooseListener mOnItemClickListener, String catId) {
        super(mContext);
        this.mContext = mContext;
        this.mOnItemClickListener = mOnItemClickListener;
        this.catId = catId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_color);
        // Unlike the currency dialog, this window fills the screen in both directions.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        getWindow().setGravity(Gravity.CENTER);

        // The back key and taps outside cannot cancel it; the close icon or a row tap closes it.
        setCancelable(false);
        ButterKnife.bind(this);

        initializeComponents();


    }


    @Override
    public void onItemClick(View view, int position) {
        mOnItemClickListener.onSubCatChoose(mCityModels.get(position));
        dismiss();
    }

    private void initializeComponents() {
        tv_title.setText(mContext.getString(R.string.choose_subcategory));
        mLinearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rvRecycle.setLayoutManager(mLinearLayoutManager);
        getCities();
    }

    @OnClick(R.id.iv_close)
    void onCloseClicked() {
        dismiss();
    }


    public void getCities() {

    }
}
