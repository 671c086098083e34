package cz.dorvezo.softphone.chime.data

/**
 * The user's account at the meeting service, at one version.
 */
data class ChimeAccount(val id: String, val version: Long, val cloudUsername: String, val displayName: String)
