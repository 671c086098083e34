/*
 * Settings stored in the private "gui_context" SharedPreferences file: each StringSetting or
 * BooleanSetting pairs a key with a default and reads or writes it on demand, caching no value.
 * Settings can be built as static fields anywhere, as ContactFilterHelper does, since the
 * preferences are fetched only on get or set, and those need the Application to have been created.
 */
package cz.dorvezo.content;

import android.content.Context;
import android.content.SharedPreferences;

import cz.dorvezo.ali.AndroidUtil;

/**
 * The app's settings, kept in SharedPreferences. A setting that was never set gives its default.
 */
public class GuiContext {

    private static GuiContext sInstance;

    public final StringSetting office365RedirectUrl = new StringSetting("office365RedirectUrl", "dorvezo-softphone://office365");

    /**
     * Synchronized so two threads asking for the first instance at once still share one.
     */
    public static synchronized GuiContext instance() {
        if (sInstance == null) {
            sInstance = new GuiContext();
        }
        return sInstance;
    }

    protected static SharedPreferences preferences() {
        return AndroidUtil.getApplicationContext().getSharedPreferences("gui_context", Context.MODE_PRIVATE);
    }

    public static class StringSetting {
        private final String mKey;
        private final String mDefault;

        public StringSetting(String key, String defaultValue) {
            mKey = key;
            mDefault = defaultValue;
        }

        public String get() {
            return preferences().getString(mKey, mDefault);
        }

        public void set(String value) {
            // apply writes to disk in the background, but the in-memory value changes at once, so
            // a get right after sees the new value.
            preferences().edit().putString(mKey, value).apply();
        }
    }

    public static class BooleanSetting {
        private final String mKey;
        private final boolean mDefault;

        public BooleanSetting(String key, boolean defaultValue) {
            mKey = key;
            mDefault = defaultValue;
        }

        public boolean get() {
            return preferences().getBoolean(mKey, mDefault);
        }

        public void set(boolean value) {
            preferences().edit().putBoolean(mKey, value).apply();
        }
    }
}
