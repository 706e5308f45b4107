/*
 * Shows one item_ad_financial row per FinancialResult: the year, plus revenues, expenses and net
 * profit, each formatted as currency by CommonUtil. Net profit also picks the background of its
 * own cell: green when positive, white when zero, red when negative. There is no click handling,
 * so the adapter only displays the list it was given.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.tallatra.foracquire.Model.FinancialResult;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;
import com.tallatra.foracquire.listners.AdActionsListener;
import com.tallatra.foracquire.utils.CommonUtil;

import java.util.List;

public class ShowFinancialAdapter extends ParentRecyclerAdapter<FinancialResult> {

    Context mContext;
    List<FinancialResult> mCart;
    Location userLocation;
    AdActionsListener listener;

    public ShowFinancialAdapter(Context mContext, List<FinancialResult> mCart) {
        super(mContext, mCart, R.layout.item_ad_financial);
        this.mContext = mContext;
        this.mCart = mCart;
    }

    @NonNull
    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_ad_financial, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ParentRecyclerViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        FinancialResult item = mCart.get(position);

        viewHolder.tv_year.setText(item.getYear() + "");
        viewHolder.tv_revenues.setText(CommonUtil.formatNumberToCurrency(item.getTotalRevenues()));
        viewHolder.tv_expenses.setText(CommonUtil.formatNumberToCurrency(item.getTotalExpenses()));
        viewHolder.tv_netprofit.setText(CommonUtil.formatNumberToCurrency(item.getNetProfit()));

        // Net profit arrives as a string. parseDouble throws NumberFormatException for text such
        // as "1,200" and NullPointerException for null, so binding this row needs a plain number
        // such as "-350.5".
        Double trend = Double.parseDouble(item.getNetProfit());

        // For example, "1200" parses to 1200.0 and gives green, "0.00" gives white, and "-5" gives
        // red. -0.0 == 0d is true, so "-0" is also white. Every branch sets a background, so a
        // recycled cell never keeps the previous row's colour.
        if (trend > 0) {
            viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_green);
        } else if (trend.doubleValue() == 0d) {
            viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_white);
        } else {
            viewHolder.tv_netprofit.setBackgroundResource(R.drawable.financial_red);

        }


    }

    public class ViewHolder extends ParentRecyclerViewHolder {

        @BindView(R.id.tv_expenses)
        TextView tv_expenses;
        @BindView(R.id.tv_revenues)
        TextView tv_revenues;
        @BindView(R.id.tv_netprofit)
        TextView tv_netprofit;
        @BindView(R.id.tv_year)
        TextView tv_year;
        ViewHolder(View view) {
            super(view);

        }
    }

}
