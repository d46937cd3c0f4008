// Stand-in for org.imaginativeworld.whynotimagecarousel.ImageCarousel (WhyNotImageCarousel, not
// served): a horizontally scrolling row of the items' images, each as wide and high as the carousel,
// loaded with Glide.
package org.imaginativeworld.whynotimagecarousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A freely scrolling row of full-width images only: the library's captions, indicators, navigation
 * buttons and auto-play are absent, and none of its own XML attributes are read.
 */
public class ImageCarousel extends HorizontalScrollView {

    private final LinearLayout row;
    private final List<CarouselItem> data = new ArrayList<>();

    public ImageCarousel(Context context) {
        this(context, null);
    }

    public ImageCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFillViewport(true);
    }

    /** Adds the items after those already shown. */
    public void addData(List<CarouselItem> items) {
        for (CarouselItem item : items) {
            data.add(item);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(itemWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(image).load(item.getImageUrl()).into(image);
        }
    }

    public List<CarouselItem> getData() {
        return data;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(() -> {
                for (int i = 0; i < row.getChildCount(); i++) {
                    row.getChildAt(i).getLayoutParams().width = itemWidth();
                }
                row.requestLayout();
            });
        }
    }

    private int itemWidth() {
        return getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
