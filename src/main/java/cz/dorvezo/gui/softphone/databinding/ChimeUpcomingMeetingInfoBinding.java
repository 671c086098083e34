/*
 * Gives typed access to the views of the chime_upcoming_meeting_info layout: cancel and share
 * icons, a title row, a scrollable info text, and an attendee list with its heading. The inflate
 * overloads build the tree from that layout and pass it to bind. bind resolves nine IDs in turn
 * and throws on the first absent one, and it can also wrap a tree inflated by other means. The
 * object only holds references; setting text, adapters or listeners is left to whoever holds it.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeUpcomingMeetingInfoBinding implements ViewBinding {
  /**
   * Outer RelativeLayout; the cast in bind requires the layout's top element to be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView cancelView;

  @NonNull
  public final AppCompatImageView shareView;

  @NonNull
  public final TextView upcomingMeetingAttendeesTitle;

  @NonNull
  public final RecyclerView upcomingMeetingAttendeesView;

  @NonNull
  public final RelativeLayout upcomingMeetingInfoAttendeesLayout;

  @NonNull
  public final TextView upcomingMeetingInfoText;

  @NonNull
  public final NestedScrollView upcomingMeetingInfoTextLayout;

  @NonNull
  public final TextView upcomingMeetingInfoTitle;

  @NonNull
  public final RelativeLayout upcomingMeetingInfoTitleLayout;

  /**
   * Reachable only through bind, after every view has been found.
   */
  private ChimeUpcomingMeetingInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView cancelView, @NonNull AppCompatImageView shareView,
      @NonNull TextView upcomingMeetingAttendeesTitle,
      @NonNull RecyclerView upcomingMeetingAttendeesView,
      @NonNull RelativeLayout upcomingMeetingInfoAttendeesLayout,
      @NonNull TextView upcomingMeetingInfoText,
      @NonNull NestedScrollView upcomingMeetingInfoTextLayout,
      @NonNull TextView upcomingMeetingInfoTitle,
      @NonNull RelativeLayout upcomingMeetingInfoTitleLayout) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.shareView = shareView;
    this.upcomingMeetingAttendeesTitle = upcomingMeetingAttendeesTitle;
    this.upcomingMeetingAttendeesView = upcomingMeetingAttendeesView;
    this.upcomingMeetingInfoAttendeesLayout = upcomingMeetingInfoAttendeesLayout;
    this.upcomingMeetingInfoText = upcomingMeetingInfoText;
    this.upcomingMeetingInfoTextLayout = upcomingMeetingInfoTextLayout;
    this.upcomingMeetingInfoTitle = upcomingMeetingInfoTitle;
    this.upcomingMeetingInfoTitleLayout = upcomingMeetingInfoTitleLayout;
  }

  /**
   * Hands back the root RelativeLayout for placing in a window or container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root is neither attached nor given layout parameters from a container.
   */
  @NonNull
  public static ChimeUpcomingMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeUpcomingMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so LayoutInflater returns the layout's own root
    // instead of the parent, which is what bind needs; the parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.chime_upcoming_meeting_info, parent, false);
    // parent has to be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters only for the error, since the first missing ID in the sequence below is
   * reported. For example, if share_view and upcoming_meeting_info_title are both absent, the
   * message names share_view.
   */
  @NonNull
  public static ChimeUpcomingMeetingInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves id set to the ID being searched and jumps past the return to the
    // throw.
    missingId: {
      id = R.id.cancel_view;
      AppCompatImageView cancelView = rootView.findViewById(id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.share_view;
      AppCompatImageView shareView = rootView.findViewById(id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.upcoming_meeting_attendees_title;
      TextView upcomingMeetingAttendeesTitle = rootView.findViewById(id);
      if (upcomingMeetingAttendeesTitle == null) {
        break missingId;
      }

      id = R.id.upcoming_meeting_attendees_view;
      RecyclerView upcomingMeetingAttendeesView = rootView.findViewById(id);
      if (upcomingMeetingAttendeesView == null) {
        break missingId;
      }

      id = R.id.upcoming_meeting_info_attendees_layout;
      RelativeLayout upcomingMeetingInfoAttendeesLayout = rootView.findViewById(id);
      if (upcomingMeetingInfoAttendeesLayout == null) {
        break missingId;
      }

      id = R.id.upcoming_meeting_info_text;
      TextView upcomingMeetingInfoText = rootView.findViewById(id);
      if (upcomingMeetingInfoText == null) {
        break missingId;
      }

      id = R.id.upcoming_meeting_info_text_layout;
      NestedScrollView upcomingMeetingInfoTextLayout = rootView.findViewById(id);
      if (upcomingMeetingInfoTextLayout == null) {
        break missingId;
      }

      id = R.id.upcoming_meeting_info_title;
      TextView upcomingMeetingInfoTitle = rootView.findViewById(id);
      if (upcomingMeetingInfoTitle == null) {
        break missingId;
      }

      id = R.id.upcoming_meeting_info_title_layout;
      RelativeLayout upcomingMeetingInfoTitleLayout = rootView.findViewById(id);
      if (upcomingMeetingInfoTitleLayout == null) {
        break missingId;
      }

      // Reached once all nine lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ChimeUpcomingMeetingInfoBinding((RelativeLayout) rootView, cancelView, shareView,
          upcomingMeetingAttendeesTitle, upcomingMeetingAttendeesView,
          upcomingMeetingInfoAttendeesLayout, upcomingMeetingInfoText,
          upcomingMeetingInfoTextLayout, upcomingMeetingInfoTitle, upcomingMeetingInfoTitleLayout);
    }
    // Converts the integer ID into its resource name so the NullPointerException message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
