// Stand-in for com.github.stfalcon:stfalcon-imageviewer (not served): fills the viewer's ImageView with an item.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
