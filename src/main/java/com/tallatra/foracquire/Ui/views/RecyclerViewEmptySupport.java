/*
 * Keeps the list and a separate empty view showing in turn, based on the adapter's row count.
 * setAdapter, setEmptyView and setLoaded each call checkIfEmpty, and so does the observer it
 * registers on the adapter. Those calls can therefore come in any order: nothing changes until
 * both an adapter and an empty view are set.
 */
package com.tallatra.foracquire.Ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that swaps itself for an empty view while its adapter has no rows. After
 * setLoaded(false) the empty view stays hidden until setLoaded(true).
 */
public class RecyclerViewEmptySupport extends RecyclerView {

    private View emptyView;
    /**
     * Starts true, so an empty adapter shows the empty view unless setLoaded(false) is called.
     */
    private boolean loaded = true;

    /**
     * These callbacks fire on full changes, inserts and removals, which are the cases that can
     * change the row count.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregisters the observer from the old adapter so that its later changes no longer toggle
        // visibility.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (emptyView != null && getAdapter() != null) {
            // For example, loaded true and 0 rows hides the list and shows the empty view. With
            // loaded false, or any rows, the list shows and the empty view is hidden.
            boolean empty = loaded && getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
