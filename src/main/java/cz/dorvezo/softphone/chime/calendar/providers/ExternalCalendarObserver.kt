/*
 * Lets one provider-wide native callback reach a single observer. The overloads that take a
 * provider name convert it with CalendarType.from and forward to the one-argument handlers only
 * when it matches calendarType.
 */
package cz.dorvezo.softphone.chime.calendar.providers

import cz.dorvezo.softphone.chime.calendar.data.CalendarEventsUpdate
import cz.dorvezo.softphone.chime.calendar.data.CalendarType
import cz.dorvezo.softphone.chime.calendar.data.ProviderState

interface ExternalCalendarObserver {
    val calendarType: CalendarType
    fun onEventsUpdated(update: CalendarEventsUpdate)
    /**
     * Updates tagged with any other calendar type are dropped without a call.
     */
    fun onEventsUpdated(provider: String, update: CalendarEventsUpdate) {
        if (calendarType == CalendarType.from(provider)) {
            onEventsUpdated(update)
        }
    }
    fun onStateChanged(state: ProviderState)
    fun onStateChanged(provider: String, state: ProviderState) {
        if (calendarType == CalendarType.from(provider)) {
            onStateChanged(state)
        }
    }
}
