/*
 * Pager adapter that shows one image per Choices entry. Pages are ImageViews cached in views by
 * position and reused when a position is instantiated again. Each view serves as its own page key,
 * and its tag holds the position that PagerImageClickListener reads. Images load asynchronously
 * into the view through PagerImageListener.
 */
package com.renrolin.upintech.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.renrolin.upintech.home.bean.Choices;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    Context context;

    List<Choices> choices;
    private ImageLoader imageLoader;

    List<View> views;

    public ViewPagerAdapter(Context context, List<Choices> choices) {
        this.context = context;
        this.choices = choices;
        imageLoader = ImageLoader.getInstance();
        views = new ArrayList<View>();
    }

    public void setChoices(List<Choices> choices) {
        this.choices = choices;
    }

    @Override
    public int getCount() {
        return this.choices.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView imageView;
        // Reuses the cached ImageView at this index; otherwise builds one with centre crop and the
        // shared click behaviour and appends it to the cache.
        if (position < this.views.size()) {
            imageView = (ImageView) this.views.get(position);
        } else {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new PagerImageClickListener(this));
            this.views.add(imageView);
        }
        // The tag is refreshed on every instantiation, so a reused view reports its current
        // position to the click listener.
        imageView.setTag(position);
        container.addView(imageView);
        // Requests the image decoded for a 600 by 400 target; the listener receives the adapter
        // and this position.
        ImageSize imageSize = new ImageSize(600, 400);
        imageLoader.loadImage(this.choices.get(position).image_url, imageSize,
                new PagerImageListener(this, position));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = null;
        if (position < this.views.size()) {
            imageView = (ImageView) this.views.get(position);
        }
        // Tag -1 marks the view as detached, so its click listener ignores taps until
        // instantiateItem tags it again.
        imageView.setTag(-1);
        container.removeView(imageView);
    }
}
