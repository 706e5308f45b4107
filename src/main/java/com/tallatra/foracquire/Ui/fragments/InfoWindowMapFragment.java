/*
 * Renders one ad as a small card for a map info window and forwards taps to an AdActionsListener.
 * The card shows title, price with currency, distance, thumbnail, and favorite and share icons.
 * The three-argument constructor supplies the ad, its position id and the listener. onCreateView
 * inflates item_ad_list with transparent backgrounds only when an ad is present. onViewCreated
 * then looks the views up with findViewById, fills them, and sets the click handlers.
 */
package com.tallatra.foracquire.Ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.Model.PropertyAdModel;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.MainActivity;
import com.tallatra.foracquire.listners.AdActionsListener;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.tallatra.foracquire.utils.CommonUtil;
import com.squareup.picasso.Picasso;

@SuppressLint("ValidFragment")
public class InfoWindowMapFragment extends Fragment {

    Bitmap mBitmap = null;
    /**
     * Defaults to 0; copied into the ad's position when the card is tapped.
     */
    Integer id = 0;
    private Context context;
    @BindView(R.id.tv_adTitle)
    TextView tv_adTitle;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_adPrice)
    TextView tv_adPrice;
    @BindView(R.id.iv_adImg)
    RoundedImageView iv_adImg;
    @BindView(R.id.cv_back)
    CardView cv_back;
    @BindView(R.id.iv_favorite)
    ImageView iv_favorite;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    PropertyAdModel adModel;
    AdActionsListener listener;

    /**
     * Used when the system re-creates a shown window, e.g. on rotation. Such a window has no ad or
     * listener, so it shows nothing; Home draws new windows.
     */
    public InfoWindowMapFragment() {
    }

    @SuppressLint("ValidFragment")
    public InfoWindowMapFragment(PropertyAdModel adModel, Integer id, AdActionsListener listener) {
        this.adModel = adModel;
        this.listener = listener;
        this.id = id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning no view means the framework never calls onViewCreated, so the adModel uses
        // there are not reached from the no-argument constructor.
        if (adModel == null)
            return null;
        View v = inflater.inflate(R.layout.item_ad_list, container, false);
        // Both the container and the card are made transparent so only the card's own shape shows
        // over the map.
        container.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        v.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        view.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        context = getActivity();
        tv_adTitle = view.findViewById(R.id.tv_adTitle);
        tv_adPrice = view.findViewById(R.id.tv_adPrice);
        tv_distance = view.findViewById(R.id.tv_distance);
        iv_adImg = view.findViewById(R.id.iv_adImg);
        cv_back = view.findViewById(R.id.cv_back);
        iv_favorite = view.findViewById(R.id.iv_favorite);
        // Favorited ads show favorite_on; all others show favorite_off_filled.
        iv_favorite.setImageResource( adModel.getIsFavorite() ? R.drawable.favorite_on : R.drawable.favorite_off_filled );
        iv_share = view.findViewById(R.id.iv_share);

        tv_adTitle.setText(adModel.getProperty().getTitle());
        // The objective price and the formatted currency are joined by a single space.
        tv_adPrice.setText(adModel.getObjectivePrice(context) + " " + new SharedPrefManager(context).getSelectedCurrencyFormated());

        // Without a known user location, the distance is replaced by "N/A".
        if (MainActivity.CurrentUserLocation != null) {
            tv_distance.setText(CommonUtil.getDistanceInFormat(context, MainActivity.CurrentUserLocation, adModel.getProperty().getLocationClass()));
        } else {
            tv_distance.setText("N/A");
        }

        // The base is stripped and then prefixed again, so a relative path "a.jpg" and an absolute
        // baseImg+"a.jpg" both load baseImg+"a.jpg". The placeholder shows while loading and on
        // failure.
        Picasso.with(context).load(Urls.baseImg + adModel.getThumbnail().replace(Urls.baseImg, "")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(iv_adImg);

        cv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is set just before reporting, so the listener receives the model
                // tagged with this window's id.
                adModel.setPosition(id);
                listener.onAdClicked(adModel);

            }
        });

        iv_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFavoriteClicked(adModel);
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image's drawable is cast to RoundedDrawable and turned into a bitmap, which
                // is shared along with the model.
                listener.onShareClicked(adModel, ((RoundedDrawable) iv_adImg.getDrawable()).toBitmap());

            }
        });

    }

}
