package cz.dorvezo.softphone.chime.calendar.data

/**
 * The state a calendar provider reports: not signed in, syncing, or its calendars available.
 */
enum class ProviderState {
    NotReady,
    Syncing,
    Available
}
