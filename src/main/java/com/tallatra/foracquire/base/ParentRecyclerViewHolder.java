/*
 * Base holder that binds the subclass's annotated views from the row as soon as it is built.
 * setClickableRootView reports each tap on the chosen view, with the holder's position, to the
 * listener given through setOnItemClickListener.
 */
package com.tallatra.foracquire.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tallatra.foracquire.listners.OnItemClickListener;

/**
 * Binds the subclass's views from the row, and can report taps on a chosen root view.
 */
public class ParentRecyclerViewHolder extends RecyclerView.ViewHolder {

    private OnItemClickListener itemClickListener;

    public ParentRecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setClickableRootView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so a row that has moved since it was bound
                // reports where it is now.
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
