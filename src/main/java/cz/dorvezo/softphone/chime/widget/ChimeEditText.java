/*
 * An AppCompatEditText with no behaviour of its own, offering the code-only and layout-inflation
 * constructors.
 */
package cz.dorvezo.softphone.chime.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the meeting screens.
 */
public class ChimeEditText extends AppCompatEditText {

    public ChimeEditText(Context context) {
        super(context);
    }

    public ChimeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
