/*
 * Supplies the pages of a ViewPager that shows one ad image per Images entry. instantiateItem
 * inflates pager_item and fills its image from the entry's in-memory bitmap when one is set,
 * otherwise loading the entry's URL through Picasso. It adds the page to the container and returns
 * the page view itself as the key. isViewFromObject and destroyItem rely on that key being the
 * view. Taps on an image report the page's position to the OnItemClickListener.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.ScaledImageView;
import com.tallatra.foracquire.listners.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdImagesPagerAdapter extends PagerAdapter {
    //  list wil contain the items
    ArrayList<Images> mResources = new ArrayList<>();
    Context mContext;
    LayoutInflater mLayoutInflater;

    OnItemClickListener listener;

    public AdImagesPagerAdapter(Context context, ArrayList<Images> images, OnItemClickListener listener) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list passed in replaces the empty default. It must not be null, since getCount reads
        // its size.
        mResources = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        ScaledImageView imageView = (ScaledImageView) itemView.findViewById(R.id.imageView);
        RoundedImageView imageViewBk = (RoundedImageView) itemView.findViewById(R.id.imageViewbk);

        // A bitmap already held in memory takes priority over the URL. The crop offset below is
        // set only on the URL path.
        if(mResources.get(position).getImgBitmap() != null){
            imageView.setImageBitmap(mResources.get(position).getImgBitmap());
        }
        else {

            // Stripping and then prefixing the base URL yields exactly one prefix, whether the
            // stored path is relative or already absolute.
            Picasso.with(mContext).load(Urls.baseImg + mResources.get(position).getImgURL().replace(Urls.baseImg, ""))
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .into(imageView);

            imageView.setCropYCenterOffsetPct(0.33f);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the page is created and is what the listener receives.
                listener.onItemClick(v, position);
            }
        });
        // PagerAdapter expects instantiateItem to add the page to the container itself before
        // returning the key.
        container.addView(itemView);

        return itemView;
    }

    /**
     * The cast requires pager_item's root view to be a RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the pager_item view from the ViewPager
        container.removeView((RelativeLayout) object);
    }
}
