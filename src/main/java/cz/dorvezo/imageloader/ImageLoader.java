package cz.dorvezo.imageloader;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;

import cz.dorvezo.gui.softphone.R;

/**
 * Loads images into views through Glide.
 */
public class ImageLoader {

    private final RequestManager mRequestManager;

    public ImageLoader(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    /**
     * Loads a contact's photo into view; the placeholder shows while it loads and when there is
     * none.
     */
    public void loadContactPhoto(@Nullable String photoUri, ImageView view) {
        mRequestManager.load(photoUri).placeholder(R.drawable.contact_photo).into(view);
    }
}
