/*
 * Keeps the ids of loading events as a set: setLoading adds or removes an id and hasInfo tests for
 * it. A repeated add keeps one entry.
 */
package cz.dorvezo.softphone.message.handler;

import java.util.HashSet;
import java.util.Set;

/**
 * The events whose content is loading.
 */
public class ContentLoadingInfo {

    private final Set<Long> mEventIds = new HashSet<>();

    public boolean hasInfo(long eventId) {
        return mEventIds.contains(eventId);
    }

    void setLoading(long eventId, boolean loading) {
        if (loading) {
            mEventIds.add(eventId);
        } else {
            mEventIds.remove(eventId);
        }
    }
}
