/*
 * Every fragment built on this base is passed to the Injector's inject at the start of onCreate,
 * before the androidx fragment's own onCreate runs.
 */
package cz.dorvezo.app;

import android.os.Bundle;

import cz.dorvezo.injector.Injector;

/**
 * Base of the app's fragments.
 */
public class Fragment extends androidx.fragment.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Injector.instance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
