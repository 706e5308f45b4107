/*
 * Lists the user's property ads as cards and routes each card's actions to a MyAdActionsListener.
 * onBindViewHolder fills a row from the PropertyAdModel at its position: title, owner details,
 * ratings, sponsorship and status text, price with currency, distance and two Picasso images. It
 * also sets paddings by language, attaches click handlers that look up the ad at click time, and
 * tints the rating bar. The ad list and listener come from the constructor, and the location may
 * be null, in which case distance shows N/A.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.CircularImageView;
import com.tallatra.foracquire.Ui.views.ScaledImageView;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;
import com.tallatra.foracquire.listners.MyAdActionsListener;
import com.tallatra.foracquire.utils.CommonUtil;
import com.tallatra.foracquire.utils.DialogUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyAdAdapter extends ParentRecyclerAdapter<PropertyAdModel> {

    /**
     * mCart is the same list given to the parent; click handlers index into it, so it must stay in
     * step with the displayed rows.
     */
    Context mContext;
    MyAdActionsListener listener;
    List<PropertyAdModel> mCart;
    /**
     * userLocation is fixed at construction, and a null value makes every row show N/A for
     * distance.
     */
    Location userLocation;

    public MyAdAdapter(Context context, List<PropertyAdModel> data, Location loc, MyAdActionsListener listener) {
        super(context, data, R.layout.item_myad);
        mContext = context;
        mCart = data;
        this.listener = listener;
        userLocation = loc;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_myad, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PropertyAdModel ad = mCart.get(position);

        viewHolder.tv_adTitle.setText(ad.getProperty().getTitle());
        viewHolder.ll_verified.setVisibility(ad.getUser().getProfile().getIsVerified()?View.VISIBLE:View.GONE);
        viewHolder.tv_userName.setText(ad.getUser().getUsername());
        viewHolder.tv_adRate.setText(ad.getRates() + "");
        viewHolder.tv_userRate.setText(ad.getUser().getRateAverage() + "");
        viewHolder.rb_adRate.setRating(ad.getRates());
        // Sponsored ads offer to extend and free ads offer to upgrade; the label is picked from
        // these two string resources.
        viewHolder.tv_extend.setText(ad.getIsSponsored() ? R.string.extend : R.string.upgrade);
        String spText = "";
        if (!ad.getIsSponsored())
            spText = context.getString(R.string.freead);
        else {
            // For a sponsored ad, a positive count from getDaysDifference on the expiry date fills
            // the paid string, so 3 inserts "3"; zero or a negative count selects the expired
            // text.
            int days = CommonUtil.getDaysDifference(ad.getExpireDate());
            if (days > 0)
                spText = context.getString(R.string.paid, days + "");
            else
                spText = context.getString(R.string.paidexpired);
        }
        viewHolder.tv_status.setText(ad.getStatusFormatted(mSharedPrefManager.getIsArabic()));
        // Status text drives two controls and is compared without case: an expired ad shows the
        // activate panel, and a cancelled ad hides the edit action. Both visibilities are set on
        // each bind because holders are reused between ads.
        viewHolder.rl_activate.setVisibility(ad.getStatus().equalsIgnoreCase("expired") ? View.VISIBLE : View.GONE);
        viewHolder.ll_edit.setVisibility(ad.getStatus().equalsIgnoreCase("cancelled") ? View.GONE : View.VISIBLE);
        viewHolder.tv_sponsored.setText(spText);
        viewHolder.tv_adDate.setText(CommonUtil.getFormattedTime(ad.getCreatedAt()));
        viewHolder.iv_favorite.setImageResource(ad.getIsFavorite() ? R.drawable.favorite_on
                : R.drawable.favorite_off_filled);

        // When the objective price is the string "0", the property's formatted evaluation is shown
        // instead. Either way one space and the selected currency text follow, so "0" with
        // evaluation "500,000" becomes "500,000 " plus the currency.
        String price = (ad.getObjectivePrice(mContext).equalsIgnoreCase("0")?ad.getProperty().getEvaluation_valFormatted(mContext):ad.getObjectivePrice(mContext))+" "+mSharedPrefManager.getSelectedCurrencyFormated();
        viewHolder.tv_adPrice.setText(price);

        // Vertical padding differs by language: Arabic uses -_1sdp on top and _5sdp at the bottom,
        // otherwise _5sdp and _4sdp, with _10sdp on both sides.
        viewHolder.tv_adPrice.setPadding((int) context.getResources().getDimension(R.dimen._10sdp),
                mSharedPrefManager.getIsArabic() ? -(int) context.getResources().getDimension(R.dimen._1sdp) : (int) context.getResources().getDimension(R.dimen._5sdp),
                (int) context.getResources().getDimension(R.dimen._10sdp),
                mSharedPrefManager.getIsArabic() ? (int) context.getResources().getDimension(R.dimen._5sdp) : (int) context.getResources().getDimension(R.dimen._4sdp));

        // Both rating texts get a top padding of _4sdp, negated when Arabic is selected.
        viewHolder.tv_userRate.setPadding(0,
                mSharedPrefManager.getIsArabic() ? -(int) context.getResources().getDimension(R.dimen._4sdp) : (int) context.getResources().getDimension(R.dimen._4sdp),
                0, 0);

        viewHolder.tv_adRate.setPadding(0,
                mSharedPrefManager.getIsArabic() ? -(int) context.getResources().getDimension(R.dimen._4sdp) : (int) context.getResources().getDimension(R.dimen._4sdp),
                0, 0);

        // tv_extend uses _5sdp left and right; its top is -_5sdp in Arabic and _4sdp otherwise.
        viewHolder.tv_extend.setPadding((int) context.getResources().getDimension(R.dimen._5sdp),
                mSharedPrefManager.getIsArabic() ? -(int) context.getResources().getDimension(R.dimen._5sdp) : (int) context.getResources().getDimension(R.dimen._4sdp),
                (int) context.getResources().getDimension(R.dimen._5sdp), 0);

        if (userLocation != null) {
            viewHolder.tv_distance.setText(CommonUtil.getDistanceInFormat(context, userLocation, ad.getProperty().getLocationClass()));
        } else
            viewHolder.tv_distance.setText("N/A");

        // Removing the base image URL before prefixing it yields one prefix whether the stored
        // path is relative or already absolute: "a.jpg" and baseImg + "a.jpg" both load baseImg +
        // "a.jpg". The avatar below is built the same way.
        Picasso.with(mContext)
                .load(Urls.baseImg + ad.getThumbnail().replace(Urls.baseImg,""))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.iv_adImg);

        viewHolder.iv_adImg.setCropYCenterOffsetPct(0.33f);

        Picasso.with(mContext)
                .load(Urls.baseImg + ad.getUser().getProfile().getAvatar().replace(Urls.baseImg,""))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.iv_userImg);

        // Handlers read getAdapterPosition() when clicked rather than the bound position, so an ad
        // that moved since binding still resolves to the tapped row. They are replaced on every
        // bind.
        viewHolder.cv_back.setOnClickListener(v -> {
            listener.onAdClicked(mCart.get(viewHolder.getAdapterPosition()));
        });

        viewHolder.iv_favorite.setOnClickListener(v -> {
            listener.onFavoriteClicked(mCart.get(viewHolder.getAdapterPosition()));
        });

        viewHolder.iv_share.setOnClickListener(v -> {
            // Sharing passes the ad image currently shown as a bitmap, and the cast needs the
            // image view's drawable to be a RoundedDrawable at that moment.
            listener.onShareClicked(mCart.get(viewHolder.getAdapterPosition()),((RoundedDrawable) viewHolder.iv_adImg.getDrawable()).toBitmap());
        });

        viewHolder.tv_extend.setOnClickListener(v -> {
            // This label does not call the listener; it only opens an alert with the not-available
            // message and an empty second text.
            DialogUtil.showAlertDialog(context, context.getString(R.string.notavailable),"",null);
        });

        viewHolder.ll_edit.setOnClickListener(v -> {
            listener.onEditClicked(mCart.get(viewHolder.getAdapterPosition()));
        });

        viewHolder.ll_delete.setOnClickListener(v -> {
            listener.onDeleteClicked(mCart.get(viewHolder.getAdapterPosition()));
        });

        viewHolder.rl_activate.setOnClickListener(v -> {
            listener.onActivateClicked(mCart.get(viewHolder.getAdapterPosition()));
        });

        // tint the rating bar layers: background white, secondary progress and progress in the full color
        LayerDrawable stars = (LayerDrawable) viewHolder.rb_adRate.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(context.getResources().getColor(R.color.ratingbarFull), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(context.getResources().getColor(R.color.ratingbarFull), PorterDuff.Mode.SRC_ATOP);
    }

    public class ViewHolder extends ParentRecyclerViewHolder {

        @BindView(R.id.tv_adTitle)
        TextView tv_adTitle;
        @BindView(R.id.tv_extend)
        TextView tv_extend;
        @BindView(R.id.tv_sponsored)
        TextView tv_sponsored;
        @BindView(R.id.tv_userRate)
        TextView tv_userRate;
        @BindView(R.id.tv_adDate)
        TextView tv_adDate;
        @BindView(R.id.tv_adRate)
        TextView tv_adRate;
        @BindView(R.id.tv_userName)
        TextView tv_userName;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.rb_adRate)
        RatingBar rb_adRate;
        @BindView(R.id.ll_verified)
        LinearLayout ll_verified;
        @BindView(R.id.tv_adPrice)
        TextView tv_adPrice;
        @BindView(R.id.iv_adImg)
        ScaledImageView iv_adImg;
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
        @BindView(R.id.ll_edit)
        LinearLayout ll_edit;
        @BindView(R.id.ll_delete)
        LinearLayout ll_delete;
        @BindView(R.id.rl_activate)
        RelativeLayout rl_activate;

        Bitmap imgBitmap;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
