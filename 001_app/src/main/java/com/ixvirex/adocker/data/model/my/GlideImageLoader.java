/*
 * Banner image loader that hands whatever path object the banner supplies straight to Glide, which
 * fetches it and sets the result on the given ImageView.
 */
package com.ixvirex.adocker.data.model.my;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's images (resource ids, files or URLs) with Glide.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
