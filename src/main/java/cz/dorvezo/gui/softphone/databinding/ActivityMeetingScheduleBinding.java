/*
 * Wraps the activity_meeting_schedule layout in typed references to its root and five child views.
 * inflate builds the view tree and passes it to bind. bind looks up each child by id in a fixed
 * order, then either calls the private constructor with all of them or throws NullPointerException
 * naming the first id not found. Every instance therefore holds only non-null references from one
 * lookup pass.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;

public final class ActivityMeetingScheduleBinding implements ViewBinding {
  /**
   * Private so callers reach it only through getRoot, which returns it as its concrete FrameLayout
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout chimeScheduleMeetingCompleteLayout;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView meetingScheduleCompleteTitle;

  @NonNull
  public final FrameLayout meetingScheduleContainer;

  @NonNull
  public final MaterialButton reviewButton;

  private ActivityMeetingScheduleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout chimeScheduleMeetingCompleteLayout,
      @NonNull MaterialButton confirmButton, @NonNull TextView meetingScheduleCompleteTitle,
      @NonNull FrameLayout meetingScheduleContainer, @NonNull MaterialButton reviewButton) {
    this.rootView = rootView;
    this.chimeScheduleMeetingCompleteLayout = chimeScheduleMeetingCompleteLayout;
    this.confirmButton = confirmButton;
    this.meetingScheduleCompleteTitle = meetingScheduleCompleteTitle;
    this.meetingScheduleContainer = meetingScheduleContainer;
    this.reviewButton = reviewButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so the parent only supplies
    // layout params for the root. The addView below does the attaching, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_meeting_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingScheduleBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the lookup that failed. For example, with
    // confirm_button absent, the first lookup succeeds, id becomes R.id.confirm_button,
    // findViewById returns null and the message reports that id's resource name.
    int id;
    missingId: {
      id = R.id.chime_schedule_meeting_complete_layout;
      LinearLayout chimeScheduleMeetingCompleteLayout = rootView.findViewById(id);
      if (chimeScheduleMeetingCompleteLayout == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_complete_title;
      TextView meetingScheduleCompleteTitle = rootView.findViewById(id);
      if (meetingScheduleCompleteTitle == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_container;
      FrameLayout meetingScheduleContainer = rootView.findViewById(id);
      if (meetingScheduleContainer == null) {
        break missingId;
      }

      id = R.id.review_button;
      MaterialButton reviewButton = rootView.findViewById(id);
      if (reviewButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityMeetingScheduleBinding((FrameLayout) rootView,
          chimeScheduleMeetingCompleteLayout, confirmButton, meetingScheduleCompleteTitle,
          meetingScheduleContainer, reviewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
