package cz.dorvezo.softphone.message.handler;

import androidx.lifecycle.LiveData;

import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.AttachmentProgressInfo;
import cz.dorvezo.util.InternalLiveData;

/**
 * Gathers the engine's transfer progress of message attachments, per event, for the views.
 */
public class MessageHandler {

    private static MessageHandler sInstance;

    private final InternalLiveData<ContentProgressInfo> mContentProgress = new InternalLiveData<>(new ContentProgressInfo());
    private final InternalLiveData<ContentLoadingInfo> mContentLoading = new InternalLiveData<>(new ContentLoadingInfo());

    public static synchronized MessageHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MessageHandler();
        }
        return sInstance;
    }

    private MessageHandler() {
        Instance.Events.setTransferListener(this::onTransferProgress);
    }

    public LiveData<ContentProgressInfo> getContentProgress() {
        return mContentProgress;
    }

    public LiveData<ContentLoadingInfo> getContentLoading() {
        return mContentLoading;
    }

    /**
     * Adds an attachment's progress to its event's; the event stops loading once all of its
     * attachments are transferred.
     */
    private synchronized void onTransferProgress(long eventId, long attachmentId, AttachmentProgressInfo progress) {
        mContentProgress.updateValue(info -> info.update(eventId, attachmentId, progress));
        boolean loading = mContentProgress.getValue().getContentProgress(eventId) != null;
        mContentLoading.updateValue(info -> info.setLoading(eventId, loading));
    }
}
