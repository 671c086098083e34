/*
 * Binds the attachment_item layout: a FrameLayout root with five required children, among them a
 * project PlaybackControlsView alongside an image, a progress bar and two containers. inflate
 * produces the tree and bind resolves the five ids in order. The binding is built only when all
 * five are present; otherwise bind throws NullPointerException with the name of the first absent
 * id.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.widget.PlaybackControlsView;

public final class AttachmentItemBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout attachmentItemDeleteProgress;

  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final RelativeLayout graphicContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PlaybackControlsView playbackView;

  private AttachmentItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout attachmentItemDeleteProgress,
      @NonNull ProgressBar circularProgressBar, @NonNull RelativeLayout graphicContainer,
      @NonNull ImageView imageView, @NonNull PlaybackControlsView playbackView) {
    this.rootView = rootView;
    this.attachmentItemDeleteProgress = attachmentItemDeleteProgress;
    this.circularProgressBar = circularProgressBar;
    this.graphicContainer = graphicContainer;
    this.imageView = imageView;
    this.playbackView = playbackView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller is responsible for adding getRoot
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; the parent, if given, only provides layout params,
    // and attaching happens through addView below.
    View root = inflater.inflate(R.layout.attachment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first and breaks out on null, so control reaches the throw only with
    // id set to the missing view. For example, if playback_view is absent after four successful
    // lookups, the message names playback_view.
    missingId: {
      id = R.id.attachment_item_delete_progress;
      LinearLayout attachmentItemDeleteProgress = rootView.findViewById(id);
      if (attachmentItemDeleteProgress == null) {
        break missingId;
      }

      id = R.id.circular_progress_bar;
      ProgressBar circularProgressBar = rootView.findViewById(id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.graphic_container;
      RelativeLayout graphicContainer = rootView.findViewById(id);
      if (graphicContainer == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playback_view;
      PlaybackControlsView playbackView = rootView.findViewById(id);
      if (playbackView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new AttachmentItemBinding((FrameLayout) rootView, attachmentItemDeleteProgress,
          circularProgressBar, graphicContainer, imageView, playbackView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
