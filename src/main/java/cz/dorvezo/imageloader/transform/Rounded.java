package cz.dorvezo.imageloader.transform;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;

/**
 * Rounds the image's corners, each by its own radius in pixels.
 */
public class Rounded extends Transform {

    public Rounded(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        super(new GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft));
    }
}
