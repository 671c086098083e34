/*
 * Subclasses the platform web view and adds two constructors, for code and for layout inflation,
 * each passing straight to its superclass.
 */
package cz.dorvezo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's web view.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
