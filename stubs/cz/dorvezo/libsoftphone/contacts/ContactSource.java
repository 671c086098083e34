/*
 * Stand-in for the engine SDK's contact sources (libsoftphone, native), which can't be had here.
 */
package cz.dorvezo.libsoftphone.contacts;

/**
 * A contact source of the engine.
 */
public enum ContactSource {
    OFFICE365
}
