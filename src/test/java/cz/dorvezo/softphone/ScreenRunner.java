/*
 * Launches single screens under Robolectric with native graphics at a fixed small-phone
 * configuration and saves each rendered screen as a PNG. The screens are fed an account, a
 * signed-in calendar provider with one calendar, and two device contacts. Each test builds or
 * starts an activity; shoot then lets the main looper run for a while so asynchronous loads land,
 * draws the window and any dialog into one bitmap, and writes it out. System properties let a run
 * replace the invite number, the sign-in URL and the attachment files.
 */
package cz.dorvezo.softphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import cz.dorvezo.device.ContactsProviderStub;
import cz.dorvezo.libsoftphone.event.EventAttachment;
import cz.dorvezo.libsoftphone.event.MessageEvent;
import cz.dorvezo.softphone.chime.calendar.data.CalendarType;
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar;
import cz.dorvezo.softphone.chime.calendar.data.LoginState;
import cz.dorvezo.softphone.chime.calendar.data.ProviderState;
import cz.dorvezo.softphone.chime.calendar.providers.ShadowExternalCalendarProvider;
import cz.dorvezo.softphone.chime.data.ChimeAccount;
import cz.dorvezo.softphone.chime.handler.ChimeCloudService;
import cz.dorvezo.softphone.contact.Office365AuthActivity;
import cz.dorvezo.softphone.contact.SourceAuthActivity;
import cz.dorvezo.softphone.invite.InviteFriendsActivity;
import cz.dorvezo.softphone.message.AttachmentView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts a screen from the manifest, with the stand-ins holding what a server or the device would,
 * and writes a screenshot of it under target/. Surefire does not pick it up by itself: run it with
 * -Dtest=ScreenRunner#home (or #invite, #office365, #attachments), see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenRunner {

    @Before
    public void setUp() {
        // Running async tasks inline on the calling thread keeps their results within the looper
        // idling that shoot does.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The meeting service's account, and the Office 365 calendar server signed in.
        ChimeCloudService.setAccount(new ChimeAccount("cloud-7", 3, "alice", "Alice"));
        // The provider's state is held statically, so it is reset first to stop an earlier test's
        // state carrying over.
        ShadowExternalCalendarProvider.reset();
        ShadowExternalCalendarProvider.setAvailable(CalendarType.OFFICE_365, true);
        ShadowExternalCalendarProvider.setState(CalendarType.OFFICE_365, LoginState.LoggedIn, ProviderState.Available);
        ShadowExternalCalendarProvider.addCalendar(CalendarType.OFFICE_365, new ChimeCalendar("c1", "Work", "alice@work.example"));
        // The device's contacts.
        ContactsProviderStub contacts = Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        // The provider set up above answers the contacts authority, so these contacts are what the
        // app's contact queries see.
        contacts.addContact("Bob Svoboda", null, "+420 602 333 444");
        contacts.addContact("Carol Dvořák", null, "+420 603 555 666");
    }

    @Test
    public void home() throws Exception {
        shoot(launcher(), null, "home");
    }

    @Test
    public void invite() throws Exception {
        Activity home = launcher();
        // Robolectric records started intents instead of launching them, so the invite screen is
        // built from the intent found on the home activity's shadow.
        InviteFriendsActivity.startInviteActivity(System.getProperty("number", "+420 600 000 001"));
        shoot(start(shadowOf(home).getNextStartedActivity()), null, "invite");
    }

    @Test
    public void office365() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Office365AuthActivity.class);
        // The sign-in screen reads its URL from this extra, and the property lets a run point it
        // elsewhere.
        intent.putExtra(SourceAuthActivity.EXTRA_URL, System.getProperty("url", "https://login.example/authorize"));
        Activity activity = start(intent);
        // If the screen opened a dialog, the latest one is drawn on top in the screenshot.
        shoot(activity, ShadowDialog.getLatestDialog(), "office365");
    }

    /**
     * The message attachment view, which the app's message screen puts in its rows, showing an
     * incoming message with the files named by -Dfiles; a file that doesn't exist has no content yet.
     */
    @Test
    public void attachments() throws Exception {
        String[] paths = System.getProperty("files", "").split(",");
        EventAttachment[] attachments = new EventAttachment[paths.length];
        // Each comma-separated path becomes one attachment, numbered from 1 and typed by its
        // file-name extension. A path with no file behind it gets a null file, so it shows without
        // content.
        for (int i = 0; i < paths.length; i++) {
            File file = new File(paths[i].trim());
            attachments[i] = new EventAttachment(i + 1, URLConnection.guessContentTypeFromName(file.getName()),
                    file.exists() ? file.getAbsoluteFile() : null, null, 0);
        }
        // setup brings the plain activity through create, start and resume to visible, so it can
        // host the view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttachmentView view = new AttachmentView(activity, null);
        activity.setContentView(view);
        // Download requests are only printed; nothing is fetched.
        view.setOnDownloadStartListener((eventId, ids) ->
                System.out.println("Download requested: event " + eventId + ", attachments " + ids));
        // The decor view's width at this point is passed as the width to lay the attachments out
        // against.
        view.showAttachment(new MessageEvent(1, 1, 0, attachments), activity.getWindow().getDecorView().getWidth());
        shoot(activity, null, "attachments");
    }

    /** The manifest's launcher activity, started. */
    private static Activity launcher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity in this package that matches the launcher intent; a manifest
        // without one makes get(0) throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // Loads the class from the intent's component name, so the controller is built for the
        // exact activity type; the cast is unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the screen take in its data, then draws it, and the dialog over it, to a PNG. */
    private static void shoot(Activity activity, Dialog dialog, String name) throws Exception {
        // Forty rounds of main-looper idling with 50 ms real sleeps, about two seconds in all,
        // give background work time to post results and the looper time to apply them.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap matches the decor's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog window over the screen. For example, a 720-pixel-wide decor and a
            // 600-pixel-wide dialog shift it 60 pixels to the right.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is relative to the working directory, and the target directory must already
        // exist or opening the stream fails.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
