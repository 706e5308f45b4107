/*
 * A step of the new-ad flow that shows and edits revenue figures. It reads and writes the ad being
 * built through AddNewAdActivity's static newAdParameters and isEdit. When set up, it fills the
 * date and revenue labels, pre-fills the current revenue field, and lists the property's financial
 * results in a vertical RecyclerView. A money-formatting watcher then writes each edit of the
 * revenue field back into newAdParameters as a number.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AddNewAdActivity;
import com.tallatra.foracquire.Ui.adapters.AddFinancialAdapter;
import com.tallatra.foracquire.Ui.views.RecyclerViewEmptySupport;
import com.tallatra.foracquire.base.BaseFragment;
import com.tallatra.foracquire.listners.DialogListener;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DateUtils;
import com.tallatra.foracquire.utils.MoneyTextWatcher;

import java.util.Date;

public class AdFinancialFragment extends BaseFragment {
    @BindView(R.id.rv_recycle)
    RecyclerViewEmptySupport rv_recycle;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.tv_currentRevenue)
    TextView tv_currentRevenue;
    @BindView(R.id.tv_currentRevenueValue)
    EditText tv_currentRevenueValue;
    @BindView(R.id.tv_tilldate)
    TextView tv_tilldate;

    /**
     * Adapter over the property's financial results list, taken from newAdParameters. It is
     * created once per setup.
     */
    AddFinancialAdapter adapter;

    @SuppressLint("ValidFragment")
    public AdFinancialFragment() {
    }

    @Override
    protected String SetTitle() {
        return null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_ad_financial;
    }

    @Override
    protected void initializeComponents(View v) {
        // Runs before the watcher is added, so setting the pre-filled revenue text does not reach
        // the watcher or trigger a write back into newAdParameters. Both steps need the @BindView
        // fields to be bound already, or the first setText fails on null.
        handleServicesAdapter();
        tv_currentRevenueValue.addTextChangedListener(new MoneyTextWatcher(tv_currentRevenueValue,new DialogListener() {
            @Override
            public void doActions() {
                // Converts the formatted text, such as a value with grouping separators, back to a
                // number before storing it as the ad's total actual revenue.
                AddNewAdActivity.newAdParameters.setTotalActualRevenue(CommonUtil.formatCurrencyToNumber(tv_currentRevenueValue.getText().toString()));

            }
        }));
    }

    void handleServicesAdapter() {
        // When editing an existing ad, the "until" date and the revenue year below both come from
        // that ad's creation time. For a new ad they use the current date.
        tv_tilldate.setText(getString(R.string.untilldate,!AddNewAdActivity.isEdit?CommonUtil.getDateDDMMYYYY():CommonUtil.getDateDDMMYYYY(AddNewAdActivity.newAdParameters.getCreatedAt())));
        // Appending "" turns the year from DateUtils into the string argument for the
        // currentrevenues format.
        tv_currentRevenue.setText(getString(R.string.currentrevenues, DateUtils.getYear(AddNewAdActivity.isEdit? CommonUtil.getDate(AddNewAdActivity.newAdParameters.getCreatedAt()):new Date())+""));
        tv_currentRevenueValue.setText(AddNewAdActivity.newAdParameters.getActualRevenueFormatted());
        adapter = new AddFinancialAdapter(getActivity(), AddNewAdActivity.newAdParameters.getProperty().getFinancialResults());
        rv_recycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_recycle.setAdapter(adapter);
        rv_recycle.setBackgroundColor(getResources().getColor(R.color.transparent));
    }


}
