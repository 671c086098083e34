package cz.dorvezo.imageloader.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * A change made to a loaded image; Glide's transformation does the work.
 */
public abstract class Transform {

    private final Transformation<Bitmap> mTransformation;

    protected Transform(Transformation<Bitmap> transformation) {
        mTransformation = transformation;
    }

    public Transformation<Bitmap> getTransformation() {
        return mTransformation;
    }
}
