/*
 * Checks under Robolectric that each listed view-binding class inflates its layout on its own and
 * also attached to a parent, and that every public field of each resulting binding is filled. The
 * bindings are reached only by reflection on their static inflate methods, so the test needs no
 * code per binding. Adding a class to the array is enough to cover its layout.
 */
package cz.dorvezo.gui.softphone.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /** One line per binding whose layout exists. */
    private static final Class<?>[] BINDINGS = {
            ActivityMeetingScheduleBinding.class,
            AddressLayoutBinding.class,
            ChimeCalendarSignInItemBinding.class,
            ChimeSelectCalendraItemBinding.class,
            ChimeSettingsBinding.class,
            AttachmentItemBinding.class,
            AttachmentThumbViewBinding.class,
            ChimeMeetingInfoAttendeeItemBinding.class,
            ChimeMeetingScheduleSupportUiDialogBinding.class,
            ChimeUpcomingMeetingInfoBinding.class,
            FirebaseTestingEventFragmentBinding.class,
            FragmentMeetingConfirmBinding.class,
            FragmentMeetingScheduleBinding.class,
            GraphicAttachmentBinding.class,
            MeetingDurationItemBinding.class,
    };

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Wrapping the application in the app theme lets layouts resolve theme attributes while
        // they inflate.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (Class<?> type : BINDINGS) {
            // Each binding gets a fresh parent, so the parent check below sees only this binding's
            // root.
            FrameLayout parent = new FrameLayout(inflater.getContext());
            ViewBinding alone = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            // The three-argument form with attachToParent true has to add the root to the given
            // parent, and the next assertion checks that it did.
            ViewBinding attached = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
                    boolean.class).invoke(null, inflater, parent, true);
            assertSame(type.getSimpleName(), parent, attached.getRoot().getParent());
            for (ViewBinding binding : new ViewBinding[] {alone, attached}) {
                assertNotNull(type.getSimpleName(), binding.getRoot());
                // getFields returns only public fields, which on a generated binding are the views
                // with ids. Each one must have been found in the inflated layout, and a failure
                // names the class and the field.
                for (Field field : type.getFields()) {
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
