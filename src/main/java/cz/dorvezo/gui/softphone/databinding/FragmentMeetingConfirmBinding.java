/*
 * Gives typed access to the views of the fragment_meeting_confirm layout: a cancel image, a next
 * MaterialButton, title and description labels with their ChimeEditText inputs, a meeting room
 * name, a heading and two LinearLayout sections. The inflate overloads create the tree and pass it
 * to bind. bind resolves ten IDs in a fixed order and throws for the first absent one, and it also
 * accepts a tree inflated elsewhere. The root must be a FrameLayout because bind casts it.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.widget.ChimeEditText;

public final class FragmentMeetingConfirmBinding implements ViewBinding {
  /**
   * Outer FrameLayout, returned by getRoot and not otherwise exposed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final LinearLayout chimeScheduleMeetingLayoutStep2;

  @NonNull
  public final LinearLayout chimeScheduleMeetingScheduleLayout;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final ChimeEditText eventDescriptionEdit;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final ChimeEditText eventTitleEdit;

  @NonNull
  public final TextView meetingRoomName;

  @NonNull
  public final TextView meetingScheduleTitle;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Private, so every instance comes from bind with non-null views; fields are final and set only
   * here.
   */
  private FragmentMeetingConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cancelButton, @NonNull LinearLayout chimeScheduleMeetingLayoutStep2,
      @NonNull LinearLayout chimeScheduleMeetingScheduleLayout,
      @NonNull TextView eventDescription, @NonNull ChimeEditText eventDescriptionEdit,
      @NonNull TextView eventTitle, @NonNull ChimeEditText eventTitleEdit,
      @NonNull TextView meetingRoomName, @NonNull TextView meetingScheduleTitle,
      @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.chimeScheduleMeetingLayoutStep2 = chimeScheduleMeetingLayoutStep2;
    this.chimeScheduleMeetingScheduleLayout = chimeScheduleMeetingScheduleLayout;
    this.eventDescription = eventDescription;
    this.eventDescriptionEdit = eventDescriptionEdit;
    this.eventTitle = eventTitle;
    this.eventTitleEdit = eventTitleEdit;
    this.meetingRoomName = meetingRoomName;
    this.meetingScheduleTitle = meetingScheduleTitle;
    this.nextButton = nextButton;
  }

  /**
   * Returns the FrameLayout that bind was given.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is not attached and gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentMeetingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout
    // parameters while still returning the layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_meeting_confirm, parent, false);
    // addView is called on parent, so it must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reports only the first missing ID in the order below: with event_title and next_button both
   * absent, the message names event_title.
   */
  @NonNull
  public static FragmentMeetingConfirmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks here with id still set to the ID searched, so the code after the
    // block knows which view was missing.
    missingId: {
      id = R.id.cancel_button;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.chime_schedule_meeting_layout_step2;
      LinearLayout chimeScheduleMeetingLayoutStep2 = rootView.findViewById(id);
      if (chimeScheduleMeetingLayoutStep2 == null) {
        break missingId;
      }

      id = R.id.chime_schedule_meeting_schedule_layout;
      LinearLayout chimeScheduleMeetingScheduleLayout = rootView.findViewById(id);
      if (chimeScheduleMeetingScheduleLayout == null) {
        break missingId;
      }

      id = R.id.event_description;
      TextView eventDescription = rootView.findViewById(id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.event_description_edit;
      ChimeEditText eventDescriptionEdit = rootView.findViewById(id);
      if (eventDescriptionEdit == null) {
        break missingId;
      }

      id = R.id.event_title;
      TextView eventTitle = rootView.findViewById(id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.event_title_edit;
      ChimeEditText eventTitleEdit = rootView.findViewById(id);
      if (eventTitleEdit == null) {
        break missingId;
      }

      id = R.id.meeting_room_name;
      TextView meetingRoomName = rootView.findViewById(id);
      if (meetingRoomName == null) {
        break missingId;
      }

      // meeting_schedule_title is also looked up by ChimeSettingsBinding, but the lookup is scoped
      // to this rootView, so only a view in this tree matches.
      id = R.id.meeting_schedule_title;
      TextView meetingScheduleTitle = rootView.findViewById(id);
      if (meetingScheduleTitle == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      return new FragmentMeetingConfirmBinding((FrameLayout) rootView, cancelButton,
          chimeScheduleMeetingLayoutStep2, chimeScheduleMeetingScheduleLayout, eventDescription,
          eventDescriptionEdit, eventTitle, eventTitleEdit, meetingRoomName, meetingScheduleTitle,
          nextButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
