package insets;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import window.InsetsControl;

/** Below API 30: focuses the view and shows the soft input for it. */
public final class LegacyInsetsControl implements InsetsControl {
    public final View view;

    public LegacyInsetsControl(View view) {
        this.view = view;
    }

    @Override
    public void showInputMethod() {
        this.view.requestFocus();
        this.view.getContext().getSystemService(InputMethodManager.class).showSoftInput(this.view, 0);
    }
}
