/*
 * Binds NewsDetailsActivity's seven view fields by id under a root view, by default the window's
 * decor view. It also routes clicks on the share icon to shareClicked through a
 * DebouncingOnClickListener, which drops rapid repeated taps. The share view is kept in
 * ivShareView so that unbind can remove that listener after nulling every field. unbind may run
 * only once.
 */
package com.tallatra.foracquire.Ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tallatra.foracquire.R;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  /**
   * Kept apart from target.iv_share because unbind nulls that field but still needs the view to
   * clear its listener.
   */
  private View ivShareView;

  @UiThread
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
    this.target = target;

    target.tv_adTitle = Utils.findRequiredViewAsType(source, R.id.tv_adTitle, "field 'tv_adTitle'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_adImg = Utils.findRequiredViewAsType(source, R.id.iv_adImg, "field 'iv_adImg'", RoundedImageView.class);
    // The view is fetched untyped first, because the same instance gets the click listener and is
    // then cast for the field.
    View view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'shareClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The listener calls through the final target captured from the constructor, not through
        // the field that unbind clears.
        target.shareClicked();
      }
    });
    target.tv_views = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tv_views'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_adTitle = null;
    target.tv_details = null;
    target.tv_intro = null;
    target.tv_date = null;
    target.iv_adImg = null;
    target.iv_share = null;
    target.tv_views = null;

    // Removing the listener means the view no longer holds the anonymous listener, which refers to
    // the activity.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
