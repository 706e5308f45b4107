/*
 * Shows property ads as grid cards in a RecyclerView and reports taps back to an
 * AdActionsListener. onCreateViewHolder inflates item_ad_grid into a ViewHolder whose fields the
 * binding class fills. onBindViewHolder copies one PropertyAdModel from mCart into those views:
 * texts, verified badge, favorite icon, a price with the selected currency, distance from the
 * user's location, two Picasso-loaded images and rating bar colors. Language-dependent padding and
 * the currency come from mSharedPrefManager, and dimensions from context; neither is declared
 * here, so both are inherited from ParentRecyclerAdapter. Click handlers are reattached on every
 * bind and resolve the ad at click time.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.CircularImageView;
import com.tallatra.foracquire.Ui.views.ScaledImageView;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;
import com.tallatra.foracquire.listners.AdActionsListener;
import com.tallatra.foracquire.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdGridAdapter extends ParentRecyclerAdapter<PropertyAdModel> {

    Context mContext;
    /**
     * Same list object as the one passed to the superclass. Binding and the click handlers index
     * into it, so it must stay in step with what the adapter has been notified about.
     */
    List<PropertyAdModel> mCart;
    AdActionsListener listener;
    /**
     * May be null, in which case every card shows "N/A" for distance.
     */
    Location userLocation;

    /**
     * Holds one card's views. The fields are package visible so the binding class can assign them.
     */
    public class ViewHolder extends ParentRecyclerViewHolder {
        @BindView(R.id.tv_adTitle)
        TextView tv_adTitle;
        @BindView(R.id.tv_adType)
        TextView tv_adType;
        @BindView(R.id.tv_userRate)
        TextView tv_userRate;
        @BindView(R.id.tv_adDate)
        TextView tv_adDate;
        @BindView(R.id.tv_adRate)
        TextView tv_adRate;
        @BindView(R.id.tv_userName)
        TextView tv_userName;
        @BindView(R.id.rb_adRate)
        RatingBar rb_adRate;
        @BindView(R.id.ll_verified)
        LinearLayout ll_verified;
        @BindView(R.id.tv_adPrice)
        TextView tv_adPrice;
        @BindView(R.id.iv_adImg)
        ScaledImageView iv_adImg;
        @BindView(R.id.iv_adImgbk)
        RoundedImageView iv_adImgbk;
        @BindView(R.id.iv_userImg)
        CircularImageView iv_userImg;
        @BindView(R.id.iv_favorite)
        ImageView iv_favorite;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.tv_distance)
        TextView tv_distance;
        @BindView(R.id.cv_back)
        LinearLayout cv_back;

        ViewHolder(View view) {
            super(view);


        }
    }

    public AdGridAdapter(Context context, List<PropertyAdModel> cart , Location userLocation, AdActionsListener listener) {
        super(context, cart, R.layout.item_ad_grid);
        this.mContext = context;
        this.mCart = cart;
        this.listener = listener;
        this.userLocation = userLocation;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself. parent is still
        // passed so the root's layout params are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ad_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        PropertyAdModel propertyAdModel = mCart.get(position);

        viewHolder.tv_adTitle.setText(propertyAdModel.getProperty().getTitle());
        // GONE removes the verified badge from layout entirely, so it takes no space when the user
        // is not verified.
        viewHolder.ll_verified.setVisibility(propertyAdModel.getUser().getProfile().getIsVerified() ? View.VISIBLE : View.GONE);
        viewHolder.tv_userName.setText(propertyAdModel.getUser().getUsername());
        // Concatenation with an empty string converts the numeric rating to text before it is set.
        viewHolder.tv_adRate.setText("" + propertyAdModel.getRates());
        viewHolder.tv_userRate.setText(""+propertyAdModel.getUser().getRateAverage());
        viewHolder.rb_adRate.setRating(propertyAdModel.getRates());

        viewHolder.tv_adType.setText(propertyAdModel.getObjectiveTypesString(mSharedPrefManager));
        viewHolder.tv_adDate.setText(CommonUtil.getFormattedTime(propertyAdModel.getCreatedAt()));
        viewHolder.iv_favorite.setImageResource( propertyAdModel.getIsFavorite() ? R.drawable.favorite_on : R.drawable.favorite_off_filled );

        // When the objective price text is "0", the card falls back to the property's formatted
        // evaluation value; otherwise the objective price is shown. For example, "0" with an
        // evaluation of "850,000" shows "850,000", followed by a space and the currency text.
        // getObjectivePrice is called twice: once for the test and once for the value.
        String price = propertyAdModel.getObjectivePrice(mContext).equalsIgnoreCase("0") ? propertyAdModel.getProperty().getEvaluation_valFormatted(mContext) : propertyAdModel.getObjectivePrice(mContext) ;
        viewHolder.tv_adPrice.setText("" + price + " " + mSharedPrefManager.getSelectedCurrencyFormated() );

        // getDimension returns pixels as a float. The int casts truncate toward zero, and the
        // N-prefixed values are the negatives of the same sizes.
        int dens10 = (int)context.getResources().getDimension(R.dimen._10sdp);
        int dens4 = (int) context.getResources().getDimension(R.dimen._4sdp);
        int densN1 = - (int) context.getResources().getDimension(R.dimen._1sdp);
        int dens5 = (int) context.getResources().getDimension(R.dimen._5sdp);
        int densN5 = - (int) context.getResources().getDimension(R.dimen._5sdp);

        // For Arabic, the price's top padding is negative (−1sdp) and the bottom is 5sdp.
        // Otherwise the top is 5sdp and the bottom 4sdp. Left and right are 10sdp either way. The
        // bottom value is cast after the choice, so it equals dens5 or dens4.
        viewHolder.tv_adPrice.setPadding(dens10, mSharedPrefManager.getIsArabic() ? densN1 : dens5,
                dens10, (int) (mSharedPrefManager.getIsArabic() ? (context.getResources().getDimension(R.dimen._5sdp)) : (context.getResources().getDimension(R.dimen._4sdp))));

        // Type label: top padding is −5sdp for Arabic and 4sdp otherwise, with 5sdp at the sides
        // and no bottom padding.
        viewHolder.tv_adType.setPadding(dens5,  mSharedPrefManager.getIsArabic() ? densN5 : dens4,
                dens5, 0 );

        // Both rating texts follow one rule: top padding is −4sdp for Arabic and 4sdp otherwise,
        // with nothing on the other sides.
        viewHolder.tv_userRate.setPadding(0, mSharedPrefManager.getIsArabic() ? - dens4 : dens4, 0, 0);
        viewHolder.tv_adRate.setPadding(0, mSharedPrefManager.getIsArabic() ? - dens4 : dens4, 0, 0);

        if(userLocation != null)
            viewHolder.tv_distance.setText(CommonUtil.getDistanceInFormat(context, userLocation ,propertyAdModel.getProperty().getLocationClass()));
        else
            viewHolder.tv_distance.setText("N/A");

        // The base image URL is removed from the thumbnail path wherever it occurs and then
        // prefixed once. A relative "a.jpg" and a full base-plus-"a.jpg" therefore load the same
        // URL. The placeholder shows while loading and on failure.
        Picasso.with(mContext).load(Urls.baseImg + propertyAdModel.getThumbnail().replace(Urls.baseImg , ""))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.iv_adImg);

        // Set on every bind, after the load request is queued, with 0.33 as the fraction.
        viewHolder.iv_adImg.setCropYCenterOffsetPct(0.33f);

        // The avatar URL is built the same way as the thumbnail, with the same placeholder for
        // loading and errors.
        Picasso.with(mContext).load(Urls.baseImg + propertyAdModel.getUser().getProfile().getAvatar().replace(Urls.baseImg , ""))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.iv_userImg);



        // Each bind replaces the previous listeners. They read getAdapterPosition at click time
        // instead of the captured position, so the tapped ad still resolves correctly after items
        // above it were inserted or removed. NO_POSITION means the holder no longer maps to an
        // item, and returning early avoids mCart.get(-1).
        viewHolder.cv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                listener.onAdClicked(mCart.get(viewHolder.getAdapterPosition()));
            }
        });

        viewHolder.iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                listener.onFavoriteClicked(mCart.get(viewHolder.getAdapterPosition()));
            }
        });

        viewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                // The image currently shown in iv_adImg is turned into a Bitmap, so the share
                // action receives what the card displays along with the ad.
                Bitmap img = ((RoundedDrawable)viewHolder.iv_adImg.getDrawable()).toBitmap();
                listener.onShareClicked(mCart.get(viewHolder.getAdapterPosition()), img );
            }
        });

        // In the usual rating bar layer list, layer 0 is the background, 1 the secondary progress
        // and 2 the filled progress. Here the empty stars are tinted white and both progress
        // layers the ratingbarFull color. SRC_ATOP keeps each star's shape and alpha while
        // replacing its color. The tint is reapplied on every bind.
        LayerDrawable stars = (LayerDrawable) viewHolder.rb_adRate.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(context.getResources().getColor(R.color.ratingbarFull), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(context.getResources().getColor(R.color.ratingbarFull), PorterDuff.Mode.SRC_ATOP);

    }

}
