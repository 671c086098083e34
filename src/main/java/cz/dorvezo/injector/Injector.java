/*
 * Provides one process-wide Injector whose subclass is chosen at run time from the application's
 * manifest meta-data. It falls back to this base class when the entry is missing or cannot be
 * instantiated. Callers pass objects to inject, which routes each supported type to a hook. The
 * hooks here are empty except the activity hook, which forwards welcome-wizard activities, so a
 * subclass overrides only the hooks it needs. instance creates the injector lazily on first use
 * and returns the cached one on every later call.
 */
package cz.dorvezo.injector;

import cz.dorvezo.ali.Log;
import cz.dorvezo.app.Activity;
import cz.dorvezo.app.Application;
import cz.dorvezo.app.Fragment;
import cz.dorvezo.forms.action.Action;
import cz.dorvezo.reflect.Inflater;
import cz.dorvezo.theme.Theme;
import cz.dorvezo.util.CloudIdHelpers;
import cz.dorvezo.wizard.WelcomeWizardActivity;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Injector that can be overridden to inject custom implementations into activities, fragments, themes,
 * actions and cloud id consumers.
 * The implementation class is named in the manifest using the 'cz.dorvezo.injector' meta-data item.
 */
public class Injector {

    private static final String META_INJECTOR = "cz.dorvezo.injector";

    private static final Log LOG = new Log(Injector.class);

    private static Injector create() {
        String className = Injector.class.getSimpleName();

        String injector = Application.instance().getMetaData().getString(META_INJECTOR);

        if (injector == null) {
            LOG.fail("No “%s” meta-data in manifest, using base injector class “%s”", META_INJECTOR, className);
            return new Injector();
        }

        Inflater<Injector> inflater = new Inflater<>();
        // The meta-data holds a name relative to this package, so a value "CustomInjector" loads
        // cz.dorvezo.injector.CustomInjector.
        String injectorClass = Injector.class.getPackage().getName() + "." + injector;
        // A null from the inflater is treated as a failure and answered with the base class, so
        // create never returns null.
        Injector instance = inflater.inflate(injectorClass);
        if (instance == null) {
            LOG.fail("Failed to inflate injector class “%s”, falling back to “%s”", injector,
                    className);
            return new Injector();
        }
        LOG.debug("Loaded injector: %s", injector);
        return instance;
    }


    /**
     * The checks are tried in order and only the first matching type is handled, so an object that
     * is both an Activity and a Theme reaches injectActivity only. Objects of no listed type are
     * ignored.
     */
    public void inject(Object object) {
        if(object instanceof  Activity) {
            injectActivity((Activity) object);
        } else if(object instanceof Fragment) {
            injectFragment((Fragment) object);
        } else if(object instanceof Theme) {
            injectTheme((Theme) object);
        } else if(object instanceof Action) {
            injectAction((Action) object);
        } else if(object instanceof CloudIdHelpers.CloudIdConsumer) {
            injectCloudIdConsumer((CloudIdHelpers.CloudIdConsumer) object);
        }
    }

    protected void injectFragment(Fragment fragment) {}

    /**
     * Subclasses that override this method should call super to keep the welcome-wizard hook
     * working.
     */
    protected void injectActivity(Activity activity) {
        if(activity instanceof  WelcomeWizardActivity) {
            injectWelcomeWizardActivity((WelcomeWizardActivity) activity);
        }
    }

    protected void injectCloudIdConsumer(CloudIdHelpers.CloudIdConsumer consumer) {}

    protected void injectTheme(Theme theme) {}

    protected void injectWelcomeWizardActivity(WelcomeWizardActivity wizard) {}

    public void injectAction(Action action) {}

    private static final AtomicReference<Object> sInstanceCache = new AtomicReference<>();

    /**
     * Double-checked locking. The unsynchronized get serves the common cached case, and the second
     * get inside the lock stops two threads that both saw null from each calling create.
     */
    public static Injector instance() {
        Object value = sInstanceCache.get();
        if(value == null) {
            synchronized(sInstanceCache) {
                value = sInstanceCache.get();
                if(value == null) {
                    value = Injector.create();
                    sInstanceCache.set(value);
                }
            }
        }
        if(value == sInstanceCache) {
            // The cache itself stands for a null instance
            value = null;
        }
        return (Injector) value;
    }
}
