/*
 * Stand-in for the engine SDK's message attachment (libsoftphone, native), which can't be had
 * here: its id, type, local files, transfer status and the server's attributes, as the run gives
 * them.
 */
package cz.dorvezo.libsoftphone.event;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class EventAttachment {

    private final long mId;
    private final String mContentType;
    private final File mContent;
    private final File mNetworkThumbnail;
    private final int mStatus;
    private final Map<String, String> mAttributes = new HashMap<>();

    /**
     * @param status 0 when nothing was transferred yet, 7 when the download failed
     * @param attributes names and values, in pairs
     */
    public EventAttachment(long id, String contentType, File content, File networkThumbnail, int status,
            String... attributes) {
        mId = id;
        mContentType = contentType;
        mContent = content;
        mNetworkThumbnail = networkThumbnail;
        mStatus = status;
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            mAttributes.put(attributes[i], attributes[i + 1]);
        }
    }

    public long getId() {
        return mId;
    }

    public String getContentType() {
        return mContentType;
    }

    /**
     * The local file of the content, null until the engine has one.
     */
    public File getContent() {
        return mContent;
    }

    public File getNetworkThumbnail() {
        return mNetworkThumbnail;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getAttribute(String name) {
        return mAttributes.get(name);
    }
}
