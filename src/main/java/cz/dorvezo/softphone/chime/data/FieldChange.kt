package cz.dorvezo.softphone.chime.data

import cz.dorvezo.ali.Json

/**
 * A new value for one field of the account.
 */
class FieldChange(val name: String, val value: Json)
