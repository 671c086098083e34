/*
 * Tests the calendar provider layer against the shadowed server. It covers listing and finding
 * calendars, filtering events with a parameterised selection, tracking sign-in state through
 * observable info, and answering a scheduled-event callback after a sync. A hand-made lifecycle
 * owner, moved to created in setUp, owns the provider interface, so destroying it can be tested.
 * Suspending requests run on the main dispatcher through await, which pumps the main looper until
 * a result or an exception arrives.
 */
package cz.dorvezo.softphone.chime.calendar

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cz.dorvezo.softphone.chime.calendar.data.CalendarType
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendarEvent
import cz.dorvezo.softphone.chime.calendar.data.LoginState
import cz.dorvezo.softphone.chime.calendar.data.ProviderState
import cz.dorvezo.softphone.chime.calendar.providers.ShadowExternalCalendarProvider as Server
import java.sql.SQLException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChimeCalendarProvidersTest {
    private val type = CalendarType.OFFICE_365
    private val work = ChimeCalendar("c1", "Work", "me@work.example")
    private val home = ChimeCalendar("c2", "Home", "me@home.example")
    /**
     * Both events belong to the first calendar; only the second one is expected to pass the
     * start-time filter below.
     */
    private val standup = ChimeCalendarEvent("e1", "c1", "Standup", 1_000, 2_000, null)
    private val review = ChimeCalendarEvent("e2", "c1", "Bob's review", 5_000_000, 5_003_600, "https://meet.example/2")
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle() = registry
    }
    private lateinit var calendars: ChimeCalendarProviders

    @Before
    fun setUp() {
        Server.reset()
        Server.setAvailable(type, true)
        Server.setState(type, LoginState.LoggedIn, ProviderState.Available)
        listOf(work, home).forEach { Server.addCalendar(type, it) }
        listOf(standup, review).forEach { Server.addEvent(type, it) }
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        // The cast exposes the provider list and the info that the tests inspect.
        calendars = ChimeCalendarProviders.createProviderInterface(owner) as ChimeCalendarProviders
    }

    @Test
    fun calendarsAndEvents() {
        val provider = calendars.providers.single()
        // The callback form is wrapped in suspendCoroutine so that await can return the delivered
        // list.
        assertEquals(listOf(work, home), await { suspendCoroutine { c -> calendars.getUserCalendars { c.resume(it) } } })
        assertEquals(home, await { calendars.findCalendar("me@home.example") })
        assertNull(await { calendars.findCalendar("nobody@example") })
        val events = { selection: String, args: Array<String> ->
            await { suspendCoroutine { c -> provider.queryEvents(selection, args) { c.resume(it) } } }
        }
        // The bound argument carries a :date suffix. Only the event starting at 5,000,000 is
        // expected to match, not the one at 1,000.
        assertEquals(listOf(review), events("start_time >= ?", arrayOf("3000000000:date")))
        assertEquals(listOf(review), events("title = ?", arrayOf("Bob's review")))
        // An argument containing quotes is compared as a value instead of being spliced into the
        // query, so nothing matches.
        assertEquals(listOf<ChimeCalendarEvent>(), events("title = ?", arrayOf("x' OR 'a' = 'a")))
        // A question mark inside an argument is not taken as another placeholder, so the second
        // title still binds and matches.
        assertEquals(listOf(review), events("title = ? OR title = ?", arrayOf("Why?", "Bob's review")))
        // Two placeholders with only one argument make parseSelection throw.
        val error = assertThrows(SQLException::class.java) { provider.parseSelection("id = ? OR id = ?", arrayOf("e1")) }
        assertEquals("Incomplete query arguments.", error.message)
        calendars.signOutCalendar(type)
        // After sign-out the calendar list comes back empty.
        assertEquals(listOf<ChimeCalendar>(), await { suspendCoroutine { c -> calendars.getUserCalendars { c.resume(it) } } })
    }

    @Test
    fun signInState() {
        val seen = mutableListOf<ProviderState?>()
        // The observer records this calendar type's state on every info change.
        calendars.calendarsInfo.observeForever { seen.add(it.states[type]) }
        calendars.signOutCalendar(type)
        assertFalse(calendars.isSignedIn(type) || calendars.calendarsInfo.value!!.isAllAvailable())
        calendars.signInCalendar(type)
        // Right after sign-in the info reports a sync with a request pending, while the type does
        // not yet count as signed in. The result is applied only when the main looper runs.
        assertTrue(calendars.calendarsInfo.value!!.isAnySync() && calendars.providers.single().isRequestPending())
        assertFalse(calendars.isSignedIn(type))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(calendars.isSignedIn(type) && calendars.calendarsInfo.value!!.isAllAvailable())
        assertFalse(calendars.calendarsInfo.value!!.isAnySync())
        // The first Available is the value delivered when observing starts; sign-out then gives
        // NotReady, and sign-in gives Syncing followed by Available.
        val states = listOf(ProviderState.Available, ProviderState.NotReady, ProviderState.Syncing, ProviderState.Available)
        assertEquals(states, seen)
        // Once the owner is destroyed, a further sign-out adds nothing to what the observer saw.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        calendars.signOutCalendar(type)
        assertEquals(states, seen)
    }

    @Test
    fun scheduledEvent() {
        val provider = calendars.providers.single()
        val answers = mutableListOf<ChimeCalendarEvent?>()
        val meeting = ChimeCalendarEvent("", "c1", "Planning", 6_000_000, 6_003_600, "https://meet.example/3")
        // Nothing pending: no sync, no answer.
        provider.onEventScheduled { answers.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(provider.isRequestPending())
        // The sync brings the scheduled event among several new ids.
        provider.onScheduleEvent(meeting)
        // The server gets the event after it was scheduled, and the answer carries the server's id
        // e3 instead of the empty id that was scheduled.
        val planning = meeting.copy(id = "e3")
        Server.addEvent(type, planning)
        provider.onEventScheduled { answers.add(it) }
        waitFor { answers.size == 1 }
        assertEquals(listOf(planning), answers)
        // A sync that brings nothing answers null.
        provider.onScheduleEvent(meeting)
        provider.onEventScheduled { answers.add(it) }
        waitFor { answers.size == 2 }
        // A second scheduled event answers the earlier callback with null.
        provider.onScheduleEvent(meeting)
        provider.onEventScheduled { answers.add(it) }
        provider.onScheduleEvent(meeting)
        assertEquals(3, answers.size)
        // A failed sync (signed out) answers null.
        calendars.signOutCalendar(type)
        provider.onEventScheduled { answers.add(it) }
        waitFor { answers.size == 4 }
        assertEquals(listOf(planning, null, null, null), answers)
    }

    private fun waitFor(done: () -> Boolean) {
        // Runs up to 500 rounds of idling with 10 ms sleeps. It returns quietly when time runs
        // out, leaving the caller's assertion or result check to report the failure.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun <T> await(request: suspend () -> T): T {
        var result: Result<T>? = null
        // runCatching keeps any exception from the request, so getOrThrow rethrows it on the test
        // thread.
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { request() } }
        waitFor { result != null }
        // If the wait ran out, result is still null and the !! throws.
        return result!!.getOrThrow()
    }
}
