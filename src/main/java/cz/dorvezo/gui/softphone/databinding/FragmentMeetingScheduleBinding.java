/*
 * Holds typed references to the views of the fragment_meeting_schedule layout, so callers can
 * reach them without their own findViewById calls. A caller gets an instance from either inflate
 * overload, which inflates the layout and passes its root to bind, or by calling bind directly on
 * a view already inflated from that layout. bind looks up twenty child views by id in a fixed
 * order and builds the binding only when all of them are found, so every public field is non-null
 * once an instance exists. The fields are final and set once, and the binding configures none of
 * the views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.widget.ChimeEditText;

public final class FragmentMeetingScheduleBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed through getRoot, and it is typed
   * as FrameLayout because bind casts the root view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field below holds the view that bind found under the matching R.id name; for
   * example, cancelButton comes from R.id.cancel_button. None of them can be null, because bind
   * throws before reaching the constructor if any lookup fails.
   */
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final LinearLayout chimeScheduleMeetingLayoutStep1;

  @NonNull
  public final LinearLayout chimeScheduleMeetingScheduleLayout;

  @NonNull
  public final ConstraintLayout eventDurationEditLayout;

  @NonNull
  public final TextView eventDurationEndTimeTitle;

  @NonNull
  public final TextView eventDurationEndTimeValue;

  @NonNull
  public final ConstraintLayout eventDurationLayout;

  @NonNull
  public final TextView eventDurationSelectTitle;

  @NonNull
  public final TextView eventDurationSelectValueName;

  /**
   * ChimeEditText is a widget class from the cz.dorvezo.softphone.chime.widget package. This
   * binding only stores the reference and sets no text, listeners or input type on it.
   */
  @NonNull
  public final ChimeEditText eventDurationSetupEdit;

  @NonNull
  public final TextView eventDurationTitle;

  @NonNull
  public final ConstraintLayout eventEndTimeLayout;

  /**
   * The binding attaches no adapter or layout manager, so whoever uses this RecyclerView must set
   * both before it can show items.
   */
  @NonNull
  public final RecyclerView eventSetupDurations;

  @NonNull
  public final TextView eventStartDate;

  @NonNull
  public final LinearLayout eventStartDateLayout;

  @NonNull
  public final ChimeEditText eventStartDateView;

  @NonNull
  public final TextView meetingRoomSelect;

  @NonNull
  public final ChimeEditText meetingRoomSelectView;

  @NonNull
  public final TextView meetingScheduleTitle;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor just stores each view in its field.
   */
  private FragmentMeetingScheduleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cancelButton, @NonNull LinearLayout chimeScheduleMeetingLayoutStep1,
      @NonNull LinearLayout chimeScheduleMeetingScheduleLayout,
      @NonNull ConstraintLayout eventDurationEditLayout,
      @NonNull TextView eventDurationEndTimeTitle, @NonNull TextView eventDurationEndTimeValue,
      @NonNull ConstraintLayout eventDurationLayout, @NonNull TextView eventDurationSelectTitle,
      @NonNull TextView eventDurationSelectValueName,
      @NonNull ChimeEditText eventDurationSetupEdit, @NonNull TextView eventDurationTitle,
      @NonNull ConstraintLayout eventEndTimeLayout, @NonNull RecyclerView eventSetupDurations,
      @NonNull TextView eventStartDate, @NonNull LinearLayout eventStartDateLayout,
      @NonNull ChimeEditText eventStartDateView, @NonNull TextView meetingRoomSelect,
      @NonNull ChimeEditText meetingRoomSelectView, @NonNull TextView meetingScheduleTitle,
      @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.chimeScheduleMeetingLayoutStep1 = chimeScheduleMeetingLayoutStep1;
    this.chimeScheduleMeetingScheduleLayout = chimeScheduleMeetingScheduleLayout;
    this.eventDurationEditLayout = eventDurationEditLayout;
    this.eventDurationEndTimeTitle = eventDurationEndTimeTitle;
    this.eventDurationEndTimeValue = eventDurationEndTimeValue;
    this.eventDurationLayout = eventDurationLayout;
    this.eventDurationSelectTitle = eventDurationSelectTitle;
    this.eventDurationSelectValueName = eventDurationSelectValueName;
    this.eventDurationSetupEdit = eventDurationSetupEdit;
    this.eventDurationTitle = eventDurationTitle;
    this.eventEndTimeLayout = eventEndTimeLayout;
    this.eventSetupDurations = eventSetupDurations;
    this.eventStartDate = eventStartDate;
    this.eventStartDateLayout = eventStartDateLayout;
    this.eventStartDateView = eventStartDateView;
    this.meetingRoomSelect = meetingRoomSelect;
    this.meetingRoomSelectView = meetingRoomSelectView;
    this.meetingScheduleTitle = meetingScheduleTitle;
    this.nextButton = nextButton;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout, the outermost view of the layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. Without a parent, the root's layout_ attributes get
   * no LayoutParams from a container, so the caller must add the view with params of its own.
   */
  @NonNull
  public static FragmentMeetingScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so that the inflater can build LayoutParams of
    // the parent's type from the root's layout attributes. Attaching is done separately because
    // inflate with attachToRoot set to true would return the parent instead of the inflated root,
    // and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_meeting_schedule, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingScheduleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup writes its id to id before searching, so after a break, id still names the view
    // that was not found. For example, if event_start_date is absent, the checks stop there and
    // the later ids are never tried.
    missingId: {
      id = R.id.cancel_button;
      // findViewById searches rootView and all its descendants. A view found under the id but of a
      // different class fails with ClassCastException at this assignment instead of being reported
      // as missing.
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.chime_schedule_meeting_layout_step1;
      LinearLayout chimeScheduleMeetingLayoutStep1 = rootView.findViewById(id);
      if (chimeScheduleMeetingLayoutStep1 == null) {
        break missingId;
      }

      id = R.id.chime_schedule_meeting_schedule_layout;
      LinearLayout chimeScheduleMeetingScheduleLayout = rootView.findViewById(id);
      if (chimeScheduleMeetingScheduleLayout == null) {
        break missingId;
      }

      id = R.id.event_duration_edit_layout;
      ConstraintLayout eventDurationEditLayout = rootView.findViewById(id);
      if (eventDurationEditLayout == null) {
        break missingId;
      }

      id = R.id.event_duration_end_time_title;
      TextView eventDurationEndTimeTitle = rootView.findViewById(id);
      if (eventDurationEndTimeTitle == null) {
        break missingId;
      }

      id = R.id.event_duration_end_time_value;
      TextView eventDurationEndTimeValue = rootView.findViewById(id);
      if (eventDurationEndTimeValue == null) {
        break missingId;
      }

      id = R.id.event_duration_layout;
      ConstraintLayout eventDurationLayout = rootView.findViewById(id);
      if (eventDurationLayout == null) {
        break missingId;
      }

      id = R.id.event_duration_select_title;
      TextView eventDurationSelectTitle = rootView.findViewById(id);
      if (eventDurationSelectTitle == null) {
        break missingId;
      }

      id = R.id.event_duration_select_value_name;
      TextView eventDurationSelectValueName = rootView.findViewById(id);
      if (eventDurationSelectValueName == null) {
        break missingId;
      }

      id = R.id.event_duration_setup_edit;
      ChimeEditText eventDurationSetupEdit = rootView.findViewById(id);
      if (eventDurationSetupEdit == null) {
        break missingId;
      }

      id = R.id.event_duration_title;
      TextView eventDurationTitle = rootView.findViewById(id);
      if (eventDurationTitle == null) {
        break missingId;
      }

      id = R.id.event_end_time_layout;
      ConstraintLayout eventEndTimeLayout = rootView.findViewById(id);
      if (eventEndTimeLayout == null) {
        break missingId;
      }

      id = R.id.event_setup_durations;
      RecyclerView eventSetupDurations = rootView.findViewById(id);
      if (eventSetupDurations == null) {
        break missingId;
      }

      id = R.id.event_start_date;
      TextView eventStartDate = rootView.findViewById(id);
      if (eventStartDate == null) {
        break missingId;
      }

      id = R.id.event_start_date_layout;
      LinearLayout eventStartDateLayout = rootView.findViewById(id);
      if (eventStartDateLayout == null) {
        break missingId;
      }

      id = R.id.event_start_date_view;
      ChimeEditText eventStartDateView = rootView.findViewById(id);
      if (eventStartDateView == null) {
        break missingId;
      }

      id = R.id.meeting_room_select;
      TextView meetingRoomSelect = rootView.findViewById(id);
      if (meetingRoomSelect == null) {
        break missingId;
      }

      id = R.id.meeting_room_select_view;
      ChimeEditText meetingRoomSelectView = rootView.findViewById(id);
      if (meetingRoomSelectView == null) {
        break missingId;
      }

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

      // Reached only after all twenty lookups succeeded. The cast requires the layout's root to be
      // a FrameLayout; otherwise a ClassCastException is thrown here.
      return new FragmentMeetingScheduleBinding((FrameLayout) rootView, cancelButton,
          chimeScheduleMeetingLayoutStep1, chimeScheduleMeetingScheduleLayout,
          eventDurationEditLayout, eventDurationEndTimeTitle, eventDurationEndTimeValue,
          eventDurationLayout, eventDurationSelectTitle, eventDurationSelectValueName,
          eventDurationSetupEdit, eventDurationTitle, eventEndTimeLayout, eventSetupDurations,
          eventStartDate, eventStartDateLayout, eventStartDateView, meetingRoomSelect,
          meetingRoomSelectView, meetingScheduleTitle, nextButton);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the exception
    // message names the view, for example ending in id/next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
