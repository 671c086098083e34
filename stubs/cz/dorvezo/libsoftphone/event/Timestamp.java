/*
 * Stand-in for the engine SDK's timestamp (libsoftphone, native): a point in time in the engine's
 * unit, whole seconds, the unit the calendar stand-in keeps event times in.
 */
package cz.dorvezo.libsoftphone.event;

public class Timestamp {

    public final long value;

    private Timestamp(long value) {
        this.value = value;
    }

    public static Timestamp fromMilliseconds(long milliseconds) {
        return new Timestamp(milliseconds / 1000);
    }
}
