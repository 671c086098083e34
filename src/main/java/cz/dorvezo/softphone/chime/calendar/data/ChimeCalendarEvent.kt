package cz.dorvezo.softphone.chime.calendar.data

/**
 * An event of a calendar; start and end in the engine's time unit (Timestamp.value).
 */
data class ChimeCalendarEvent(
    val id: String,
    val calendarId: String,
    val title: String,
    val start: Long,
    val end: Long,
    val meetingLink: String?
)
