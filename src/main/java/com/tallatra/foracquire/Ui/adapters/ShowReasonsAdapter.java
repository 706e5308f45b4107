/*
 * Lists TermModel entries as item_ad_asset rows, showing getArabic or getEnglish according to the
 * shared preference flag. When the base class context is not an AdDetailsActivity, each row also
 * shows a checkbox for the term's selected flag. In that case a tap is forwarded with the current
 * adapter position to the OnItemClickListener. In AdDetailsActivity the rows only display text.
 * The two-argument constructor does not assign itemClickListener.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.tallatra.foracquire.Model.TermModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.AdDetailsActivity;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;
import com.tallatra.foracquire.listners.AdActionsListener;
import com.tallatra.foracquire.listners.OnItemClickListener;

import java.util.List;

public class ShowReasonsAdapter extends ParentRecyclerAdapter<TermModel> {

    Context mContext;
    List<TermModel> mCart;
    Location userLocation;
    AdActionsListener listener;

    public ShowReasonsAdapter(Context mContext, List<TermModel> mCart) {
        super(mContext, mCart, R.layout.item_ad_asset);
        this.mContext = mContext;
        this.mCart = mCart;
    }


    public ShowReasonsAdapter(Context mContext, List<TermModel> mCart, OnItemClickListener itemClickListener) {
        super(mContext, mCart, R.layout.item_ad_asset);
        this.mContext = mContext;
        this.mCart = mCart;
        this.itemClickListener = itemClickListener;
    }


    @NonNull
    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_ad_asset, parent, false);

        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ParentRecyclerViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        TermModel currentAsset = mCart.get(position);


        viewHolder.tv_name.setText(mSharedPrefManager.getIsArabic() ? currentAsset.getArabic() : currentAsset.getEnglish());
        // The check reads the base class field context rather than mContext. In AdDetailsActivity
        // no icon is set and no click listener is attached, so the checkbox keeps its layout
        // default.
        if (!(context instanceof AdDetailsActivity)) {
            // The icon is set on every bind because recycled holders would otherwise keep the
            // previous term's checked state.
            viewHolder.iv_check.setImageResource(currentAsset.getSelected() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, and it is NO_POSITION (-1) if the row is
                    // being removed.
                    itemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                }
            });
        }

    }



    public class ViewHolder extends ParentRecyclerViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_check)
        ImageView iv_check;


        ViewHolder(View view) {
            super(view);

        }
    }

}
