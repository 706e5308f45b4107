/*
 * Shows bills in a RecyclerView, one row per BillModel, and reads each row's data from mCart by
 * position. Binding always fills the title, id, date and paid status. It then picks one of two row
 * shapes: a bill with a package shows only the package summary, and any other bill shows a
 * commission row with attachment and date, plus a price and pay button for one cancellation
 * reason. Taps look up the bill at the holder's current adapter position and then either open its
 * attachment or start BuyActivity.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tallatra.foracquire.Model.BillModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.BuyActivity;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;
import com.tallatra.foracquire.utils.CommonUtil;

import java.util.List;

public class BillsAdapter extends ParentRecyclerAdapter<BillModel> {
    /**
     * The context and list go to the base class and are also kept in mContext and mCart; binding
     * and clicks read rows from mCart.
     */
    public BillsAdapter(Context mContext, List<BillModel> mCart) {
        super(mContext, mCart, R.layout.item_bills);
        this.mContext = mContext;
        this.mCart = mCart;
    }

    Context mContext;
    List<BillModel> mCart;

    /* This method creates views for the RecyclerView by inflating the layout
    for each list item. */
    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflates the cell layout from mContext item_bills.xml
        View mItem = LayoutInflater.from(mContext)
                .inflate(R.layout.item_bills, parent, false);

        // Return a new holder instance
        return new ViewHolder(mItem);
    }

    // This method simply updates the contents of the list item at the given position
    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder holder, final int position) {
        final ViewHolder viewHolder = ((ViewHolder) holder);
        // Get item model based on position
        BillModel mItem = mCart.get(position);

        // Set item views based on your views and data model
        viewHolder.tv_id.setText("# " + mItem.getId());

        // Every bill must have ad details with a property, because a null anywhere in this chain
        // throws during binding.
        viewHolder.tv_name.setText(mItem.getAd_detail().getProperty().getTitle());
        viewHolder.tv_date.setText(CommonUtil.getFormattedTime(mItem.getCreated_at()));
        viewHolder.tv_price.setText(0 + " " + (mSharedPrefManager.getIsArabic() ? "ريال" : "SR"));
        // Paid bills get the paid text in green and unpaid bills the unpaid text in dark red; both
        // are set on every bind because rows are recycled.
        viewHolder.tv_status.setText(mItem.getIs_payed() ? R.string.paidbill : R.string.unpaidbill);
        viewHolder.tv_status.setTextColor(context.getResources().getColor(mItem.getIs_payed() ? R.color.green : R.color.colordarkred));
        // In Arabic the top padding is a negative _3sdp and the bottom is _1sdp; otherwise the top
        // is _1sdp and the bottom is 0. Left and right padding stay _10sdp, and tv_bill below uses
        // the same rule.
        viewHolder.tv_paynow.setPadding((int) context.getResources().getDimension(R.dimen._10sdp), mSharedPrefManager.getIsArabic() ? -(int) context.getResources().getDimension(R.dimen._3sdp) : (int) context.getResources().getDimension(R.dimen._1sdp), (int) context.getResources().getDimension(R.dimen._10sdp), mSharedPrefManager.getIsArabic() ? (int) context.getResources().getDimension(R.dimen._1sdp) : 0);
        viewHolder.tv_bill.setPadding((int) context.getResources().getDimension(R.dimen._10sdp), mSharedPrefManager.getIsArabic() ? -(int) context.getResources().getDimension(R.dimen._3sdp) : (int) context.getResources().getDimension(R.dimen._1sdp), (int) context.getResources().getDimension(R.dimen._10sdp), mSharedPrefManager.getIsArabic() ? (int) context.getResources().getDimension(R.dimen._1sdp) : 0);
        if (mItem.getAd_detail().getBillPackages() != null) {
            // The packageSetter format gets the package title in the chosen language, the duration
            // with one character appended, and the package price; the formatted selected currency
            // is then added after it.
            viewHolder.tv_package.setText(context.getString(R.string.packageSetter, mSharedPrefManager.getIsArabic() ? mItem.getAd_detail().getBillPackages().get_package().getArabicTitle() : mItem.getAd_detail().getBillPackages().get_package().getEnglishTitle(), mItem.getAd_detail().getBillPackages().getDuration() + "\u064d", mItem.getAd_detail().getBillPackages().getPrice()) + mSharedPrefManager.getSelectedCurrencyFormated());
            viewHolder.tv_package.setVisibility(View.VISIBLE);
            viewHolder.tv_bill.setVisibility(View.GONE);
            viewHolder.tv_price.setVisibility(View.GONE);
            viewHolder.tv_date.setVisibility(View.GONE);
            viewHolder.tv_paynow.setVisibility(View.GONE);
        } else {
            viewHolder.tv_package.setVisibility(View.VISIBLE);
            viewHolder.tv_package.setText(R.string.commision);
            viewHolder.tv_package.setTextColor(context.getResources().getColor(R.color.colorAccent));
            viewHolder.tv_bill.setVisibility(View.VISIBLE);
            viewHolder.tv_date.setVisibility(View.VISIBLE);
            viewHolder.tv_paynow.setVisibility(mItem.getIs_payed() ? View.GONE : View.VISIBLE);
            // Only cancellation reason 2 keeps the price row, and the pay button follows the paid
            // flag set above. Any other reason hides both. Example: an unpaid bill with reason 2
            // shows pay now, while the same bill with reason 1 does not.
            if (mItem.getAd_detail().getCancelation_reason() == 2) {
                viewHolder.tv_price.setVisibility(View.VISIBLE);
                viewHolder.ll_price.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_price.setVisibility(View.GONE);
                viewHolder.tv_paynow.setVisibility(View.GONE);
                viewHolder.ll_price.setVisibility(View.GONE);
            }
        }
        // Listeners are recreated on each bind and look up the bill by getAdapterPosition at tap
        // time rather than the bound position, so a row moved by later list changes acts on its
        // current bill.
        viewHolder.tv_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.openURL(context, mCart.get(viewHolder.getAdapterPosition()).getAttachment());
            }
        });
        viewHolder.tv_paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BuyActivity.class);
                // The bill id is sent as a String extra named billID; concatenating it with an
                // empty string turns a numeric id into text.
                intent.putExtra("billID", "" + mCart.get(viewHolder.getAdapterPosition()).getId());
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Holds the row's views in package-private fields that the ViewBinding class fills by id; the
     * adapter resets their text, colors, padding and visibility on each bind.
     */
    public class ViewHolder extends ParentRecyclerViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.tv_package)
        TextView tv_package;
        @BindView(R.id.tv_bill)
        TextView tv_bill;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_paynow)
        TextView tv_paynow;
        @BindView(R.id.ll_price)
        LinearLayout ll_price;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
