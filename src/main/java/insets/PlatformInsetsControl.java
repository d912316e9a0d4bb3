package insets;

import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import window.InsetsControl;

/** API 30 and above: shows the IME through the window insets controller. */
public final class PlatformInsetsControl implements InsetsControl {
    public final View view;
    public final WindowInsetsController controller;

    public PlatformInsetsControl(View view) {
        this.view = view;
        this.controller = null;
    }

    public PlatformInsetsControl(WindowInsetsController controller) {
        this.view = null;
        this.controller = controller;
    }

    @Override
    public void showInputMethod() {
        // A view's controller is looked up when needed, as it has one only while attached.
        WindowInsetsController controller = this.controller != null ? this.controller : this.view.getWindowInsetsController();
        controller.show(WindowInsets.Type.ime());
    }
}
