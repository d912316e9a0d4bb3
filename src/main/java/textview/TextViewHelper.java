package textview;

import android.widget.TextView;

/** Keeps the TextView it helps. */
public final class TextViewHelper {
    public final TextView view;

    public TextViewHelper(TextView view) {
        this.view = view;
    }
}
