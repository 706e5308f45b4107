package com.tallatra.foracquire.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tallatra.foracquire.listners.OnItemClickListener;
import com.tallatra.foracquire.preferences.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters. It keeps its own copy of the rows: callers change their list and then
 * hand it to updateAll, or remove a row from it and then call Delete with the same position.
 */
public abstract class ParentRecyclerAdapter<T> extends RecyclerView.Adapter<ParentRecyclerViewHolder> {

    protected Context context;
    protected List<T> data;
    protected int layoutId;
    protected OnItemClickListener itemClickListener;
    protected SharedPrefManager mSharedPrefManager;

    public ParentRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = new ArrayList<>(data);
        this.mSharedPrefManager = new SharedPrefManager(context);
    }

    public ParentRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this(context, data);
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void InsertAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void updateAll(List<T> items) {
        data = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void Delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }
}
