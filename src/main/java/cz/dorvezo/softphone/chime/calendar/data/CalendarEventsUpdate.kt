package cz.dorvezo.softphone.chime.calendar.data

/**
 * The outcome of a calendar sync: the count and ids of the events it brought.
 */
class CalendarEventsUpdate(val isSuccess: Boolean, val totalCount: Int, val recentIds: Array<String>)
