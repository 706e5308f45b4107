/*
 * Lists PropertyActivityModel entries as item_ad_asset rows, each with a localized title and a
 * checkbox icon that reflects the model's selected flag. This adapter does not change selection
 * itself. A row tap is passed with its current adapter position to the OnItemClickListener given
 * to the constructor. The checkbox only changes once the list is bound again after that listener
 * updates the model.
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

import com.tallatra.foracquire.Model.PropertyActivityModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;
import com.tallatra.foracquire.listners.OnItemClickListener;

import java.util.List;

public class PropertyActivityAdapter extends ParentRecyclerAdapter<PropertyActivityModel> {

    Context mContext;
    List<PropertyActivityModel> mCart;
    Location userLocation;

    public PropertyActivityAdapter(Context mContext, List<PropertyActivityModel> mCart, OnItemClickListener itemClickListener) {
        super(mContext, mCart, R.layout.item_ad_asset);
        this.mContext = mContext;
        this.mCart = mCart;
        // itemClickListener is a base class field, and the row click handler below calls it
        // without a null check.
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

        PropertyActivityModel currentPropertyActivity = mCart.get(position);


        viewHolder.tv_name.setText(mSharedPrefManager.getIsArabic() ? currentPropertyActivity.getArabicTitle() : currentPropertyActivity.getEnglishTitle());

        // The icon is set on every bind because holders are recycled, and a row that last showed a
        // checked item must be reset for an unchecked one.
        viewHolder.iv_check.setImageResource(currentPropertyActivity.getSelected() ? R.drawable.cb_checked : R.drawable.cb_unchecked);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // getAdapterPosition returns NO_POSITION (-1) while a row is being removed, and in
                // that case the listener receives -1.
                itemClickListener.onItemClick(v, viewHolder.getAdapterPosition());


            }
        });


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
