package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * A text view of the conversation screens that shows a message's transfer.
 */
public class ProgressTextView extends TextView {

    /**
     * Asked to download a message's attachments.
     */
    public interface OnDownloadStartListener {
        /**
         * @param attachmentIds the attachments to download, or null for all of them
         */
        void onAutoDownloadRequested(long eventId, List<Long> attachmentIds);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
