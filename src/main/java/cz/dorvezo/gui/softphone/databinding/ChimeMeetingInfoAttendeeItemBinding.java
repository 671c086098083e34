/*
 * Binds the chime_meeting_info_attendee_item layout, a FrameLayout root with one required
 * attendee_email text view; bind resolves that single id and throws NullPointerException naming it
 * if absent.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeMeetingInfoAttendeeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView attendeeEmail;

  private ChimeMeetingInfoAttendeeItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView attendeeEmail) {
    this.rootView = rootView;
    this.attendeeEmail = attendeeEmail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeMeetingInfoAttendeeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeMeetingInfoAttendeeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only provides layout params, and addView below
    // needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chime_meeting_info_attendee_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeMeetingInfoAttendeeItemBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path below can only report attendee_email.
    missingId: {
      id = R.id.attendee_email;
      TextView attendeeEmail = rootView.findViewById(id);
      if (attendeeEmail == null) {
        break missingId;
      }

      // Cast requires the root to be a FrameLayout.
      return new ChimeMeetingInfoAttendeeItemBinding((FrameLayout) rootView, attendeeEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
