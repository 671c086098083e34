/*
 * Checks how Injector.instance picks its implementation from the application's meta-data entry,
 * and that the chosen injector is called as activities are created. Each case writes the meta-data
 * into Robolectric's package info and empties the private instance cache by reflection before
 * asking for the instance. That forces a fresh lookup every time.
 */
package cz.dorvezo.injector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;


import cz.dorvezo.app.Activity;
import cz.dorvezo.wizard.WelcomeWizardActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InjectorTest {

    /** A customer's injector, named relative to the injector package in the meta-data. */
    public static class CustomInjector extends Injector {
        /**
         * Records each call in order: the activity passed to the generic hook, and a marker for
         * each call to the wizard hook.
         */
        final List<Object> injected = new ArrayList<>();

        @Override
        protected void injectActivity(Activity activity) {
            injected.add(activity);
            // The expected order in the test has each wizard pass through this hook before the
            // wizard hook records its marker.
            super.injectActivity(activity);
        }

        @Override
        protected void injectWelcomeWizardActivity(WelcomeWizardActivity wizard) {
            injected.add("wizard");
        }
    }

    private Injector injectorFor(String value) throws Exception {
        Bundle metaData = new Bundle();
        // A null value leaves the entry out entirely, which covers the missing-entry case.
        if (value != null) {
            metaData.putString("cz.dorvezo.injector", value);
        }
        String name = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).applicationInfo.metaData = metaData;
        // Without clearing the cached instance, instance() would return whatever injector an
        // earlier call built.
        Field cache = Injector.class.getDeclaredField("sInstanceCache");
        cache.setAccessible(true);
        ((AtomicReference<?>) cache.get(null)).set(null);
        return Injector.instance();
    }

    @Test
    public void customInjectorGetsTheActivitiesAsTheyAreCreated() throws Exception {
        // The value is a class name relative to the injector package, so the nested class is named
        // in its binary $ form.
        CustomInjector injector = (CustomInjector) injectorFor("InjectorTest$CustomInjector");
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        WelcomeWizardActivity wizard = Robolectric.buildActivity(WelcomeWizardActivity.class).create().get();

        // Expected order: the plain activity, then the wizard through the generic hook, then the
        // wizard hook's marker.
        assertEquals(List.of(activity, wizard, "wizard"), injector.injected);
        assertSame(injector, Injector.instance());
    }

    @Test
    public void baseInjectorWhenTheEntryIsMissingOrNamesNoClass() throws Exception {
        assertEquals(Injector.class, injectorFor(null).getClass());
        // A name that resolves to no class falls back to the base injector instead of failing.
        assertEquals(Injector.class, injectorFor("NoSuchInjector").getClass());
    }
}
