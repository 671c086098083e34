/*
 * Gives typed access to the views of the chime_settings layout: a calendar account list, calendar
 * selection, cloud ID, cloud username and display name fields, and two progress bars. Either
 * inflate overload creates the view tree and hands it to bind. bind looks up each expected ID
 * below the root and fails at the first one it cannot find. bind can also be called directly on a
 * tree inflated elsewhere. The resulting object only holds references to the views and does not
 * change them.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.widget.ChimeEditText;

public final class ChimeSettingsBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts the view it receives to FrameLayout, so the layout's outermost
   * element has to be one, and callers reach it through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView calendarAccountsView;

  @NonNull
  public final TextView calendarSelectInfoView;

  @NonNull
  public final TextView meetingScheduleTitle;

  @NonNull
  public final TextView settingsCalendarSelect;

  @NonNull
  public final ChimeEditText settingsCalendarSelectView;

  @NonNull
  public final ProgressBar settingsCalendarSelectViewProgress;

  @NonNull
  public final TextView settingsCloudId;

  @NonNull
  public final ChimeEditText settingsCloudIdView;

  @NonNull
  public final TextView settingsCloudUsernameTitle;

  @NonNull
  public final ChimeEditText settingsCloudUsernameView;

  @NonNull
  public final TextView settingsDisplayNameTitle;

  @NonNull
  public final ChimeEditText settingsDisplayNameView;

  @NonNull
  public final LinearLayout settingsFieldsLayout;

  @NonNull
  public final ProgressBar settingsInitProgress;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null; each field is assigned once here.
   */
  private ChimeSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView calendarAccountsView, @NonNull TextView calendarSelectInfoView,
      @NonNull TextView meetingScheduleTitle, @NonNull TextView settingsCalendarSelect,
      @NonNull ChimeEditText settingsCalendarSelectView,
      @NonNull ProgressBar settingsCalendarSelectViewProgress, @NonNull TextView settingsCloudId,
      @NonNull ChimeEditText settingsCloudIdView, @NonNull TextView settingsCloudUsernameTitle,
      @NonNull ChimeEditText settingsCloudUsernameView,
      @NonNull TextView settingsDisplayNameTitle, @NonNull ChimeEditText settingsDisplayNameView,
      @NonNull LinearLayout settingsFieldsLayout, @NonNull ProgressBar settingsInitProgress) {
    this.rootView = rootView;
    this.calendarAccountsView = calendarAccountsView;
    this.calendarSelectInfoView = calendarSelectInfoView;
    this.meetingScheduleTitle = meetingScheduleTitle;
    this.settingsCalendarSelect = settingsCalendarSelect;
    this.settingsCalendarSelectView = settingsCalendarSelectView;
    this.settingsCalendarSelectViewProgress = settingsCalendarSelectViewProgress;
    this.settingsCloudId = settingsCloudId;
    this.settingsCloudIdView = settingsCloudIdView;
    this.settingsCloudUsernameTitle = settingsCloudUsernameTitle;
    this.settingsCloudUsernameView = settingsCloudUsernameView;
    this.settingsDisplayNameTitle = settingsDisplayNameTitle;
    this.settingsDisplayNameView = settingsDisplayNameView;
    this.settingsFieldsLayout = settingsFieldsLayout;
    this.settingsInitProgress = settingsInitProgress;
  }

  /**
   * Returns the same FrameLayout that bind received, so adding it to a window or parent is the
   * caller's job unless inflate attached it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ChimeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters for the root.
    // attachToRoot stays false and attaching happens in the next step, so bind always gets the
    // inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.chime_settings, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks IDs in field order, and if several are missing only the first is reported. For example,
   * with settings_cloud_id and settings_init_progress both absent, the exception names
   * settings_cloud_id.
   */
  @NonNull
  public static ChimeSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.calendar_accounts_view;
      RecyclerView calendarAccountsView = rootView.findViewById(id);
      if (calendarAccountsView == null) {
        break missingId;
      }

      id = R.id.calendar_select_info_view;
      TextView calendarSelectInfoView = rootView.findViewById(id);
      if (calendarSelectInfoView == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_title;
      TextView meetingScheduleTitle = rootView.findViewById(id);
      if (meetingScheduleTitle == null) {
        break missingId;
      }

      id = R.id.settings_calendar_select;
      TextView settingsCalendarSelect = rootView.findViewById(id);
      if (settingsCalendarSelect == null) {
        break missingId;
      }

      id = R.id.settings_calendar_select_view;
      ChimeEditText settingsCalendarSelectView = rootView.findViewById(id);
      if (settingsCalendarSelectView == null) {
        break missingId;
      }

      id = R.id.settings_calendar_select_view_progress;
      ProgressBar settingsCalendarSelectViewProgress = rootView.findViewById(id);
      if (settingsCalendarSelectViewProgress == null) {
        break missingId;
      }

      id = R.id.settings_cloud_id;
      TextView settingsCloudId = rootView.findViewById(id);
      if (settingsCloudId == null) {
        break missingId;
      }

      id = R.id.settings_cloud_id_view;
      ChimeEditText settingsCloudIdView = rootView.findViewById(id);
      if (settingsCloudIdView == null) {
        break missingId;
      }

      id = R.id.settings_cloud_username_title;
      TextView settingsCloudUsernameTitle = rootView.findViewById(id);
      if (settingsCloudUsernameTitle == null) {
        break missingId;
      }

      id = R.id.settings_cloud_username_view;
      ChimeEditText settingsCloudUsernameView = rootView.findViewById(id);
      if (settingsCloudUsernameView == null) {
        break missingId;
      }

      id = R.id.settings_display_name_title;
      TextView settingsDisplayNameTitle = rootView.findViewById(id);
      if (settingsDisplayNameTitle == null) {
        break missingId;
      }

      id = R.id.settings_display_name_view;
      ChimeEditText settingsDisplayNameView = rootView.findViewById(id);
      if (settingsDisplayNameView == null) {
        break missingId;
      }

      id = R.id.settings_fields_layout;
      LinearLayout settingsFieldsLayout = rootView.findViewById(id);
      if (settingsFieldsLayout == null) {
        break missingId;
      }

      id = R.id.settings_init_progress;
      ProgressBar settingsInitProgress = rootView.findViewById(id);
      if (settingsInitProgress == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ChimeSettingsBinding((FrameLayout) rootView, calendarAccountsView,
          calendarSelectInfoView, meetingScheduleTitle, settingsCalendarSelect,
          settingsCalendarSelectView, settingsCalendarSelectViewProgress, settingsCloudId,
          settingsCloudIdView, settingsCloudUsernameTitle, settingsCloudUsernameView,
          settingsDisplayNameTitle, settingsDisplayNameView, settingsFieldsLayout,
          settingsInitProgress);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the layout
    // ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
