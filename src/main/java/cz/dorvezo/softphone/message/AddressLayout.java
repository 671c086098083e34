package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.ChipGroup;

/**
 * The recipient bar: one chip per recipient, wrapping onto new lines.
 */
public class AddressLayout extends ChipGroup {

    public AddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
