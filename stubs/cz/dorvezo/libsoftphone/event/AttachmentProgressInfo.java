/*
 * Stand-in for the engine SDK's transfer progress of one attachment (libsoftphone, native),
 * which can't be had here.
 */
package cz.dorvezo.libsoftphone.event;

public class AttachmentProgressInfo {

    /** Bytes to transfer. */
    public final long total;

    /** Bytes transferred so far. */
    public final long progress;

    public AttachmentProgressInfo(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }
}
