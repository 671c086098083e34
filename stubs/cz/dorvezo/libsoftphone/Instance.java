/*
 * Stand-in for the engine SDK (libsoftphone, native), which can't be had here: only the members
 * the app calls, each doing its work from its inputs and the data the run gives it.
 */
package cz.dorvezo.libsoftphone;

public class Instance {
}
