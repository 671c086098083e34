package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * The softphone's floating action button; without art of its own it shows a word.
 */
public class FloatActionButton extends ExtendedFloatingActionButton {

    public FloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
