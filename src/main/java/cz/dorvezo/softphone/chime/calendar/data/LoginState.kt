package cz.dorvezo.softphone.chime.calendar.data

/**
 * The sign-in state of a calendar provider.
 */
enum class LoginState {
    LoggedOut,
    LoggingIn,
    LoggedIn
}
