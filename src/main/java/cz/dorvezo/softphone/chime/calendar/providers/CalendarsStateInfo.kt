package cz.dorvezo.softphone.chime.calendar.providers

import cz.dorvezo.softphone.chime.calendar.data.CalendarType
import cz.dorvezo.softphone.chime.calendar.data.ProviderState

/**
 * The state of each calendar provider; the providers update it in place.
 */
class CalendarsStateInfo {
    internal val internal: MutableMap<CalendarType, ProviderState> = mutableMapOf()

    val states: Map<CalendarType, ProviderState>
        get() = internal

    fun isAnySync() = internal.values.any { it == ProviderState.Syncing }

    fun isAllAvailable() = internal.values.all { it == ProviderState.Available }
}
