// Stand-in for org.imaginativeworld.whynotimagecarousel.CarouselItem (WhyNotImageCarousel): one image
// of an ImageCarousel, by its URL.
package org.imaginativeworld.whynotimagecarousel;

public class CarouselItem {

    private final String imageUrl;

    public CarouselItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
