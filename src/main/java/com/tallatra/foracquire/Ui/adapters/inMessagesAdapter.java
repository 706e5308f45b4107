/*
 * Fills chat rows from a list of inMessageModel. onCreateViewHolder inflates the single layout id
 * given to the constructor. onBindViewHolder then sets the text, time, avatar and attached image
 * of each row. It picks bubble colour and row direction by comparing the sender's id with the user
 * stored in mSharedPrefManager. It shows one of the text, image or location containers according
 * to the message type. Tapping the location container opens a view intent for the message's
 * coordinates.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.Model.inMessageModel;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.views.CircularImageView;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;
import com.tallatra.foracquire.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class inMessagesAdapter extends ParentRecyclerAdapter<inMessageModel> {
    Context mContext;
    /**
     * The one row layout for every position, since onCreateViewHolder ignores viewType. It must
     * contain every id bound in ViewHolder.
     */
    int layoutId = 0;


    public inMessagesAdapter(Context context, List<inMessageModel> data, final int layoutId) {
        super(context, data);
        mContext = context;
        this.layoutId = layoutId;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the RecyclerView can add the row
        // itself.
        View mView = LayoutInflater.from((context)).inflate(layoutId, parent, false);
        return new ViewHolder(mView);
    }


    public class ViewHolder extends ParentRecyclerViewHolder {
        @BindView(R.id.tv_msg)
        TextView tvMsg;    @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.iv_catImg)
        CircularImageView iv_catImg;
        @BindView(R.id.iv_msg)
        RoundedImageView iv_msg;
        @BindView(R.id.ll_back)
        LinearLayout ll_back;
        @BindView(R.id.ll_msg_back)
        LinearLayout ll_msg_back;
        @BindView(R.id.ll_image_back)
        LinearLayout ll_image_back;
        @BindView(R.id.ll_location_back)
        LinearLayout ll_location_back;
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        final inMessageModel model = data.get(position);
        mViewHolder.tvMsg.setText(model.getBody());
        mViewHolder.tv_time.setText(CommonUtil.getFormattedTime(model.getCreated_at()));
        // A message counts as the user's own when the sender id equals the stored user's id by
        // equals(). Own messages get black text and the msg_from_back bubble; others get white
        // text and msg_from_to.
        if (model.getFrom_user().getId().equals(mSharedPrefManager.getUserDate().getId())) {
            mViewHolder.tvMsg.setTextColor(context.getResources().getColor(R.color.colorBlack));
            mViewHolder.ll_msg_back.setBackgroundResource(R.drawable.msg_from_back);
            mViewHolder.ll_image_back.setBackgroundResource(R.drawable.msg_from_back);

            // Own rows take RTL when the app is in Arabic and LTR otherwise. The else branch uses
            // the opposite direction, so sent and received rows are laid out mirrored in either
            // language.
            mViewHolder.ll_back.setLayoutDirection(mSharedPrefManager.getIsArabic() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        } else {
            mViewHolder.tvMsg.setTextColor(context.getResources().getColor(R.color.colorWhite));
            mViewHolder.ll_msg_back.setBackgroundResource(R.drawable.msg_from_to);
            mViewHolder.ll_image_back.setBackgroundResource(R.drawable.msg_from_to);
            mViewHolder.ll_back.setLayoutDirection(mSharedPrefManager.getIsArabic() ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);

        }
        // Any occurrence of Urls.baseImg is removed from the avatar path and the prefix is then
        // added once. For example, "a.png" and baseImg + "a.png" both become baseImg + "a.png".
        // The placeholder shows while loading and on error.
        Picasso.with(mContext).load(Urls.baseImg + model.getFrom_user().getProfile().getAvatar().replace(Urls.baseImg,"")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(mViewHolder.iv_catImg);
        Log.d("testFromMsg",Urls.baseImg + model.getFrom_user().getProfile().getAvatar().replace(Urls.baseImg,""));

        String page = model.getType();
        // Only "text", "image" and "location" change visibility. Any other type string leaves the
        // three containers as the row's previous bind set them.
        switch (page) {
            case "text":
                mViewHolder.ll_msg_back.setVisibility(View.VISIBLE);
                mViewHolder.ll_image_back.setVisibility(View.GONE);
                mViewHolder.ll_location_back.setVisibility(View.GONE);

                break;
            case "image":
                mViewHolder.ll_msg_back.setVisibility(View.GONE);
                mViewHolder.ll_image_back.setVisibility(View.VISIBLE);
                mViewHolder.ll_location_back.setVisibility(View.GONE);
                break;
            case "location":
                mViewHolder.ll_msg_back.setVisibility(View.GONE);
                mViewHolder.ll_image_back.setVisibility(View.GONE);
                mViewHolder.ll_location_back.setVisibility(View.VISIBLE);

                break;
        }
        // The attached image loads for every type, not only "image", with the same prefix handling
        // as the avatar.
        Picasso.with(mContext).load(Urls.baseImg + model.getImage().replace(Urls.baseImg, "")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(mViewHolder.iv_msg);
        // A new listener is set on each bind and captures this position's model, so a recycled row
        // opens the current message's coordinates.
        mViewHolder.ll_location_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The destination query is latitude and longitude joined by a comma. For example,
                // lat 24.7 and lng 46.7 give "daddr=24.7,46.7".
                String uri = "http://maps.google.com/maps?daddr="+ model.getLat() + "," +  model.getLng();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                context.startActivity(intent);
            }
        });

    }


}
