/*
 * Backs a Chime settings screen: it loads the user's account, forwards calendar queries and
 * sign-in actions to a calendar provider, and turns submitted form data into field changes. The
 * account is cached in a LiveData that is set only after a successful fetch. The chosen calendar's
 * owner account is kept in the private "calendar" preferences file under CALENDAR_KEY.
 * processUserData needs the account to be loaded first.
 */
package cz.dorvezo.softphone.chime.mvxview

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cz.dorvezo.ali.AndroidUtil
import cz.dorvezo.ali.Json
import cz.dorvezo.common.viewmvx.BaseObservablePresenterMvx
import cz.dorvezo.softphone.chime.calendar.ChimeCalendarProviders
import cz.dorvezo.softphone.chime.calendar.data.CalendarType
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar
import cz.dorvezo.softphone.chime.calendar.providers.CalendarsStateInfo
import cz.dorvezo.softphone.chime.data.ChimeAccount
import cz.dorvezo.softphone.chime.data.FieldChange
import cz.dorvezo.softphone.chime.data.StatusInfo
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler
import cz.dorvezo.util.InternalLiveData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ChimeSettingsPresenter(owner: LifecycleOwner) : BaseObservablePresenterMvx<ChimeSettingsPresenter.Listener>(owner) {

    interface Listener

    companion object {
        const val CALENDAR_KEY = "calendar_key"
    }

    private val account: InternalLiveData<ChimeAccount?> = InternalLiveData()
    private val preferences: SharedPreferences = AndroidUtil.getApplicationContext().getSharedPreferences("calendar", Context.MODE_PRIVATE)
    private var calendarProvider = ChimeCalendarProviders.createProviderInterface(owner)

    override fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Fetches only while no account is cached, so later resumes reuse it; a failed
                // fetch leaves it null, so the next resume tries again.
                if (account.value == null) {
                    ChimeMeetingHandler.instance.getAccount { chimeAccount: ChimeAccount, info: StatusInfo ->
                        if (info.success) {
                            account.value = chimeAccount
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    fun getUserAccount(): LiveData<ChimeAccount?> {
        return account
    }

    fun getStoredCalendarAccount(): String? {
        // Returns an empty string, not null, when no calendar has been stored yet.
        return preferences.getString(CALENDAR_KEY, "")
    }

    suspend fun getCalendar(account: String?): ChimeCalendar? {
        return calendarProvider.findCalendar(account)
    }

    suspend fun getDefaultCalendar(): ChimeCalendar? {
        // Wraps the callback API in a suspend call and resumes with the first calendar, or null
        // for an empty list; the callback must fire exactly once.
        return suspendCoroutine { continuation -> getUserCalendars { continuation.resume(it.firstOrNull()) } }
    }

    fun getUserCalendars(callback: (List<ChimeCalendar>) -> Unit) {
        calendarProvider.getUserCalendars(callback)
    }

    fun getCalendarsInfo(): LiveData<CalendarsStateInfo> {
        return calendarProvider.calendarsInfo
    }

    fun getCalendarsToSignIn(): Collection<ChimeSettingsFragmentViewMvx.CalendarSingInData> {
        val output = mutableSetOf<ChimeSettingsFragmentViewMvx.CalendarSingInData>()
        // Requires calendarsInfo to already hold a value; otherwise this throws
        // NullPointerException.
        val states = calendarProvider.calendarsInfo.value!!

        // Produces one entry per calendar type in the state map, each paired with its current
        // sign-in flag.
        for (type in states.states.keys) {
            val signed = calendarProvider.isSignedIn(type)
            output.add(ChimeSettingsFragmentViewMvx.CalendarSingInData(type, signed))
        }
        return output
    }

    fun signInCalendar(type: CalendarType) {
        calendarProvider.signInCalendar(type)
    }

    fun signOutCalendar(type: CalendarType) {
        calendarProvider.signOutCalendar(type)
    }

    fun processUserData(userData: ChimeSettingsFragmentViewMvx.CloudUserData): List<FieldChange> {
        val output = mutableListOf<FieldChange>()
        // With no account loaded, this returns an empty list and also skips saving the calendar
        // below.
        val acc = account.value ?: return output

        // A blank name is never reported as a change. For example, "Bob" against "Ann" yields a
        // displayName change, while "" yields nothing.
        if (userData.userDisplayName.isNotEmpty() && userData.userDisplayName != acc.displayName) {
            output.add(FieldChange("displayName", Json(userData.userDisplayName)))
        }

        // The calendar choice is saved straight to preferences rather than returned as a
        // FieldChange, and only when its owner account differs from the stored one.
        userData.calendar?.let {
            if (it.ownerAccount != getStoredCalendarAccount()) {
                preferences.edit {
                    putString(CALENDAR_KEY, it.ownerAccount)
                }
            }
        }

        return output
    }
}
