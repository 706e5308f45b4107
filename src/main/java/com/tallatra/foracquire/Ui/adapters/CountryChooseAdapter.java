/*
 * Lists Currency items as rows that show each item's country name, inflating a row layout id given
 * by the caller. A tap passes the row's view and its bound position to the base adapter's
 * itemClickListener, which must be set before the first tap. The adapter itself keeps no selection
 * state.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tallatra.foracquire.Model.Currency;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;

import java.util.List;

public class CountryChooseAdapter extends ParentRecyclerAdapter<Currency> {
    Activity mContext;
    int layoutId;

    /**
     * layoutId is stored for onCreateViewHolder instead of being passed to the base constructor,
     * so the layout must hold a tv_school_name view for binding to succeed.
     */
    public CountryChooseAdapter(Activity context, List<Currency> data, int layoutId) {
        super(context, data);
        this.mContext = context;
        this.layoutId = layoutId;
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent,
                                                       @SuppressWarnings("unused") int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ParentRecyclerViewHolder holder, final int position) {

        final ViewHolder h = (ViewHolder) holder;
        // Every Currency must carry a country, because a missing one throws while binding.
        h.tv_school_name.setText(data.get(position).getCountry().getName());
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
