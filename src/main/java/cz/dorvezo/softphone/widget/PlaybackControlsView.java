package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The playback controls of an audio attachment.
 */
public class PlaybackControlsView extends LinearLayout {

    public PlaybackControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
