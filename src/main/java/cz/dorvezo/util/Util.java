package cz.dorvezo.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

public class Util {

    /**
     * The text as a spannable set in the app's font.
     */
    public static SpannableString getFontSpannableString(String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TypefaceSpan(Typeface.DEFAULT), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
