/*
 * Every activity built on this base is passed to the Injector's inject before AppCompatActivity's
 * onCreate runs, ahead of any state restoring.
 */
package cz.dorvezo.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cz.dorvezo.injector.Injector;

/**
 * Base of the app's activities.
 */
public class Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.instance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
