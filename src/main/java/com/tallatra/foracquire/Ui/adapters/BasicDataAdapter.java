/*
 * Shows a list of strings in a layout chosen by the caller, one label per row, and reports row
 * clicks with their position.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;

import java.util.List;

public class BasicDataAdapter extends ParentRecyclerAdapter<String> {


    Activity mContext;



    /**
     * The layout must contain a TextView with id tv_school_name, since every row is bound through
     * ViewHolder.
     */
    int layoutId;

    public BasicDataAdapter(Activity context, List<String> data, int layoutId) {
        super(context, data);
        this.mContext = context;

        this.layoutId = layoutId;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(final ParentRecyclerViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;

        String value;
        // When the Arabic setting is on and the lowercased text contains "all", the exact
        // substring "All" is replaced with the Arabic literal. The replacement is case-sensitive,
        // so text such as "ALL" passes the test but is shown unchanged.
        if (data.get(position).toLowerCase().contains("all") && mSharedPrefManager.getIsArabic()){
            value = data.get(position).replaceAll( "All" , "الكل");
        } else {
            value = data.get(position);
        }

        viewHolder.tv_school_name.setText(value);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time.
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    public class ViewHolder extends ParentRecyclerViewHolder {
        @BindView(R.id.tv_school_name)
        TextView tv_school_name;

        ViewHolder(View view) {
            super(view);
        }
    }
}
