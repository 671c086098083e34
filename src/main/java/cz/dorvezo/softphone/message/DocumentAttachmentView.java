package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.event.EventAttachment;

import java.io.File;
import java.util.Locale;

/**
 * A message's document: its file name beside a badge with its extension.
 */
public class DocumentAttachmentView extends LinearLayout {

    private final TextView mExtensionView;
    private final TextView mNameView;

    public DocumentAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.document_attachment_view, this);
        mExtensionView = findViewById(R.id.doc_extension);
        mNameView = findViewById(R.id.doc_name);
    }

    /**
     * @param rowWidth the widest the name may be, in pixels
     */
    public void showAttachment(EventAttachment attachment, boolean incoming, int rowWidth) {
        File content = attachment.getContent();
        String name = content != null ? content.getName() : "";
        int dot = name.lastIndexOf('.');
        mNameView.setText(name);
        mNameView.setMaxWidth(rowWidth);
        mExtensionView.setText(dot < 0 ? "" : name.substring(dot + 1).toUpperCase(Locale.ROOT));
    }

    /**
     * Sets the view's width, or lets it wrap its content when dim is not positive.
     */
    public void adjustDocViewDimensions(int dim) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = dim > 0 ? dim : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
    }
}
