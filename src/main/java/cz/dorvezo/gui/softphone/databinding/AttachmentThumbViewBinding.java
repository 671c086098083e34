/*
 * Binds the attachment_thumb_view layout: a FrameLayout root with four required children, namely a
 * count text, two image views and a progress bar. inflate creates the tree, and bind resolves the
 * four ids in order and either builds the binding or throws NullPointerException naming the first
 * id not found.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class AttachmentThumbViewBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView thumbCount;

  @NonNull
  public final ImageView thumbOverlay;

  @NonNull
  public final ProgressBar thumbProgressBar;

  @NonNull
  public final ImageView thumbView;

  private AttachmentThumbViewBinding(@NonNull FrameLayout rootView, @NonNull TextView thumbCount,
      @NonNull ImageView thumbOverlay, @NonNull ProgressBar thumbProgressBar,
      @NonNull ImageView thumbView) {
    this.rootView = rootView;
    this.thumbCount = thumbCount;
    this.thumbOverlay = thumbOverlay;
    this.thumbProgressBar = thumbProgressBar;
    this.thumbView = thumbView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentThumbViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentThumbViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only lends layout params; a true attachToParent
    // needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.attachment_thumb_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentThumbViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the error path below, carrying in
    // id the id of the view that was not found.
    missingId: {
      id = R.id.thumb_count;
      TextView thumbCount = rootView.findViewById(id);
      if (thumbCount == null) {
        break missingId;
      }

      id = R.id.thumb_overlay;
      ImageView thumbOverlay = rootView.findViewById(id);
      if (thumbOverlay == null) {
        break missingId;
      }

      id = R.id.thumb_progress_bar;
      ProgressBar thumbProgressBar = rootView.findViewById(id);
      if (thumbProgressBar == null) {
        break missingId;
      }

      id = R.id.thumb_view;
      ImageView thumbView = rootView.findViewById(id);
      if (thumbView == null) {
        break missingId;
      }

      // All four lookups succeeded here; the cast needs the root to be a FrameLayout.
      return new AttachmentThumbViewBinding((FrameLayout) rootView, thumbCount, thumbOverlay,
          thumbProgressBar, thumbView);
    }
    // getResourceName converts the int id to its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
