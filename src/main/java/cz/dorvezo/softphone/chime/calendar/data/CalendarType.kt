package cz.dorvezo.softphone.chime.calendar.data

/**
 * The external calendars, each with the name the engine gives its provider.
 */
enum class CalendarType(val provider: String) {
    OFFICE_365("office365");

    companion object {
        /**
         * The type of the engine's provider name, null for an unknown name.
         */
        fun from(provider: String): CalendarType? = values().firstOrNull { it.provider == provider }
    }
}
