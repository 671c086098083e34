/*
 * Stand-in for the engine SDK's message event (libsoftphone, native), which can't be had here:
 * a message with its attachments, as the run gives it.
 */
package cz.dorvezo.libsoftphone.event;

public class MessageEvent {

    private final long mEventId;
    private final int mDirection;
    private final int mResult;
    private final EventAttachment[] mAttachments;

    /**
     * @param direction 1 for an incoming message
     * @param result 4 for a message that failed to send
     */
    public MessageEvent(long eventId, int direction, int result, EventAttachment... attachments) {
        mEventId = eventId;
        mDirection = direction;
        mResult = result;
        mAttachments = attachments;
    }

    public long getEventId() {
        return mEventId;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getResult() {
        return mResult;
    }

    public int getAttachmentCount() {
        return mAttachments.length;
    }

    public EventAttachment getAttachmentAt(int index) {
        return mAttachments[index];
    }
}
