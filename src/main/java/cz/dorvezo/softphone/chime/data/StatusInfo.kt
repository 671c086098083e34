package cz.dorvezo.softphone.chime.data

/**
 * The outcome of a call to the meeting service.
 */
data class StatusInfo(val success: Boolean)
