/*
 * Shows property ads as list rows in a RecyclerView and forwards taps to an AdActionsListener.
 * Each bind copies one PropertyAdModel from mCart into the row: title, price with the selected
 * currency, favorite icon, distance from the user's location and a Picasso-loaded thumbnail. The
 * steps match the grid adapter with fewer views, and padding is adjusted only on the price.
 * mSharedPrefManager and context are not declared here, so both are inherited from
 * ParentRecyclerAdapter.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;
import com.tallatra.foracquire.listners.AdActionsListener;
import com.tallatra.foracquire.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdListAdapter extends ParentRecyclerAdapter<PropertyAdModel> {

    Context mContext;
    /**
     * Same list object as the one handed to the superclass. Binding and the click handlers both
     * index into it.
     */
    List<PropertyAdModel> mCart;
    AdActionsListener listener;
    /**
     * Null means no location is known, and every row then shows "N/A" for distance.
     */
    Location userLocation;

    public class ViewHolder extends ParentRecyclerViewHolder {
        @BindView(R.id.iv_adImg)
        RoundedImageView iv_adImg;
        @BindView(R.id.tv_adTitle)
        TextView tv_adTitle;
        @BindView(R.id.tv_adPrice)
        TextView tv_adPrice;
        @BindView(R.id.iv_favorite)
        ImageView iv_favorite;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.tv_distance)
        TextView tv_distance;
        @BindView(R.id.cv_back)
        CardView cv_back;
        Bitmap imgBitmap;

        ViewHolder(View view) {
            super(view);

        }
    }

    public AdListAdapter(Context context, List<PropertyAdModel> cart , Location userLocation, AdActionsListener listener) {
        super(context, cart, R.layout.item_ad_list);
        this.mContext = context;
        this.mCart = cart;
        this.listener = listener;
        this.userLocation = userLocation;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached to parent here, because RecyclerView adds it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ad_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final PropertyAdModel propertyAdModel = mCart.get(position);

        viewHolder.tv_adTitle.setText(propertyAdModel.getProperty().getTitle());

        // A "0" objective price falls back to the property's formatted evaluation. The chosen text
        // is followed by a space and the currency, so "1,200" becomes "1,200" plus the currency
        // label.
        String price = propertyAdModel.getObjectivePrice(mContext).equalsIgnoreCase("0") ? propertyAdModel.getProperty().getEvaluation_valFormatted(mContext) : propertyAdModel.getObjectivePrice(mContext) ;
        viewHolder.tv_adPrice.setText("" + price + " " + mSharedPrefManager.getSelectedCurrencyFormated() );
        viewHolder.iv_favorite.setImageResource( propertyAdModel.getIsFavorite() ? R.drawable.favorite_on : R.drawable.favorite_off_filled );

        // Pixel sizes are truncated to int, and densN1 is the negative of 1sdp.
        int densN1 = - (int) context.getResources().getDimension(R.dimen._1sdp);
        int dens5 = (int) context.getResources().getDimension(R.dimen._5sdp);
        int dens10 = (int)context.getResources().getDimension(R.dimen._10sdp);

        // For Arabic, the top padding is −1sdp and the bottom 5sdp. Otherwise the top is 5sdp and
        // the bottom 4sdp. Left and right are 10sdp in both cases.
        viewHolder.tv_adPrice.setPadding(dens10, mSharedPrefManager.getIsArabic() ? densN1 : dens5,
                dens10, (int) (mSharedPrefManager.getIsArabic() ? (context.getResources().getDimension(R.dimen._5sdp)) : (context.getResources().getDimension(R.dimen._4sdp))));

        // Without a user location no distance can be computed, so the row shows "N/A".
        if(userLocation != null)
            viewHolder.tv_distance.setText(CommonUtil.getDistanceInFormat(context, userLocation ,propertyAdModel.getProperty().getLocationClass()));
        else
            viewHolder.tv_distance.setText("N/A");

        // The base URL is removed from the thumbnail wherever it appears and then prefixed once,
        // so relative and absolute paths give the same URL. The placeholder covers both loading
        // and failure.
        Picasso.with(mContext).load(Urls.baseImg + propertyAdModel.getThumbnail().replace(Urls.baseImg, ""))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.iv_adImg);

        // Each bind replaces the listeners. The ad is looked up with getAdapterPosition when the
        // tap happens, so it follows items that moved since this bind.
        viewHolder.cv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(mCart.get(viewHolder.getAdapterPosition()));
            }
        });

        viewHolder.iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFavoriteClicked(mCart.get(viewHolder.getAdapterPosition()));
            }
        });

        viewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's current image is converted to a Bitmap and passed to the listener
                // along with the ad at the holder's current position.
                listener.onShareClicked(mCart.get(viewHolder.getAdapterPosition()), ((RoundedDrawable)viewHolder.iv_adImg.getDrawable()).toBitmap() );
            }
        });

    }

}
