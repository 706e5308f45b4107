/*
 * Shows the picked images followed by one extra add tile, using the identity layout when built
 * with isIdentity true. Each image tile shows its bitmap, a close icon and, if the image is
 * flagged, a thumbnail label; the add tile hides the close icon and the label. Clicks go to the
 * base adapter's itemClickListener, and the view and position passed tell the receiver which
 * action happened.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.Model.Images;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;

import java.util.List;

public class AddImageAdapter extends ParentRecyclerAdapter<Images> {
    Context mContext;
    List<Images> mCart;
    /**
     * Chooses between item_add_identity and item_add_images. The constructor and
     * onCreateViewHolder apply the same choice, so the inflated layout matches the one given to
     * the base adapter.
     */
    Boolean isIdentity=false;

    public AddImageAdapter(Context context,List<Images> cart) {
        super(context,cart,R.layout.item_add_images);
        mContext =context;
        mCart = cart;
    }

    public AddImageAdapter(Context context,List<Images> cart,Boolean isIdentity) {
        super(context,cart, isIdentity?R.layout.item_add_identity:R.layout.item_add_images);
        mContext =context;
        mCart = cart;
        this.isIdentity=isIdentity;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                isIdentity?R.layout.item_add_identity:R.layout.item_add_images,parent, false);
        return new ViewHolder(view);

    }

    public class ViewHolder extends ParentRecyclerViewHolder{
        @BindView(R.id.rl_add)
        RelativeLayout rl_add;
        @BindView(R.id.rl_image)
        RelativeLayout rl_image;
        @BindView(R.id.img_car)
        RoundedImageView img_car;
        @BindView(R.id.iv_close)
        ImageView iv_close;
        @BindView(R.id.tv_thumbnail)
        TextView tv_thumbnail;
        ViewHolder(View view){
            super(view);
        }

    }

    // one extra item at the end for the "add" button
    @Override
    public int getItemCount() {
        return super.getItemCount()+1;
    }

    @Override
    public void onBindViewHolder(final ParentRecyclerViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;

        // A position equal to mCart.size() is the extra slot from getItemCount. With 3 images,
        // positions 0 to 2 are images and position 3 is the add tile.
        if(position==mCart.size()){
            viewHolder.rl_add.setVisibility(View.VISIBLE);
            viewHolder.iv_close.setVisibility(View.GONE);
            // Clearing the bitmap stops a recycled holder from still showing an earlier image
            // behind the add tile.
            viewHolder.img_car.setImageBitmap(null);
            viewHolder.tv_thumbnail.setVisibility(View.GONE);
        }else {
            viewHolder.rl_add.setVisibility(View.GONE);
            viewHolder.iv_close.setVisibility(View.VISIBLE);

            Images images=mCart.get(position);
            viewHolder.img_car.setImageBitmap(images.getImgBitmap());

            viewHolder.tv_thumbnail.setVisibility(images.getThumbnail()?View.VISIBLE:View.GONE);
        }
        viewHolder.rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The add tile reports position -1, so the listener can tell it apart from any
                // image.
                itemClickListener.onItemClick(view,-1);
            }
        });
        viewHolder.rl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                itemClickListener.onItemClick(view,viewHolder.getAdapterPosition());
            }
        });
        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The close icon passes a null view with the image position. The null view
                // separates removal from the rl_image click, which passes the clicked view.
                itemClickListener.onItemClick(null,viewHolder.getAdapterPosition());
            }
        });


    }
}
