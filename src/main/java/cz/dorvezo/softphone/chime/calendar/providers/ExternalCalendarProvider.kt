/*
 * Bridges a native calendar backend into CalendarProviderInterface. Construction fails unless the
 * backend is available. Otherwise it publishes the current state and registers an inner observer,
 * whose updates write state into calendarsStateInfo and complete a pending scheduled event.
 * Queries put their arguments into a selection string and run it on the IO dispatcher under a
 * mutex, then deliver results on the main dispatcher. onScheduleEvent must come before
 * onEventScheduled, and release clears both and stops observing.
 */
package cz.dorvezo.softphone.chime.calendar.providers

import cz.dorvezo.libsoftphone.event.Timestamp
import cz.dorvezo.softphone.chime.calendar.data.CalendarEventsUpdate
import cz.dorvezo.softphone.chime.calendar.data.CalendarType
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendarEvent
import cz.dorvezo.softphone.chime.calendar.data.LoginState
import cz.dorvezo.softphone.chime.calendar.data.ProviderState
import cz.dorvezo.util.InternalLiveData
import java.sql.SQLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Class that handles external calendar providers.
 */
abstract class ExternalCalendarProvider(
    override val calendarType: CalendarType,
    override var calendarsStateInfo: InternalLiveData<CalendarsStateInfo>?
) : CalendarProviderInterface {

    companion object {
        /**
         * Clause repeated once for each recently changed id when looking up a pending event.
         */
        private const val PENDING_EVENT_SELECTION = "id = ?"
    }

    /**
     * Every launch uses this scope, so query callbacks always run on the main dispatcher.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    /**
     * Both query methods hold this lock around their IO work, so native queries never overlap.
     */
    @Volatile
    private var mutex = Mutex()

    /**
     * Set by onScheduleEvent and cleared once the request ends with a result or null.
     */
    private var pendingEvent: ChimeCalendarEvent? = null
    /**
     * Stored only by onEventScheduled while an event is pending, and cleared right after it is
     * invoked.
     */
    private var pendingEventCallback: ((ChimeCalendarEvent?) -> Unit)? = null
    /**
     * Native updates arrive here after the inherited overloads have filtered them by provider
     * name.
     */
    private val observer = object : ExternalCalendarObserver {
        override val calendarType = this@ExternalCalendarProvider.calendarType

        override fun onEventsUpdated(update: CalendarEventsUpdate) {
            checkPendingEventUpdate(update)
        }

        override fun onStateChanged(state: ProviderState) {
            updateState(state)
        }
    }

    protected external fun isAvailable(): Boolean
    private external fun observeUpdates(observer: ExternalCalendarObserver)
    private external fun cancelObserveUpdates(observer: ExternalCalendarObserver)
    external fun logIn()
    external fun logOut()
    external fun sync()
    external fun isRequestPending(): Boolean
    external fun getProviderState(): ProviderState
    external fun getLoginState(): LoginState
    internal external fun queryEventsNative(whereClause: String): Array<ChimeCalendarEvent>
    internal external fun queryCalendarsNative(whereClause: String): Array<ChimeCalendar>

    init {
        // An unavailable backend throws IllegalStateException, so no observer is registered for
        // it.
        if (!isAvailable()) {
            throw IllegalStateException("Can't create provider for unavailable calendar ${calendarType.name}")
        } else {
            // Publish the current state of this provider
            updateState()
            observeUpdates(observer)
        }
    }

    override fun queryEvents(
        selection: String?,
        args: Array<String>?,
        callback: (List<ChimeCalendarEvent>) -> Unit
    ) {
        mainScope.launch {
            // processArgs rewrites args in place before parseSelection reads them.
            val events = mutex.withLock {
                withContext(Dispatchers.IO) {
                    processArgs(args)
                    queryEventsNative(parseSelection(selection, args))
                }
            }
            callback(events.toList())
        }
    }

    override fun queryCalendars(
        selection: String?,
        args: Array<String>?,
        callback: (List<ChimeCalendar>) -> Unit
    ) {
        mainScope.launch {
            val calendars = mutex.withLock {
                withContext(Dispatchers.IO) {
                    processArgs(args)
                    queryCalendarsNative(parseSelection(selection, args))
                }
            }
            callback(calendars.toList())
        }
    }

    /**
     * Any login state other than LoggedIn counts as no access.
     */
    override fun hasAccess(): Boolean = getLoginState() == LoginState.LoggedIn

    override fun onScheduleEvent(event: ChimeCalendarEvent) {
        pendingEvent = event
        // [pendingEventCallback] might be registered - to complete the previous request we return null before overriding it
        pendingEventCallback?.invoke(null)
        pendingEventCallback = null
    }

    override fun onEventScheduled(callback: (ChimeCalendarEvent?) -> Unit) {
        // If no event is pending, the callback is neither stored nor called. If one is pending,
        // sync is requested and the answer comes through checkPendingEventUpdate.
        if (pendingEvent != null) {
            pendingEventCallback = callback
            sync()
        }
    }

    override fun release() {
        // Explicitly release and stop observing updates
        calendarsStateInfo = null
        pendingEvent = null
        pendingEventCallback = null
        // Observing started only if the backend was available at construction, so the cancel uses
        // the same check.
        if (isAvailable()) {
            cancelObserveUpdates(observer)
        }
    }

    /**
     * By default the state is read from native code, while the observer passes the state it
     * received. The entry for this calendarType in the shared map is replaced.
     */
    private fun updateState(state: ProviderState = getProviderState()) {
        calendarsStateInfo?.updateValue(object : InternalLiveData.OnUpdateCallback<CalendarsStateInfo> {
            override fun onUpdate(info: CalendarsStateInfo) {
                with(info.internal) {
                    put(calendarType, state)
                }
            }
        })
    }

    private fun checkPendingEventUpdate(update: CalendarEventsUpdate) {
        // Nothing happens unless both an event and a callback are waiting.
        if (pendingEvent != null && pendingEventCallback != null) {
            // A failed update, or one with totalCount 0, ends the request with null.
            if (update.isSuccess && update.totalCount != 0) {
                with(update.recentIds) {
                    val selection = StringBuilder().apply {
                        // Adds one placeholder per recent id, joined with OR. Two ids give "id =
                        // ? OR id = ?".
                        this@with.forEach { _ ->
                            if (isNotEmpty()) {
                                append(" OR ")
                            }
                            append(PENDING_EVENT_SELECTION)
                        }
                    }.toString()
                    // The recent ids become the query arguments. The first returned event whose
                    // meetingLink equals the pending one is delivered, or null if none match. If
                    // there are no ids, the selection is empty and every event is queried.
                    queryEvents(selection, this) { events ->
                        pendingEventCallback?.invoke(events.firstOrNull {
                            it.meetingLink == pendingEvent!!.meetingLink
                        })
                        pendingEvent = null
                        pendingEventCallback = null
                    }
                }
            } else {
                pendingEventCallback?.invoke(null)
                pendingEvent = null
                pendingEventCallback = null
            }
        }
    }

    internal fun parseSelection(selection: String?, args: Array<String>?): String {
        // A null or empty selection gives an empty clause, and the args are not checked.
        if (selection.isNullOrEmpty()) {
            return ""
        }
        val statement = StringBuilder(selection)
        // The search for the next '?' starts after the last value put in, so a '?' inside a value
        // is not taken for a placeholder.
        var next = 0
        args?.forEach {
            // Quotes in the value are doubled so it stays a single SQL string literal
            val quoted = "'${it.replace("'", "''")}'"
            val index = statement.indexOf("?", next)
            if (index >= 0) {
                statement.replace(index, index + 1, quoted)
                // With "id = ?" and arg "x", index is 5 and quoted is "'x'" of length 3, so next
                // becomes 8. With "o'b" the value becomes "'o''b'".
                next = index + quoted.length
            }
        }
        // Too few arguments leave a '?' behind. Extra arguments are ignored because no '?' is
        // left to replace.
        if (statement.indexOf("?", next) >= 0) {
            // This reports a placeholder that no argument filled.
            throw SQLException("Incomplete query arguments.")
        } else {
            return statement.toString()
        }
    }

    internal fun processArgs(args: Array<String>?) {
        // The caller's array is changed, which is how parseSelection later sees the converted
        // values.
        if (args.isNullOrEmpty()) {
            return
        }
        args.forEachIndexed { index, arg ->
            if (arg.matches("[0-9]*:date".toRegex())) {
                args[index] = Timestamp.fromMilliseconds(arg.replace(":date", "").toLong())
                    .value
                    .toString()
            }
        }
    }
}
