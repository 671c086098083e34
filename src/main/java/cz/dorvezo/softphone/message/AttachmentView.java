/*
 * Shows a message's attachments either as a single document row or as a graphic grid. Around them
 * it adds a shared circular progress bar, a download-failed overlay with a retry icon, and an
 * upload error label. showAttachment stores the event that both LiveData observers use to pick out
 * this message's progress and loading state; until it is called, those updates are ignored. The
 * observers are registered with observeForever while the view is attached to a window and removed
 * on detach. Incoming messages can ask the listener for automatic downloads, and outgoing ones are
 * checked for an uploader 413 response code.
 */
package cz.dorvezo.softphone.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.AttachmentProgressInfo;
import cz.dorvezo.libsoftphone.event.EventAttachment;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.softphone.message.handler.ContentLoadingInfo;
import cz.dorvezo.softphone.message.handler.ContentProgressInfo;
import cz.dorvezo.softphone.message.handler.MessageHandler;
import cz.dorvezo.softphone.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class AttachmentView extends RelativeLayout {
    private final static int PROGRESS_SIZE = AndroidUtil.getDimension(R.dimen.attachment_progress_size);
    public DocumentAttachmentView mDocumentAttachmentView;
    public GraphicAttachment mGraphicAttachment;
    private ProgressBar mCommonProgressBar;
    private View mDownloadOverlayView;
    private ProgressTextView.OnDownloadStartListener mOnDownloadStartListener;
    private ImageView mDownloadView;
    private MessageEvent mMessageEvent;
    private TextView mUploadErrorView;

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.attachment_view, this);

        mGraphicAttachment = findViewById(R.id.graphic_attachment);
        mDocumentAttachmentView = findViewById(R.id.document_attachment);
        mCommonProgressBar = findViewById(R.id.circular_progress_bar);
        mDownloadOverlayView = findViewById(R.id.download_overlay);
        mDownloadView = findViewById(R.id.download_icon);
        mUploadErrorView = findViewById(R.id.upload_error);
    }

    /**
     * Kept as fields so the very same instances go to observeForever and removeObserver; a fresh
     * lambda at detach would leave the registered one in place.
     */
    private final Observer<ContentProgressInfo> progressObserver = info -> updateContentProgress(info);
    private final Observer<ContentLoadingInfo> loadingObserver = info -> updateProgressVisibility(info);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MessageHandler.getInstance().getContentProgress().observeForever(progressObserver);
        MessageHandler.getInstance().getContentLoading().observeForever(loadingObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageHandler.getInstance().getContentProgress().removeObserver(progressObserver);
        MessageHandler.getInstance().getContentLoading().removeObserver(loadingObserver);
    }

    public void showAttachment(MessageEvent messageEvent, int rowWidth) {
        mMessageEvent = messageEvent;
        // Direction 1 selects the incoming path: auto-download instead of the upload error check.
        boolean incoming = messageEvent.getDirection() == 1;
        // The progress bar's size and centering are reset on every call, so a document layout from
        // a previous call does not carry over to a graphic one.
        RelativeLayout.LayoutParams progressLayoutParams = (LayoutParams) mCommonProgressBar.getLayoutParams();
        progressLayoutParams.removeRule(CENTER_HORIZONTAL);
        progressLayoutParams.width = PROGRESS_SIZE;
        progressLayoutParams.height = PROGRESS_SIZE;
        mGraphicAttachment.setVisibility(VISIBLE);
        mDocumentAttachmentView.setVisibility(GONE);
        mUploadErrorView.setVisibility(GONE);

        if (incoming) {
            if (canDownloadContent(messageEvent)) {
                requestDownloadContent(messageEvent);
            }
        } else {
            checkUploadErrors(messageEvent);
        }
        mDownloadOverlayView.setVisibility(isContentDownloadingFailed(messageEvent) ? VISIBLE : GONE);
        mDownloadView.setOnClickListener(v -> onDownloadClicked(messageEvent));

        // Reads attachment 0 unconditionally, so the event must carry at least one attachment.
        EventAttachment attachment = messageEvent.getAttachmentAt(0);
        int attachmentCount = messageEvent.getAttachmentCount();

        String contentType = attachment.getContentType();
        // Because && binds tighter than ||, this is true for at most one attachment whose type is
        // unknown, or is neither image nor video. One application/pdf gives true, one video/mp4
        // gives false, and two PDFs give false.
        boolean showDoc = attachmentCount <= 1 && (contentType == null || !contentType.startsWith("image/") && !contentType.startsWith("video/"));

        int marginLeft = 0;
        int marginTop = 0;
        // The document layout uses a larger progress bar centered horizontally. marginTop 1 makes
        // the positive-margin check below overwrite any earlier topMargin.
        if (attachmentCount == 1 && showDoc) {
            mGraphicAttachment.setVisibility(GONE);
            mDocumentAttachmentView.setVisibility(VISIBLE);
            mDocumentAttachmentView.showAttachment(attachment, incoming, rowWidth);
            progressLayoutParams.width = AndroidUtil.getDimension(R.dimen.attachment_doc_ext_size) * 2;
            progressLayoutParams.height = AndroidUtil.getDimension(R.dimen.attachment_doc_ext_size) * 2;
            progressLayoutParams.addRule(CENTER_HORIZONTAL);
            marginTop = 1;
        }
        // Called in both layouts, even while the graphic view is hidden for documents.
        mGraphicAttachment.showAttachment(messageEvent);
        if (!showDoc) {
            // With thumb T and margin M: one item gives T+2M by T+2M, two give 2T+3M by T+2M, and
            // three or more give 2T+3M by 2T+3M. The progress margins then center the
            // PROGRESS_SIZE bar inside that box.
            int width = AttachmentConstant.THUMB_SIZE * (attachmentCount > 1 ? 2 : 1) +
                    AttachmentConstant.ATTACHMENT_MARGIN * (attachmentCount > 1 ? 3 : 2);
            int height = AttachmentConstant.THUMB_SIZE * (attachmentCount > 2 ? 2 : 1) +
                    AttachmentConstant.ATTACHMENT_MARGIN * (attachmentCount > 2 ? 3 : 2);
            adjustDimensions(width, height, true);

            marginTop = (height - PROGRESS_SIZE) / 2;
            marginLeft = (width - PROGRESS_SIZE) / 2;
        } else if (showDoc) {
            // Audio documents offset the overlay by the padding dimension; other documents use the
            // margin dimension.
            addTopMargin(MediaUtils.isSupportedAudioFile(contentType) ?
                    AndroidUtil.getDimension(R.dimen.attach_doc_padding) :
                    AndroidUtil.getDimension(R.dimen.attach_doc_margin));
        }

        // Only positive margins are written. A zero margin leaves whatever the layout params
        // already hold.
        if (marginTop > 0) {
            progressLayoutParams.topMargin = marginTop;
        }
        if (marginLeft > 0) {
            progressLayoutParams.setMarginStart(marginLeft);
        }
        mCommonProgressBar.setLayoutParams(progressLayoutParams);
    }

    private void addTopMargin(int topMargin) {
        LayoutParams layoutParams = (LayoutParams) mDownloadOverlayView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mDownloadOverlayView.setLayoutParams(layoutParams);
    }

    private void adjustDimensions(int preferredWidth, boolean centered) {
        adjustDimensions(preferredWidth, preferredWidth, centered);
    }

    /**
     * When centered is false only the width changes, and the overlay height keeps its current
     * value.
     */
    private void adjustDimensions(int preferredWidth, int preferredHeight, boolean centered) {
        mDownloadOverlayView.getLayoutParams().width = preferredWidth;
        if (centered) {
            mDownloadOverlayView.getLayoutParams().height = preferredHeight;
        }
    }

    public void adjustDocViewDimensions(int dim) {
        // A non-positive dim leaves the overlay untouched but is still passed on to the document
        // view.
        if (dim > 0) {
            adjustDimensions(dim, false);
        }
        mDocumentAttachmentView.adjustDocViewDimensions(dim);
    }

    /**
     * True when, for an incoming message, some attachment has no local content, status 0, and the
     * library allows its download.
     */
    private boolean canDownloadContent(MessageEvent messageEvent) {
        boolean shouldDownload = messageEvent.getDirection() == 1;
        if (shouldDownload) {
            for (int i = 0; i < messageEvent.getAttachmentCount(); i++) {
                EventAttachment attachment = messageEvent.getAttachmentAt(i);
                if (attachment.getContent() == null && Instance.Events.canDownloadContent(messageEvent, attachment.getId(), false)) {
                    if (attachment.getStatus() == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Any attachment with status 7 counts as a failed download and shows the overlay with its
     * retry icon.
     */
    private boolean isContentDownloadingFailed(MessageEvent messageEvent) {
        for (int i = 0; i < messageEvent.getAttachmentCount(); i++) {
            EventAttachment attachment = messageEvent.getAttachmentAt(i);
            if (attachment.getStatus() == 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects attachments that have no content or have status 7. Nothing is sent when the list is
     * empty or no listener is set yet, so the listener must be set before showAttachment for
     * auto-download to fire.
     */
    private void requestDownloadContent(MessageEvent messageEvent) {
        List<Long> attachments = new ArrayList<>();
        for (int i = 0; i < messageEvent.getAttachmentCount(); i++) {
            EventAttachment attachment = messageEvent.getAttachmentAt(i);
            if (attachment.getContent() == null || attachment.getStatus() == 7) {
                attachments.add(attachment.getId());
            }
        }
        if (mOnDownloadStartListener != null && !attachments.isEmpty()) {
            mOnDownloadStartListener.onAutoDownloadRequested(messageEvent.getEventId(), attachments);
        }
    }

    private void onDownloadClicked(MessageEvent messageEvent) {
        if (mOnDownloadStartListener != null) {
            // A manual retry passes null instead of a list of ids.
            mOnDownloadStartListener.onAutoDownloadRequested(messageEvent.getEventId(), null);
        }
    }

    private void updateContentProgress(ContentProgressInfo contentProgressInfo) {
        if (mMessageEvent == null) {
            return;
        }
        // Progress for other messages is ignored; only this view's event id is looked up.
        ContentProgressInfo.ContentProgress progress = contentProgressInfo.getContentProgress(mMessageEvent.getEventId());
        if (progress == null) {
            return;
        }
        mCommonProgressBar.setProgress(progress.getGeneralProgress());
        for (int i = 0; i < mMessageEvent.getAttachmentCount(); i++) {
            // Only the first three attachments report per-item progress, to graphic slots 1 to 3
            // (index plus one).
            if (i == 3) {
                break;
            }
            long attachmentId = mMessageEvent.getAttachmentAt(i).getId();
            AttachmentProgressInfo attachmentProgress = progress.getAttachmentsProgress().get(attachmentId);
            if (attachmentProgress != null) {
                mGraphicAttachment.setProgress(i + 1, attachmentProgress.total, attachmentProgress.progress);
            }
        }
    }

    private void updateProgressVisibility(ContentLoadingInfo contentLoadingInfo) {
        if (mMessageEvent == null) {
            return;
        }
        if (contentLoadingInfo.hasInfo(mMessageEvent.getEventId())) {
            // While this message is loading, the common bar appears only for more than four
            // attachments; the graphic tiles show their own progress in every case.
            mCommonProgressBar.setVisibility(mMessageEvent.getAttachmentCount() > 4 ? VISIBLE : GONE);
            mGraphicAttachment.showProgress(true);
        } else {
            mCommonProgressBar.setVisibility(GONE);
            // Resetting the value here means the next load starts from 0 rather than from the last
            // percentage.
            mCommonProgressBar.setProgress(0);
            mGraphicAttachment.showProgress(false);
            mGraphicAttachment.clearProgress();
        }
    }

    private void checkUploadErrors(MessageEvent messageEvent) {
        // Result 4 triggers a scan for the first attachment that carries a non-empty uploader
        // response code.
        if (messageEvent.getResult() == 4) {
            String error = null;
            for (int i = 0; i < messageEvent.getAttachmentCount(); i++) {
                EventAttachment attachment = messageEvent.getAttachmentAt(i);
                error = attachment.getAttribute("x-uploader-response-code");
                if (!TextUtils.isEmpty(error)) {
                    break;
                }
            }
            if (!TextUtils.isEmpty(error)) {
                // Only code 413 shows a message. Any other code leaves the label as showAttachment
                // set it, which is hidden.
                if (error.equals("413")) {
                    mUploadErrorView.setVisibility(VISIBLE);
                    mUploadErrorView.setText(R.string.upload_error_413);
                }
            } else {
                mUploadErrorView.setVisibility(GONE);
            }
        } else {
            mUploadErrorView.setVisibility(GONE);
        }
    }

    public void setOnDownloadStartListener(ProgressTextView.OnDownloadStartListener onDownloadStartListener) {
        mOnDownloadStartListener = onDownloadStartListener;
    }
}
