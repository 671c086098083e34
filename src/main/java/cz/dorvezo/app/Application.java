/*
 * Keeps the one Application object in a static field once onCreate runs, and tracks which activity
 * is resumed through lifecycle callbacks, so code holding no context (AndroidUtil) can reach both.
 * getMetaData reads the manifest's application meta-data through the package manager and never
 * returns null.
 */
package cz.dorvezo.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.Log;

/**
 * The application: gives the app's manifest meta-data and remembers the resumed activity.
 */
public class Application extends android.app.Application {

    private static final Log LOG = new Log(Application.class);

    private static Application sInstance;

    private android.app.Activity mResumedActivity;

    public static Application instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only after super.onCreate; until then instance() returns null, so AndroidUtil called
        // before the application is created gets null.
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull android.app.Activity activity) {
                mResumedActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull android.app.Activity activity) {
                // Cleared only when the pausing activity is the one recorded, so a pause that
                // arrives after another activity has already resumed does not wipe the newer one.
                if (mResumedActivity == activity) {
                    mResumedActivity = null;
                }
            }

            @Override
            public void onActivityCreated(@NonNull android.app.Activity activity, @Nullable Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(@NonNull android.app.Activity activity) {}

            @Override
            public void onActivityStopped(@NonNull android.app.Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(@NonNull android.app.Activity activity, @NonNull Bundle outState) {}

            @Override
            public void onActivityDestroyed(@NonNull android.app.Activity activity) {}
        });
    }

    /**
     * The resumed activity, null when none is resumed.
     */
    public android.app.Activity getResumedActivity() {
        return mResumedActivity;
    }

    /**
     * The application's meta-data from the manifest, an empty bundle when it has none.
     */
    @NonNull
    public Bundle getMetaData() {
        try {
            // Without GET_META_DATA the returned info carries no metaData bundle.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LOG.fail("No application info: %s", e.getMessage());
        }
        // Reached when the manifest declares no meta-data or the lookup fails; a fresh Bundle is
        // made on each call, so writes to it are not kept.
        return new Bundle();
    }
}
