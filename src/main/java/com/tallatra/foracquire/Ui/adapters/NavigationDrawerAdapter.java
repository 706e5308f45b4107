/*
 * Fills navigation drawer rows from NavigationModel items, each with a title, an icon resource and
 * a count badge. The row layout is chosen by the caller and kept in the parent as layoutId. Clicks
 * are wired to the layNav container through the item click listener held by the parent adapter,
 * not through per-bind handlers.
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

import com.tallatra.foracquire.Model.NavigationModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;

import java.util.List;

public class NavigationDrawerAdapter extends ParentRecyclerAdapter<NavigationModel> {

    public NavigationDrawerAdapter(Context context, List<NavigationModel> data, int layoutr) {
        super(context, data, layoutr);
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // itemClickListener is read once per holder, when the holder is created, and not on bind.
        holder.setClickableRootView(holder.layNav);
        holder.setOnItemClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        NavigationModel model = data.get(position);
        viewHolder.tvNavName.setText(model.getNavTitle());
        viewHolder.iv_menu_item_icon.setImageResource(model.getNatIcon());
        viewHolder.tv_menu_item_badge.setText(model.getCountBadge() + "");
        // The badge text is always set, but a count of 0 hides it: 4 shows "4", while 0 leaves "0"
        // in a gone view.
        viewHolder.tv_menu_item_badge.setVisibility(model.getCountBadge() == 0 ? View.GONE : View.VISIBLE);
        // Top padding is -_4sdp in Arabic and _1sdp otherwise, with no side or bottom padding.
        viewHolder.tv_menu_item_badge.setPadding(0,
                mSharedPrefManager.getIsArabic() ? -(int) context.getResources().getDimension(R.dimen._4sdp) : (int) context.getResources().getDimension(R.dimen._1sdp),
                0, 0);
    }

    public class ViewHolder extends ParentRecyclerViewHolder {
        @BindView(R.id.tv_nav_name)
        TextView tvNavName;
        @BindView(R.id.tv_menu_item_badge)
        TextView tv_menu_item_badge;
        @BindView(R.id.iv_menu_item_icon)
        ImageView iv_menu_item_icon;
        @BindView(R.id.lay_nav)
        RelativeLayout layNav;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
