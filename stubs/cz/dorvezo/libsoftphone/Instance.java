/*
 * Stand-in for the engine SDK (libsoftphone, native), which can't be had here: only the members
 * the app calls, each doing its work from its inputs and the data the run gives it.
 */
package cz.dorvezo.libsoftphone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Json;
import cz.dorvezo.libsoftphone.callback.InviteCallback;
import cz.dorvezo.libsoftphone.event.AttachmentProgressInfo;
import cz.dorvezo.libsoftphone.event.EventAttachment;
import cz.dorvezo.libsoftphone.event.MessageEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class Instance {

    public static class Network {

        /**
         * The device's active connection, from its connectivity service.
         */
        public static cz.dorvezo.libsoftphone.network.Network get() {
            ConnectivityManager manager = (ConnectivityManager) AndroidUtil.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return cz.dorvezo.libsoftphone.network.Network.None;
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return cz.dorvezo.libsoftphone.network.Network.Wifi;
                case ConnectivityManager.TYPE_MOBILE:
                    return cz.dorvezo.libsoftphone.network.Network.Mobile;
                default:
                    return cz.dorvezo.libsoftphone.network.Network.Other;
            }
        }
    }

    public static class Contacts {

        /**
         * Stands in for the invite server.
         */
        public static class Smart {

            /**
             * Sends the invitation and returns its request id, or null when it can't be sent (no
             * connection). Later, on the main thread, the callback gets one {invitee, status} per
             * invitee. The status follows from the invitee: a phone number (an optional leading +,
             * then 3 to 15 digits, with spaces, dashes, dots or brackets between them) is
             * "WAITING_FOR_SENDING", the server leaving the SMS to the app; anything else is
             * "INVALID_NUMBER".
             */
            public static String invite(String[] invitees, String message, InviteCallback callback) {
                if (Network.get() == cz.dorvezo.libsoftphone.network.Network.None) {
                    return null;
                }
                JSONArray invites = new JSONArray();
                for (String invitee : invitees) {
                    boolean number = invitee.matches("\\+?[0-9 ().-]+")
                            && invitee.replaceAll("[^0-9]", "").matches("[0-9]{3,15}");
                    invites.put(new JSONObject(Map.of("invitee", invitee,
                            "status", number ? "WAITING_FOR_SENDING" : "INVALID_NUMBER")));
                }
                String requestId = UUID.randomUUID().toString();
                new Handler(Looper.getMainLooper()).post(() -> callback.onInviteResponse(requestId, new Json.Array(invites)));
                return requestId;
            }
        }
    }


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
