package cz.dorvezo.softphone.message.handler;

import cz.dorvezo.libsoftphone.event.AttachmentProgressInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Transfer progress of the events whose content is loading.
 */
public class ContentProgressInfo {

    private final Map<Long, ContentProgress> mProgress = new HashMap<>();

    public ContentProgress getContentProgress(long eventId) {
        return mProgress.get(eventId);
    }

    /**
     * Sets an attachment's progress; an event whose attachments are all transferred is dropped.
     */
    void update(long eventId, long attachmentId, AttachmentProgressInfo progress) {
        ContentProgress content = mProgress.computeIfAbsent(eventId, id -> new ContentProgress());
        content.mAttachments.put(attachmentId, progress);
        for (AttachmentProgressInfo attachment : content.mAttachments.values()) {
            if (attachment.progress < attachment.total) {
                return;
            }
        }
        mProgress.remove(eventId);
    }

    /**
     * One event's progress: of each attachment, and of all together.
     */
    public static class ContentProgress {

        private final Map<Long, AttachmentProgressInfo> mAttachments = new HashMap<>();

        /**
         * Percent of all the event's bytes transferred.
         */
        public int getGeneralProgress() {
            long total = 0;
            long progress = 0;
            for (AttachmentProgressInfo attachment : mAttachments.values()) {
                total += attachment.total;
                progress += attachment.progress;
            }
            return total == 0 ? 0 : (int) (progress * 100 / total);
        }

        /**
         * By attachment id.
         */
        public Map<Long, AttachmentProgressInfo> getAttachmentsProgress() {
            return mAttachments;
        }
    }
}
