package cz.dorvezo.imageloader;

import android.graphics.drawable.Drawable;
import android.util.Size;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.imageloader.transform.Transform;

import java.io.File;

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

    /**
     * Told when a preview has loaded into its view, or failed to.
     */
    public interface OnPreviewLoadedListener {
        void onPreviewLoaded(ImageView view, boolean loaded);
    }

    /**
     * Loads a preview of the file, decoded at most at the size and transformed, showing the
     * placeholder meanwhile.
     */
    public void loadPreview(File file, int placeholder, ImageView view, Size size, Transform transform,
            OnPreviewLoadedListener listener) {
        mRequestManager.load(file)
                .placeholder(placeholder)
                .override(size.getWidth(), size.getHeight())
                .transform(transform.getTransformation())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        listener.onPreviewLoaded(view, false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        listener.onPreviewLoaded(view, true);
                        return false;
                    }
                })
                .into(view);
    }
}
