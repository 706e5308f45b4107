/*
 * Lists cancel reasons (TermModel items) as rows of one text each, using a row layout id supplied
 * by the caller. Each row shows the Arabic or English text, chosen from the saved language
 * preference. A tap passes the row's view and its bound position to the base adapter's
 * itemClickListener.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tallatra.foracquire.Model.TermModel;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.base.ParentRecyclerAdapter;
import com.tallatra.foracquire.base.ParentRecyclerViewHolder;

import java.util.List;

public class CancelReasonsChooseAdapter extends ParentRecyclerAdapter<TermModel> {
    Activity mContext;
    int layoutId;

    /**
     * layoutId is kept here rather than given to the base constructor; onCreateViewHolder inflates
     * it for every row, so that layout must contain a tv_school_name view.
     */
    public CancelReasonsChooseAdapter(Activity context, List<TermModel> data, int layoutId) {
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
        h.tv_school_name.setText(mSharedPrefManager.getIsArabic() ? data.get(position).getArabic() : data.get(position).getEnglish());
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the position captured at bind time. itemClickListener must be set
                // before any row is tapped.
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
