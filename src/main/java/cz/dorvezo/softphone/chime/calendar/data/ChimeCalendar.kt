package cz.dorvezo.softphone.chime.calendar.data

/**
 * A calendar of the signed-in account.
 */
data class ChimeCalendar(val id: String, val name: String, val ownerAccount: String)
