/*
 * Shows one square thumbnail tile for a message attachment, with a progress bar and an optional
 * "more" overlay. The constructor inflates the layout, hides the overlay and the count, and builds
 * a Glide-backed loader and a rounded transform from the bubble radius. loadThumb loads an image
 * or video preview, or a type placeholder for other content, and sizes the image view to
 * THUMB_SIZE. It does this only when the content file exists locally.
 */
package cz.dorvezo.softphone.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.imageloader.ImageLoader;
import cz.dorvezo.imageloader.transform.Rounded;
import cz.dorvezo.imageloader.transform.Transform;
import cz.dorvezo.libsoftphone.event.EventAttachment;
import cz.dorvezo.softphone.util.MediaUtils;

import java.io.File;

public class AttachmentThumbView extends FrameLayout {
    private ImageView mThumbView;
    private ProgressBar mProgressBar;
    private Transform mPreviewTransform;
    private ImageLoader mImageLoader;

    public AttachmentThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.attachment_thumb_view, this);

        mThumbView = findViewById(R.id.thumb_view);
        mProgressBar = findViewById(R.id.thumb_progress_bar);
        findViewById(R.id.thumb_overlay).setVisibility(GONE);
        findViewById(R.id.thumb_count).setVisibility(GONE);

        mImageLoader = new ImageLoader(Glide.with(context));

        // The same radius on all four corners gives the preview rounded corners that match the
        // message background.
        int radius = (int) AndroidUtil.getResources().getDimension(R.dimen.multi_media_message_bg_radius);
        mPreviewTransform = new Rounded(radius, radius, radius, radius);
    }

    public void showOverlay(int totalCount) {
        findViewById(R.id.thumb_overlay).setVisibility(VISIBLE);
        TextView countView = findViewById(R.id.thumb_count);
        countView.setVisibility(VISIBLE);
        // Shows the count beyond four; for example, 7 attachments display 3.
        countView.setText(AndroidUtil.getString(R.string.thumb_count, totalCount - 4));
    }

    /**
     * The percentage is computed in long before the int cast, so large byte counts do not
     * overflow; 512 of 2048 gives 25. When progress reaches total the bar keeps its last value.
     * The one exception is total and progress both 0, which resets the bar to 0.
     */
    public void setProgress(long total, long progress) {
        if (progress < total) {
            mProgressBar.setProgress((int) (progress * 100 / total));
        } else if (total == 0 && progress == 0) {
            mProgressBar.setProgress(0);
        }
    }

    public void showProgress(boolean enable) {
        mProgressBar.setVisibility(enable ? VISIBLE : GONE);
    }

    public void loadThumb(EventAttachment attachment, boolean loadNetwork) {
        loadMediaContent(attachment, mThumbView, loadNetwork);
    }

    private void loadMediaContent(EventAttachment attachment, ImageView imageView, boolean loadNetwork) {
        String contentType = attachment.getContentType();
        // Unless the content type is known and the content file exists, nothing is loaded and the
        // image view keeps whatever it showed before.
        if (contentType != null && attachment.getContent() != null && attachment.getContent().exists()) {
            updateView(imageView, 1);
            if (contentType.startsWith("image/") || contentType.startsWith("video/")) {

                // When a network load is asked for and the media is not yet downloaded, the
                // network thumbnail is shown instead of the full content file.
                File file = loadNetwork && !MediaUtils.isDownloaded(attachment)
                        ? attachment.getNetworkThumbnail() : attachment.getContent();

                // The completion callback applies the size again once loading ends, whatever the
                // loaded flag says.
                mImageLoader.loadPreview(file, MediaUtils.getMediaPlaceHolder(contentType.startsWith("image/")), imageView,
                        new Size(MediaUtils.LOCAL_PREVIEW_DIM, MediaUtils.LOCAL_PREVIEW_DIM),
                        mPreviewTransform,
                        (loadedView, loaded) -> updateView(loadedView, 1)
                );
            } else {
                // Non-media types get a placeholder drawable built from the attachment and the
                // same rounded transform.
                imageView.setImageDrawable(getAttachmentPlaceholder(attachment, mPreviewTransform, 1));
            }
        }
    }

    private Drawable getAttachmentPlaceholder(EventAttachment attachment, Transform transform, int size) {
        if (attachment.getContent() != null && attachment.getContent().exists()) {
            return MediaUtils.getAttachmentPlaceholder(attachment, transform, size);
        }
        return null;
    }

    private synchronized void updateView(ImageView imageView, int colCount) {
        imageView.setVisibility(VISIBLE);
        adjustDimensions(imageView, colCount);
    }

    private void adjustDimensions(ImageView imageView, int colCount) {
        // Every call in this class passes colCount 1, which gives a THUMB_SIZE square.
        int preferredDim = AttachmentConstant.THUMB_SIZE * colCount;
        imageView.getLayoutParams().width = preferredDim;
        imageView.getLayoutParams().height = preferredDim;
    }
}
