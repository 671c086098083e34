package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cz.dorvezo.gui.softphone.databinding.GraphicAttachmentBinding;
import cz.dorvezo.libsoftphone.event.MessageEvent;

/**
 * A grid of up to four thumbnails of a message's images and videos, two in a row; the fourth
 * counts the ones left out.
 */
public class GraphicAttachment extends FrameLayout {

    private final GraphicAttachmentBinding mBinding;
    private final AttachmentThumbView[] mThumbs;

    public GraphicAttachment(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = GraphicAttachmentBinding.inflate(LayoutInflater.from(context), this, true);
        mThumbs = new AttachmentThumbView[] {
                (AttachmentThumbView) mBinding.row1.getChildAt(0), (AttachmentThumbView) mBinding.row1.getChildAt(1),
                (AttachmentThumbView) mBinding.row2.getChildAt(0), (AttachmentThumbView) mBinding.row2.getChildAt(1)};
    }

    public void showAttachment(MessageEvent event) {
        int count = event.getAttachmentCount();
        for (int i = 0; i < mThumbs.length; i++) {
            mThumbs[i].setVisibility(i < count ? VISIBLE : GONE);
            if (i < count) {
                mThumbs[i].loadThumb(event.getAttachmentAt(i), true);
            }
        }
        mBinding.row2.setVisibility(count > 2 ? VISIBLE : GONE);
        if (count > mThumbs.length) {
            mThumbs[mThumbs.length - 1].showOverlay(count);
        }
    }

    /**
     * @param slot the thumbnail, from 1
     */
    public void setProgress(int slot, long total, long progress) {
        mThumbs[slot - 1].setProgress(total, progress);
    }

    /**
     * Shows or hides the bars of the first three thumbnails, the ones given progress.
     */
    public void showProgress(boolean show) {
        for (int i = 0; i < 3; i++) {
            mThumbs[i].showProgress(show);
        }
    }

    public void clearProgress() {
        for (AttachmentThumbView thumb : mThumbs) {
            thumb.setProgress(0, 0);
        }
    }
}
