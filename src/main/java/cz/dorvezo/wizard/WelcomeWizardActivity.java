package cz.dorvezo.wizard;

import cz.dorvezo.app.Activity;

/**
 * The welcome wizard, which the Injector dispatches to its own hook.
 */
public class WelcomeWizardActivity extends Activity {
}
