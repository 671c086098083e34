package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

/**
 * The softphone's image button; without art of its own it shows a word.
 */
public class ImageButton extends MaterialButton {

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
