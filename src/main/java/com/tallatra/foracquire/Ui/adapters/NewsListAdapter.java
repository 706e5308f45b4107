/*
 * Shows news items in a RecyclerView, one item_new row per NewsModel. onCreateViewHolder inflates
 * the row and wraps it in ViewHolder. onBindViewHolder fills in the title, introduction, view
 * count, date and picture for the item at that position, choosing Arabic or English text from the
 * base class's shared preference manager. Tapping the row opens NewsDetailsActivity with the item
 * as the "news" extra. Tapping the share icon hands the item and the loaded picture's bitmap to
 * CommonUtil.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.Model.NewsModel;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.NewsDetailsActivity;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;
import com.tallatra.foracquire.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class NewsListAdapter extends ParentRecyclerAdapter<NewsModel> {

    Activity mContext;

    /**
     * This is the same list passed to the base class, and rows index into it by position, so any
     * change to it must be followed by the matching notify call before the next bind.
     */
    List<NewsModel> mCart;

    public NewsListAdapter(Activity mContext, List<NewsModel> mCart) {
        super(mContext, mCart, R.layout.item_new);
        this.mContext = mContext;
        this.mCart = mCart;
    }


    @NonNull
    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_new, parent, false);

        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ParentRecyclerViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;


        NewsModel item = mCart.get(position);

        viewHolder.tv_adTitle.setText(mSharedPrefManager.getIsArabic() ? item.getArabicTitle() : item.getEnglishTitle());
        viewHolder.tv_details.setText(mSharedPrefManager.getIsArabic() ? item.getArabicIntroduction() : item.getEnglishIntroduction());
        // Locale.US keeps the count in ASCII digits whatever the device language, e.g. 1250 always
        // shows as "1250".
        viewHolder.tv_views.setText(String.format(Locale.US, "%d", item.getViews()));
        viewHolder.tv_date.setText(CommonUtil.getDateDDMMMYYYY(mContext, item.getCreated()));


        // Any baseImg prefix is removed before baseImg is prepended, so "x.jpg" and baseImg +
        // "x.jpg" both load baseImg + "x.jpg". The placeholder shows while loading and again if
        // loading fails.
        Picasso.with(mContext).load(Urls.baseImg + item.getPicture().replace(Urls.baseImg, ""))
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(viewHolder.iv_adImg);


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, because rows can move
                // after binding. NO_POSITION means the holder is no longer tied to data, so the
                // tap is ignored.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                Intent intent = new Intent(mContext, NewsDetailsActivity.class ) ;
                intent.putExtra("news",mCart.get(viewHolder.getAdapterPosition())) ;
                mContext.startActivity(intent);
            }
        });


        viewHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                // The cast expects the image view to hold a RoundedDrawable, as RoundedImageView
                // produces when it wraps a loaded image. Its source bitmap is what gets shared
                // alongside the item.
                CommonUtil.ShareTextAndImage(mContext,mCart.get(viewHolder.getAdapterPosition()),((RoundedDrawable) viewHolder.iv_adImg.getDrawable()).getSourceBitmap());

            }
        });

    }


    public class ViewHolder extends ParentRecyclerViewHolder {
        @BindView(R.id.tv_adTitle)
        TextView tv_adTitle;
        @BindView(R.id.tv_details)
        TextView tv_details;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.iv_adImg)
        RoundedImageView iv_adImg;

        @BindView(R.id.iv_share)
        ImageView iv_share;


        @BindView(R.id.tv_views)
        TextView tv_views;

        ViewHolder(View view) {
            super(view);

        }
    }

}
