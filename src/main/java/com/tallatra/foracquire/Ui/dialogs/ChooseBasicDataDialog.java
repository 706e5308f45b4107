/*
 * Shows a caller-supplied list of strings in a centred dialog with no window title, and reports
 * the tapped position to the caller's listener before closing. onCreate sets up the window, binds
 * views with ButterKnife, and then fills the title and the list. The dialog itself is the
 * adapter's click listener and forwards each tap. Because it is not cancelable, it closes only
 * through an item tap or the close icon.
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

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.adapters.BasicDataAdapter;
import com.tallatra.foracquire.listners.OnItemClickListener;

import java.util.ArrayList;

public class ChooseBasicDataDialog extends Dialog implements OnItemClickListener {

    /**
     * The activity used as the adapter's context and layout manager's context.
     */
    Activity mContext;
    @BindView(R.id.rv_recycle)
    RecyclerView rvRecycle;
    @BindView(R.id.tv_title)
    TextView tv_title;
    LinearLayoutManager mLinearLayoutManager;
    BasicDataAdapter mAdapter;
    ArrayList<String> mItems = new ArrayList<>();
    OnItemClickListener mOnItemClickListener;
    String title="";

    /**
     * title is only shown above the list. The list is stored as given and is not fetched or
     * filtered here.
     */
    public ChooseBasicDataDialog(Activity activity, String title, ArrayList<String> mItems, OnItemClickListener listener) {
        super(activity);
        mContext = activity;
        mOnItemClickListener = listener;
        this.title = title;
        this.mItems = mItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_color);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and taps outside the window do not close the dialog.
        setCancelable(false);
        // Binding must follow setContentView so the ids exist, and must precede
        // initializeComponents, which uses tv_title and rvRecycle.
        ButterKnife.bind(this);
        initializeComponents();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The caller receives only the position, not the string, and must index its own list with
        // it.
        mOnItemClickListener.onItemClick(view, position);
        dismiss();
    }

    private void initializeComponents() {

        tv_title.setText(title);
        showItems();
    }

    @OnClick(R.id.iv_close)
    void onCloseClicked() {
        dismiss();
    }

    /**
     * Builds a vertical, non-reversed list whose rows use recycle_city_row, with this dialog as
     * the row click listener.
     */
    void showItems() {
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvRecycle.setLayoutManager(mLinearLayoutManager);
        mAdapter = new BasicDataAdapter(mContext, mItems, R.layout.recycle_city_row);
        mAdapter.setOnItemClickListener(this);
        rvRecycle.setAdapter(mAdapter);


    }

}
