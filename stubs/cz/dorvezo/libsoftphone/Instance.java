/*
 * Stand-in for the engine SDK (libsoftphone, native), which can't be had here: only the members
 * the app calls, each doing its work from its inputs and the data the run gives it.
 */
package cz.dorvezo.libsoftphone;

import cz.dorvezo.libsoftphone.event.AttachmentProgressInfo;
import cz.dorvezo.libsoftphone.event.EventAttachment;
import cz.dorvezo.libsoftphone.event.MessageEvent;

public class Instance {

    /**
     * The engine's message events: content downloads and their transfer progress.
     */
    public static class Events {

        /**
         * Told of each attachment's transfer progress.
         */
        public interface TransferListener {
            void onTransferProgress(long eventId, long attachmentId, AttachmentProgressInfo progress);
        }

        private static TransferListener sTransferListener;

        public static void setTransferListener(TransferListener listener) {
            sTransferListener = listener;
        }

        /**
         * Reports bytes of an attachment transferred; the run drives it as a download would.
         */
        public static void reportTransfer(long eventId, long attachmentId, long total, long progress) {
            TransferListener listener = sTransferListener;
            if (listener != null) {
                listener.onTransferProgress(eventId, attachmentId, new AttachmentProgressInfo(total, progress));
            }
        }

        /**
         * True when the event holds the attachment and its content is not there yet.
         */
        public static boolean canDownloadContent(MessageEvent event, long attachmentId, boolean userRequested) {
            for (int i = 0; i < event.getAttachmentCount(); i++) {
                EventAttachment attachment = event.getAttachmentAt(i);
                if (attachment.getId() == attachmentId) {
                    return attachment.getContent() == null || !attachment.getContent().exists();
                }
            }
            return false;
        }
    }
}
