package cz.dorvezo.softphone.message;

import cz.dorvezo.ali.AndroidUtil;

/**
 * Sizes of the attachment grid, in pixels.
 */
public class AttachmentConstant {

    private static final float DENSITY = AndroidUtil.getResources().getDisplayMetrics().density;

    /** Side of one thumbnail (100dp, as in attachment_thumb_view). */
    public static final int THUMB_SIZE = Math.round(100 * DENSITY);

    /** Space around the thumbnails (2dp, as in graphic_attachment). */
    public static final int ATTACHMENT_MARGIN = Math.round(2 * DENSITY);
}
