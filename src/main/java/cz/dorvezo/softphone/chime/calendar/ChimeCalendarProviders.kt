/*
 * Builds one ExternalCalendarProvider per CalendarType whose construction succeeds, all writing
 * into one shared calendarsInfo, and answers each call by finding the provider of the type or by
 * merging queries over all providers. Each provider's callback-based queryCalendars is turned into
 * a suspend call, and results are joined in CalendarType order. An observer on the owner's
 * lifecycle releases every provider on ON_DESTROY.
 */
package cz.dorvezo.softphone.chime.calendar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cz.dorvezo.softphone.chime.calendar.data.CalendarType
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar
import cz.dorvezo.softphone.chime.calendar.providers.CalendarsStateInfo
import cz.dorvezo.softphone.chime.calendar.providers.ExternalCalendarProvider
import cz.dorvezo.util.InternalLiveData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One provider per calendar type the engine reports available, sharing one state info; released
 * when the owner is destroyed.
 */
class ChimeCalendarProviders private constructor(owner: LifecycleOwner) : ChimeCalendarProvider {

    companion object {
        /**
         * Selection handed to the providers by findCalendar, with the owner account bound to its
         * one placeholder.
         */
        private const val OWNER_SELECTION = "owner_account = ?"

        fun createProviderInterface(owner: LifecycleOwner): ChimeCalendarProvider = ChimeCalendarProviders(owner)
    }

    override val calendarsInfo: InternalLiveData<CalendarsStateInfo> = InternalLiveData(CalendarsStateInfo())

    internal val providers = CalendarType.values().mapNotNull { type ->
        // The provider refuses to be built for a type the engine reports unavailable.
        try {
            object : ExternalCalendarProvider(type, calendarsInfo) {}
        } catch (e: IllegalStateException) {
            null
        }
    }

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                providers.forEach { it.release() }
            }
        })
    }

    override fun getUserCalendars(callback: (List<ChimeCalendar>) -> Unit) {
        // Launched on the main thread; the callback gets the calendars of all providers together
        // once each has answered, an empty list when none were built.
        CoroutineScope(Dispatchers.Main).launch { callback(queryCalendars(null, null)) }
    }

    override suspend fun findCalendar(ownerAccount: String?): ChimeCalendar? {
        // A null owner gives null without querying; otherwise the first match in provider order,
        // so two providers each holding a calendar of that owner give the first provider's one.
        return ownerAccount?.let { queryCalendars(OWNER_SELECTION, arrayOf(it)).firstOrNull() }
    }

    /**
     * A type with no built provider counts as not signed in, and signing in or out of it does
     * nothing.
     */
    override fun isSignedIn(type: CalendarType) = provider(type)?.hasAccess() ?: false

    override fun signInCalendar(type: CalendarType) {
        provider(type)?.logIn()
    }

    override fun signOutCalendar(type: CalendarType) {
        provider(type)?.logOut()
    }

    private fun provider(type: CalendarType) = providers.firstOrNull { it.calendarType == type }

    /**
     * Providers are asked one after another, each suspending until its callback resumes it; a
     * provider that never calls back leaves the whole query suspended, and one that calls back
     * twice makes resume throw.
     */
    private suspend fun queryCalendars(selection: String?, args: Array<String>?) = providers.flatMap { provider ->
        suspendCoroutine<List<ChimeCalendar>> { continuation ->
            provider.queryCalendars(selection, args) { continuation.resume(it) }
        }
    }
}
