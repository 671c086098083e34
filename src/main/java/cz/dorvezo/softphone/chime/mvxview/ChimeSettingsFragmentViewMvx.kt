/*
 * The settings screen's contract: a presenter registers a Listener, pushes account data and
 * calendar state into the view, and reads the edited values back through getSelectedData. The view
 * reports clicks on the calendar picker and on each calendar's sign-in row.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.view.View
import cz.dorvezo.softphone.chime.calendar.data.CalendarType
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar

/**
 * The meeting settings: the account, the display name, the calendar for meetings and the
 * calendars to sign in to.
 */
interface ChimeSettingsFragmentViewMvx {

    interface Listener {
        fun onCalendarSelectClicked()
        fun onCalendarSingInClicked(data: CalendarSingInData)
    }

    data class CloudUserData(
        val cloudUsername: String,
        val id: String,
        val userDisplayName: String,
        val calendar: ChimeCalendar?
    )

    /**
     * signed is private and read through isSignedIn, which picks whether a row offers sign-in or
     * sign-out.
     */
    data class CalendarSingInData(val calendarType: CalendarType, private val signed: Boolean) {
        fun isSignedIn() = signed
    }

    fun registerListener(listener: Listener)
    fun getRootView(): View
    fun showLoadingData(loading: Boolean)
    fun displayUserData(data: CloudUserData)
    fun updateCalendarSelectDisplay(enabled: Boolean, syncing: Boolean = false)
    fun setCalendarSelected(calendar: ChimeCalendar)
    fun showCalendarsToSingIn(calendars: Collection<CalendarSingInData>)
    fun getSelectedData(): CloudUserData
}
