/*
 * Shows a list of loyalty point entries, one row each. Every row displays the related incident's
 * title in the language chosen in shared preferences, the entry's formatted creation time and the
 * incident's point value. Rows are inflated here and filled on bind through the nested holder.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tallatra.foracquire.Model.Incident;
import com.tallatra.foracquire.Model.LoyalityPoints;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;
import com.tallatra.foracquire.utils.CommonUtil;

import java.util.List;

public class LoyalityPointsAdapter extends ParentRecyclerAdapter<LoyalityPoints> {

    Context mContext;
    List<LoyalityPoints> mCart;

    public LoyalityPointsAdapter(Context context, List<LoyalityPoints> data) {
        super(context, data, R.layout.item_ad_asset);
        mContext = context;
        // mCart is the same list handed to the parent adapter, and rows read their data from it by
        // position.
        mCart = data;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_loyality_points, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Incident incident = mCart.get(position).getIncident();
        viewHolder.tv_name.setText(mSharedPrefManager.getIsArabic() ? incident.getArabicTitle() : incident.getEnglishTitle());
        viewHolder.tv_date.setText(CommonUtil.getFormattedTime(mCart.get(position).getCreatedAt()));
        // Points are turned into text by string concatenation, so 15 becomes "15"; setText with a
        // bare int would be taken as a resource id.
        viewHolder.tv_point.setText(incident.getPoints()+"");
    }

    public class ViewHolder extends ParentRecyclerViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_point)
        TextView tv_point;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
