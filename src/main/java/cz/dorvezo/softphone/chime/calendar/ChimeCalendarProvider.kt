/*
 * Calendar access for the rest of the app, made through
 * ChimeCalendarProviders.createProviderInterface: calendarsInfo publishes each provider's state,
 * and sign-in and lookups go by CalendarType.
 */
package cz.dorvezo.softphone.chime.calendar

import androidx.lifecycle.LiveData
import cz.dorvezo.softphone.chime.calendar.data.CalendarType
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar
import cz.dorvezo.softphone.chime.calendar.providers.CalendarsStateInfo

/**
 * The user's calendars over every calendar provider, and their sign-in.
 */
interface ChimeCalendarProvider {
    val calendarsInfo: LiveData<CalendarsStateInfo>
    fun getUserCalendars(callback: (List<ChimeCalendar>) -> Unit)
    /**
     * Suspends; null when ownerAccount is null or no calendar has that owner.
     */
    suspend fun findCalendar(ownerAccount: String?): ChimeCalendar?
    fun isSignedIn(type: CalendarType): Boolean
    fun signInCalendar(type: CalendarType)
    fun signOutCalendar(type: CalendarType)
}
