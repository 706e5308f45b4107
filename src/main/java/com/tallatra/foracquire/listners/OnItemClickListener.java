/*
 * Click callback for list items that passes the clicked view and its position.
 */
package com.tallatra.foracquire.listners;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
