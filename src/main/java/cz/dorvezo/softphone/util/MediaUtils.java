/*
 * Static helpers for attachment media. They check whether an attachment is downloaded, pick
 * placeholder drawables by MIME type, scale those through a Glide transformation and test for
 * audio types.
 */
package cz.dorvezo.softphone.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.imageloader.transform.Transform;
import cz.dorvezo.libsoftphone.event.EventAttachment;
import cz.dorvezo.softphone.message.AttachmentConstant;

import java.io.File;

/**
 * Helpers for the media of message attachments.
 */
public class MediaUtils {

    /** Largest side, in pixels, a local preview is decoded at. */
    public static final int LOCAL_PREVIEW_DIM = 512;

    /**
     * True when the attachment's content file is there and not empty.
     */
    public static boolean isDownloaded(EventAttachment attachment) {
        File content = attachment.getContent();
        // File.length is 0 for a missing file as well as an empty one, so both count as not
        // downloaded.
        return content != null && content.length() > 0;
    }

    public static int getMediaPlaceHolder(boolean isImage) {
        return isImage ? R.drawable.placeholder_image : R.drawable.placeholder_video;
    }

    /**
     * The placeholder of the attachment's type, transformed, for a thumbnail size columns wide.
     */
    public static Drawable getAttachmentPlaceholder(EventAttachment attachment, Transform transform, int size) {
        Context context = AndroidUtil.getApplicationContext();
        String type = attachment.getContentType();
        // image/ types get the image placeholder and video/ types the video one. A null type or
        // any other, such as application/pdf, gets the document placeholder.
        int placeholder = type != null && (type.startsWith("image/") || type.startsWith("video/"))
                ? getMediaPlaceHolder(type.startsWith("image/")) : R.drawable.placeholder_document;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), placeholder);
        // size multiplies the thumbnail side: with size 2 the bitmap is transformed to a square 2
        // × THUMB_SIZE pixels wide, which is 200dp.
        int side = AttachmentConstant.THUMB_SIZE * size;
        Resource<Bitmap> transformed = transform.getTransformation().transform(context,
                BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool()), side, side);
        return new BitmapDrawable(context.getResources(), transformed.get());
    }

    public static boolean isSupportedAudioFile(String contentType) {
        // A null content type counts as not audio; otherwise the test is a prefix match on audio/.
        return contentType != null && contentType.startsWith("audio/");
    }
}
