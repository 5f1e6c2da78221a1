/*
 * Fills a home-page list with three row kinds picked by each ElementObj's type: 0 is a recommend
 * card with up to three pictured items, 1 is one element card, and 2 is a label heading with a
 * more button. getView inflates a layout and wires click listeners only for new views, caching
 * views in a holder or in the view tag. For recycled views it refreshes the position tags those
 * listeners read, and then one switch binds data for both paths. Images load asynchronously
 * through the ImageLoader singleton that the constructor configures, and clicks reach four public
 * callback fields.
 */
package com.renrolin.upintech.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseListAdapter;
import com.renrolin.upintech.common.base.ImageViewLoadingListener;
import com.renrolin.upintech.common.bean.ElementObj;
import com.renrolin.upintech.home.bean.LabelInfo;
import com.renrolin.upintech.home.bean.Recomments;

import java.util.List;

public class HomePageAdapter extends BaseListAdapter<ElementObj> {

    /**
     * Process-wide singleton, so every adapter instance shares it and its memory and disk caches.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public HomePageAdapter(Context context, List<ElementObj> items) {
        super(context, items);

        // Runs before the list can call getView, because the library rejects loadImage calls on a
        // loader that has not been initialized.
        initImageLoader();
    }
    /**
     * Builds default display options and a loader configuration, then initializes the singleton.
     * In this library, init on a loader that is already initialized keeps the first configuration,
     * so a second adapter instance does not change it.
     */
    private void initImageLoader() {

        // Loading, an empty URI and a decode or download error all show the same photo01 drawable.
        // RGB_565 stores 2 bytes per pixel, so a 300x300 thumbnail takes 180,000 bytes instead of
        // 360,000 with ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.photo01) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.photo01) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.photo01) //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型
                .resetViewBeforeLoading(true)//设置图片在下载前是否重置，复位
                .displayer(new FadeInBitmapDisplayer(500)) //是否图片加载好后渐入的动画时间
                .build(); //构建完成

        // Keeps the footprint small: a 1 MB LRU memory cache (1 * 1024 * 1024 = 1,048,576 bytes)
        // holding one size per URI, and a disk cache bounded at 100 MB and 50 files named by the
        // MD5 hash of the URI. LIFO ordering serves the newest request first, which favours rows
        // just scrolled into view. Three worker threads run at priority 3. Downloads time out
        // after 5 s to connect and 30 s to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(200, 300) // max width, max height，即保存的每个缓存文件的最大长宽
                .threadPoolSize(3)//线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(1 * 1024 * 1024)) //可以通过自己的内存缓存实现
                .memoryCacheSize(1 * 1024 * 1024)
                .diskCacheSize(100 * 1024 * 1024)
                .diskCacheFileCount(50)  // 缓存的文件数量
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options) //上述的options
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .build();

        imageLoader.init(config);
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type picks its layout and must lie in 0..2, below getViewTypeCount as the
        // Adapter contract requires; the switches in getView handle only these values.
        return items.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // Recommend card, element card and label; the list keeps a separate recycle pool per type,
        // so a convertView handed back has the layout of this row's type.
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder matching the row type gets filled; the other stays null.
        RecommendHolder holder = null;
        ElementCardHolder cardHolder = null;
        // Read once and used by all three switches, so each switch ties the row to the same
        // layout.
        int type = getItemViewType(position);
        // New view: inflate it, cache the child views and attach click listeners once. Each
        // listener reads the position from its view's tag at click time, so the same listener
        // keeps working after the view is recycled for another row.
        if (convertView == null) {
            switch (type) {
                case 0: // recommend card
                    holder = new RecommendHolder();
                    // Inflated without a parent, so the list supplies the row's layout params.
                    convertView = View.inflate(context, R.layout.homepage_recommend_card, null);
                    holder.firstImage = (RoundedImageView) convertView.findViewById(R.id.firstImage);
                    holder.secondImage = (RoundedImageView) convertView.findViewById(R.id.secondImage);
                    holder.thirdImage = (RoundedImageView) convertView.findViewById(R.id.thirdImage);
                    holder.firstImage.setTag(position + ",0");
                    holder.secondImage.setTag(position + ",1");
                    holder.thirdImage.setTag(position + ",2");
                    holder.firstTitle = (TextView) convertView.findViewById(R.id.firstTitle);
                    holder.secondTitle= (TextView) convertView.findViewById(R.id.secondTitle);
                    holder.thirdTitle = (TextView) convertView.findViewById(R.id.thirdTitle);
                    holder.moreButton = (TextView) convertView.findViewById(R.id.buttonMore);
                    // The more button's tag carries the row position that its listener passes to
                    // recommmendClick.
                    holder.moreButton.setTag(position);
                    holder.headerIcon= (ImageView) convertView.findViewById(R.id.home_recommend);
                    holder.moreButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag must be an Integer; the recycled branch below rewrites it
                            // for each new row.
                            int position = (int)v.getTag();
                            if(null!=recommmendClick){
                                recommmendClick.onClick(position);
                            }
                        }
                    });

                    // This int tag replaces the string tag set earlier and is what the listener
                    // unboxes; the slot index 0, 1 or 2 is fixed in each listener instead of the
                    // tag.
                    holder.firstImage.setTag(position);
                    holder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int)v.getTag();
                            if(null!= recommmendImageClick){
                                recommmendImageClick.onClick(position,0);
                            }
                        }
                    });
                    holder.secondImage.setTag(position);
                    holder.secondImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int)v.getTag();
                            if(null!= recommmendImageClick){
                                recommmendImageClick.onClick(position,1);
                            }
                        }
                    });
                    holder.thirdImage.setTag(position);
                    holder.thirdImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int)v.getTag();
                            if(null!= recommmendImageClick){
                                recommmendImageClick.onClick(position,2);
                            }
                        }
                    });
                    // The holder is stored on the view, so the recycled branch can get it back
                    // without findViewById.
                    convertView.setTag(holder);
                    break;
                case 1: // element card
                    cardHolder = new ElementCardHolder();
                    convertView = View.inflate(context, R.layout.homepage_element_card, null);
                    cardHolder.image = (ImageView) convertView.findViewById(R.id.element_card_img);
                    cardHolder.image.setTag(position);
                    cardHolder.titleView= (TextView) convertView.findViewById(R.id.element_card_title);
                    cardHolder.subtitleView = (TextView) convertView.findViewById(R.id.element_card_subtitle);
                    cardHolder.image.setTag(position);
                    // Passes only the row position to elementImageClick.
                    cardHolder.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            if (null != elementImageClick) {
                                elementImageClick.onClick(position);
                            }
                        }
                    });
                    convertView.setTag(cardHolder);
                    break;
                case 2: // label
                    convertView = View.inflate(context, R.layout.home_tag_title_item, null);
                    TextView tagMore = (TextView) convertView.findViewById(R.id.tagMoreButton);
                    tagMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag read here is the label id set on every bind, so it follows
                            // whichever row the view currently shows.
                            if(null!= labelClick){
                                labelClick.onClick((String) v.getTag());
                            }
                        }
                    });
                    // The tag holds the TextView, not a holder; its label id and title are bound
                    // below for new and recycled rows alike.
                    convertView.setTag(tagMore);
                    break;
            }
        } else {
            // Recycled view: reuse the cached holder and rewrite the position tags, so listeners
            // created for an earlier row report this one. Type 2 needs nothing here because its
            // label id is rebound in the data switch.
            switch (type) {
                case 0:
                    holder = (RecommendHolder) convertView.getTag();
                    holder.firstImage.setTag(position);
                    holder.secondImage.setTag(position);
                    holder.thirdImage.setTag(position);
                    holder.moreButton.setTag(position);
                    break;
                case 1:
                    cardHolder = (ElementCardHolder) convertView.getTag();
                    cardHolder.image.setTag(position);
                    break;
            }
        }

        // Data binding runs for new and recycled views alike.
        switch (type) {
            case 0:
                // Type 0 rows must carry a Recomments object in obj, or the cast throws
                // ClassCastException.
                Recomments recomments = (Recomments) items.get(position).obj;

                holder.titleView = (TextView) convertView.findViewById(R.id.recomendcard_title);
                holder.titleView = (TextView) convertView.findViewById(R.id.recomendcard_title);

                // The heading joins title and subtitle with a slash; both must be non-null, since
                // their lengths set the span bounds.
                String recomendTitle = recomments.title + "/" + recomments.subTitle;
                SpannableString recommendSpannableString = new SpannableString(recomendTitle);
                TextAppearanceSpan recommendFirstTextAppearanceSpan = new TextAppearanceSpan(context, R.style.SpanTextFirstStyle);
                // Example: title "Top" (length 3) and subTitle "Picks" (length 5) give
                // "Top/Picks". The first span covers 0..3 and the second 3..9, which is the slash
                // and subtitle through the end.
                recommendSpannableString.setSpan(recommendFirstTextAppearanceSpan, 0, recomments.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan recommendSecondTextAppearanceSpan = new TextAppearanceSpan(context, R.style.SpanTextSecondStyle);
                recommendSpannableString.setSpan(recommendSecondTextAppearanceSpan, recomments.title.length(), recomments.title.length() + recomments.subTitle.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleView.setText(recommendSpannableString, TextView.BufferType.SPANNABLE);



                // Target size passed to the loader for each of the three thumbnails.
                ImageSize imgSize = new ImageSize(300, 300);
                // Slots fill in order from the first three recommended items, and later items are
                // not shown. Only each item's first image URL is loaded; an item without URLs
                // still sets its title but starts no load.
                if (recomments.recommendedItems.size() > 0) {
                    Recomments.RecommendedItemsEntity.ObjectEntity objectEntity1 = recomments.recommendedItems.get(0).object;
                    holder.firstTitle.setText(objectEntity1.cn_title);
                    if (objectEntity1.image_urls != null && objectEntity1.image_urls.size() > 0) {
                        imageLoader.loadImage(objectEntity1.image_urls.get(0), imgSize, new ImageViewLoadingListener(holder.firstImage));
                    }

                    if (recomments.recommendedItems.size() > 1) {
                        Recomments.RecommendedItemsEntity.ObjectEntity objectEntity2 = recomments.recommendedItems.get(1).object;
                        holder.secondTitle.setText(objectEntity2.cn_title);
                        if (objectEntity2.image_urls != null && objectEntity2.image_urls.size() > 0) {
                            imageLoader.loadImage(objectEntity2.image_urls.get(0), imgSize, new ImageViewLoadingListener(holder.secondImage));
                        }
                    }
                    if (recomments.recommendedItems.size() > 2) {
                        Recomments.RecommendedItemsEntity.ObjectEntity objectEntity3 = recomments.recommendedItems.get(2).object;
                        holder.thirdTitle.setText(objectEntity3.cn_title);
                        if (objectEntity3.image_urls != null && objectEntity3.image_urls.size() > 0) {
                            imageLoader.loadImage(objectEntity3.image_urls.get(0), imgSize, new ImageViewLoadingListener(holder.thirdImage));
                        }
                    }
                }

                break;
            case 1:
                // Type 1 rows carry a single RecommendedItemsEntity in obj.
                Recomments.RecommendedItemsEntity item = (Recomments.RecommendedItemsEntity) items.get(position).obj;
                Recomments.RecommendedItemsEntity.ObjectEntity objectEntity = item.object;
                cardHolder.image = (ImageView) convertView.findViewById(R.id.element_card_img);
                cardHolder.titleView= (TextView) convertView.findViewById(R.id.element_card_title);
                cardHolder.subtitleView = (TextView) convertView.findViewById(R.id.element_card_subtitle);
                // Image, title and subtitle are bound only when the object exists and has at least
                // one image URL.
                if(item.object!=null){
                    if (item.object != null && item.object.image_urls!= null && item.object.image_urls.size() > 0) {
                        // A larger target than the 300x300 recommend thumbnails, matching the
                        // wider card image.
                        ImageSize card_img_size = new ImageSize(600,400);
                        imageLoader.loadImage(objectEntity.image_urls.get(0), card_img_size,new ImageViewLoadingListener(cardHolder.image));
                        cardHolder.titleView.setText(objectEntity.cn_title);
                        // Example: nation "Peru" with image_count 12 gives "Peru / 12 图".
                        cardHolder.subtitleView.setText(objectEntity.nation + " / " + objectEntity.image_count + " 图");
                    }
                }
                break;
            case 2:
                // The more button was stored as the view tag when the row was inflated, so no
                // lookup is needed for it.
                TextView tagMore = (TextView) convertView.getTag();
                TextView tagTitle = (TextView) convertView.findViewById(R.id.tagtagTitle);
                // The label id is kept on the more button's tag, so each label's more button
                // reports its own label id.
                LabelInfo titleObj = (LabelInfo) items.get(position).obj;
                tagMore.setTag(titleObj.id);
                String title = titleObj.title + "/" + titleObj.subTitle;
                SpannableString spannableString = new SpannableString(title);
                TextAppearanceSpan firstTextAppearanceSpan = new TextAppearanceSpan(context, R.style.SpanTextFirstStyle);
                // The first span covers the title. Example: title "Asia" (length 4) gives a
                // span over 0..4.
                spannableString.setSpan(firstTextAppearanceSpan, 0, titleObj.title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan secondTextAppearanceSpan = new TextAppearanceSpan(context, R.style.SpanTextSecondStyle);
                // Continuing the example, subTitle "Tours" (length 5) makes "Asia/Tours", and the
                // second span covers 4..10, the slash and subtitle.
                spannableString.setSpan(secondTextAppearanceSpan, titleObj.title.length(), titleObj.title.length() + titleObj.subTitle.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tagTitle.setText(spannableString, TextView.BufferType.SPANNABLE);
                break;
        }
        // For a type outside 0..2 with no convertView, no switch case runs and null is returned.
        return convertView;
    }

    /**
     * Click callbacks are public fields; each one is null-checked before it is called, so setting
     * one to null just ignores those clicks.
     */
    public HomePageElementImageClick elementImageClick = new HomePageElementImageClick(this);
    public HomePageLabelClick labelClick = new HomePageLabelClick(this);
    public HomePageRecommmendClick recommmendClick = new HomePageRecommmendClick(this);
    public HomePageRecommendImageClick recommmendImageClick = new HomePageRecommendImageClick(this);
}
