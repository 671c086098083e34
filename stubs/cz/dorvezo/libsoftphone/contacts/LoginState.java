/*
 * Stand-in for the engine SDK's contact-source login state (libsoftphone, native), which can't be
 * had here.
 */
package cz.dorvezo.libsoftphone.contacts;

/**
 * Login state of a contact source.
 */
public enum LoginState {
    LoggingIn,
    LoggedIn,
    LoggedOut
}
