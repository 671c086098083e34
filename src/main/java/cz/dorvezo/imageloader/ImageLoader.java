package cz.dorvezo.imageloader;

import com.bumptech.glide.RequestManager;

/**
 * Loads images into views through Glide.
 */
public class ImageLoader {

    private final RequestManager mRequestManager;

    public ImageLoader(RequestManager requestManager) {
        mRequestManager = requestManager;
    }
}
