/*
 * Stand-in for the engine SDK's contact-source control (libsoftphone, native), which can't be had
 * here: keeps each source's configured flag and login state in memory, as the run gives them.
 */
package cz.dorvezo.libsoftphone.internal;

import java.util.EnumMap;
import java.util.Map;

import cz.dorvezo.libsoftphone.contacts.ContactSource;
import cz.dorvezo.libsoftphone.contacts.LoginState;

public class ContactsUtil {

    private static final Map<ContactSource, LoginState> sConfigured = new EnumMap<>(ContactSource.class);

    /**
     * Given by the run: configures the source in the given login state, or unconfigures it (null).
     */
    public static synchronized void setContactSource(ContactSource source, LoginState state) {
        if (state == null) {
            sConfigured.remove(source);
        } else {
            sConfigured.put(source, state);
        }
    }

    public static synchronized boolean isContactSourceConfigured(ContactSource source) {
        return sConfigured.containsKey(source);
    }

    /**
     * LoggedOut for a source that is not configured.
     */
    public static synchronized LoginState getLoginState(ContactSource source) {
        LoginState state = sConfigured.get(source);
        return state != null ? state : LoginState.LoggedOut;
    }

    public static synchronized void logOut(ContactSource source) {
        if (sConfigured.containsKey(source)) {
            sConfigured.put(source, LoginState.LoggedOut);
        }
    }
}
