package cz.dorvezo.ali;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import cz.dorvezo.app.Application;

/**
 * Access to the application's context and resources from code that holds no context.
 */
public class AndroidUtil {

    /**
     * Runs posted work on the main thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static Context getApplicationContext() {
        return Application.instance();
    }

    /**
     * The resumed activity where there is one, else the application.
     */
    public static Context getContext() {
        android.app.Activity activity = Application.instance().getResumedActivity();
        return activity != null ? activity : getApplicationContext();
    }

    public static Resources getResources() {
        return getApplicationContext().getResources();
    }

    public static String getString(int id, Object... args) {
        return getResources().getString(id, args);
    }

    /**
     * The dimension in pixels, truncated to an int.
     */
    public static int getDimension(int id) {
        return (int) getResources().getDimension(id);
    }
}
