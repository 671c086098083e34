/*
 * Stand-in for the engine SDK's network kind (libsoftphone, native): the device's connection.
 */
package cz.dorvezo.libsoftphone.network;

public enum Network {
    None, Wifi, Mobile, Other
}
