/*
 * Contract each calendar provider meets: queries hand their results to callbacks instead of
 * returning them, and the provider writes its state into the shared calendarsStateInfo it is
 * given. ChimeCalendarProviders looks providers up by calendarType and calls release when its
 * owner is destroyed.
 */
package cz.dorvezo.softphone.chime.calendar.providers

import cz.dorvezo.softphone.chime.calendar.data.CalendarType
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendarEvent
import cz.dorvezo.util.InternalLiveData

/**
 * A calendar provider: its calendars and events, its access, and the event waited for after
 * scheduling.
 */
interface CalendarProviderInterface {
    val calendarType: CalendarType
    var calendarsStateInfo: InternalLiveData<CalendarsStateInfo>?
    fun queryEvents(selection: String?, args: Array<String>?, callback: (List<ChimeCalendarEvent>) -> Unit)
    fun queryCalendars(selection: String?, args: Array<String>?, callback: (List<ChimeCalendar>) -> Unit)
    fun hasAccess(): Boolean
    fun onScheduleEvent(event: ChimeCalendarEvent)
    fun onEventScheduled(callback: (ChimeCalendarEvent?) -> Unit)
    fun release()
}
