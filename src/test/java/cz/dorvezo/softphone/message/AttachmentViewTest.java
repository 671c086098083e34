/*
 * Robolectric tests of AttachmentView, which shows a MessageEvent's attachments either as a
 * thumbnail grid of two rows of two or as a document row. setUp places the view in a real activity
 * and records each download request as "eventId:ids". The first test checks which missing
 * attachments are requested, the grid's sizes and visibility, the document view, the upload error
 * text and the download overlay. The second feeds Instance.Events.reportTransfer progress and
 * checks the per-thumbnail bars and the common circular bar until every transfer completes.
 */
package cz.dorvezo.softphone.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.EventAttachment;
import cz.dorvezo.libsoftphone.event.MessageEvent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttachmentViewTest {
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private final List<String> mRequests = new ArrayList<>();
    private AttachmentView mView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mView = new AttachmentView(activity, null);
        activity.setContentView(mView);
        // ids prints as a list, such as "[2, 3]", or as "null" when the view asks for all content.
        mView.setOnDownloadStartListener((eventId, ids) -> mRequests.add(eventId + ":" + ids));
    }

    private File file(String name) throws Exception {
        File file = mFolder.newFile(name);
        // Three bytes are enough for the view to see an existing, non-empty file.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    /**
     * Attachments are numbered 1 to count and none has a file, so every one is missing.
     */
    private static MessageEvent images(long eventId, int count) {
        EventAttachment[] attachments = new EventAttachment[count];
        for (int i = 0; i < count; i++) {
            attachments[i] = new EventAttachment(i + 1, "image/jpeg", null, null, 0);
        }
        return new MessageEvent(eventId, 1, 0, attachments);
    }

    private View thumb(int slot) {
        ViewGroup row = mView.findViewById(slot < 3 ? R.id.row1 : R.id.row2);
        // Slots count from 1; slots 1 and 2 sit in row1 and 3 and 4 in row2, so slot 3 maps to
        // child (3 - 1) % 2 = 0 and slot 4 to child 1.
        return row.getChildAt((slot - 1) % 2);
    }

    private ProgressBar bar(int slot) {
        return thumb(slot).findViewById(R.id.thumb_progress_bar);
    }

    @Test
    public void showsAttachmentsAndAsksForMissingOnes() throws Exception {
        MessageEvent grid = new MessageEvent(10, 1, 0,
                new EventAttachment(1, "image/png", file("a.png"), null, 0),
                new EventAttachment(2, "image/png", null, null, 0),
                new EventAttachment(3, "video/mp4", null, null, 0));
        mView.showAttachment(grid, 600);
        // Only attachments 2 and 3 have no file, and both are asked for in a single request.
        assertEquals(Arrays.asList("10:[2, 3]"), mRequests);
        // Two thumbnails plus three margins, the outer two and the gap between, give the square
        // the overlay covers.
        int side = 2 * AttachmentConstant.THUMB_SIZE + 3 * AttachmentConstant.ATTACHMENT_MARGIN;
        View overlay = mView.findViewById(R.id.download_overlay);
        assertEquals(side, overlay.getLayoutParams().width);
        assertEquals(side, overlay.getLayoutParams().height);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, mView.findViewById(R.id.row2).getVisibility());
        assertEquals(View.VISIBLE, thumb(3).getVisibility());
        // Three attachments show the second row but hide its second slot.
        assertEquals(View.GONE, thumb(4).getVisibility());
        assertEquals(AttachmentConstant.THUMB_SIZE, thumb(1).findViewById(R.id.thumb_view).getLayoutParams().width);
        int progressSize = mView.getResources().getDimensionPixelSize(R.dimen.attachment_progress_size);
        ViewGroup.MarginLayoutParams progress = (ViewGroup.MarginLayoutParams)
                mView.findViewById(R.id.circular_progress_bar).getLayoutParams();
        // The circular bar is centred in the square: (side - progressSize) / 2 on both the start
        // and the top margin.
        assertEquals((side - progressSize) / 2, progress.getMarginStart());
        assertEquals((side - progressSize) / 2, progress.topMargin);

        mView.showAttachment(new MessageEvent(11, 1, 0,
                new EventAttachment(1, "application/pdf", file("report.pdf"), null, 0)), 600);
        // A PDF hides the graphic grid and shows the document row instead.
        assertEquals(View.GONE, mView.mGraphicAttachment.getVisibility());
        assertEquals(View.VISIBLE, mView.mDocumentAttachmentView.getVisibility());
        assertEquals("report.pdf", ((TextView) mView.findViewById(R.id.doc_name)).getText().toString());
        // The extension is taken from "report.pdf" and shown in upper case.
        assertEquals("PDF", ((TextView) mView.findViewById(R.id.doc_extension)).getText().toString());

        TextView uploadError = mView.findViewById(R.id.upload_error);
        mView.showAttachment(new MessageEvent(12, 2, 4,
                new EventAttachment(1, "image/png", null, null, 0, "x-uploader-response-code", "413")), 600);
        assertEquals(View.VISIBLE, uploadError.getVisibility());
        // Response code 413 has its own message string.
        assertEquals(mView.getResources().getString(R.string.upload_error_413), uploadError.getText().toString());
        mView.showAttachment(new MessageEvent(13, 2, 4,
                new EventAttachment(1, "image/png", null, null, 0, "x-uploader-response-code", "500")), 600);
        // For code 500 the view shows no upload error.
        assertEquals(View.GONE, uploadError.getVisibility());

        // A failed download is not retried by itself: the download icon asks for all content.
        mView.showAttachment(new MessageEvent(14, 1, 0, new EventAttachment(1, "image/png", null, null, 7)), 600);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        mView.findViewById(R.id.download_icon).performClick();
        // Clicking the icon asks for event 14 with null ids; the earlier request stays in the log.
        assertEquals(Arrays.asList("10:[2, 3]", "14:null"), mRequests);
    }

    @Test
    public void showsTransferProgressUntilItEnds() {
        mView.showAttachment(images(20, 6), 600);
        // All six images lack files, so all six are requested.
        assertEquals(Arrays.asList("20:[1, 2, 3, 4, 5, 6]"), mRequests);
        TextView count = thumb(4).findViewById(R.id.thumb_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        // Only four slots exist, so the fourth shows "+2" for the two images it hides.
        assertEquals("+2", count.getText().toString());

        ProgressBar common = mView.findViewById(R.id.circular_progress_bar);
        for (int id = 1; id <= 6; id++) {
            // Attachments 1 to 3 report id * 100 of 400, that is 25, 50 and 75 percent; 4 to 6
            // report nothing done.
            Instance.Events.reportTransfer(20, id, 400, id < 4 ? id * 100 : 0);
        }
        // A report for another event must leave this view's bars unchanged.
        Instance.Events.reportTransfer(99, 1, 400, 100);
        for (int slot = 1; slot <= 3; slot++) {
            assertEquals(View.VISIBLE, bar(slot).getVisibility());
            assertEquals(slot * 25, bar(slot).getProgress());
        }
        // Slot 4, which carries the "+2" count, shows no bar of its own.
        assertEquals(View.GONE, bar(4).getVisibility());
        assertEquals(View.VISIBLE, common.getVisibility());
        // The common bar sums all six: (100 + 200 + 300) out of 6 * 400 = 600 / 2400 = 25 percent.
        assertEquals(25, common.getProgress());

        for (int id = 1; id <= 6; id++) {
            Instance.Events.reportTransfer(20, id, 400, 400);
        }
        Instance.Events.reportTransfer(99, 1, 400, 400);
        for (int slot = 1; slot <= 3; slot++) {
            assertEquals(View.GONE, bar(slot).getVisibility());
            // Completed transfers hide each bar and reset it to 0.
            assertEquals(0, bar(slot).getProgress());
        }
        assertEquals(View.GONE, common.getVisibility());
        assertEquals(0, common.getProgress());

        // Four attachments or fewer: progress only in the thumbnails.
        mView.showAttachment(images(21, 3), 600);
        Instance.Events.reportTransfer(21, 1, 400, 200);
        // 200 of 400 gives 50 percent in the first thumbnail.
        assertEquals(50, bar(1).getProgress());
        assertEquals(View.GONE, common.getVisibility());
        Instance.Events.reportTransfer(21, 1, 400, 400);
    }
}
