// Stand-in for the outside engine's text-input plugin: its fields and the two methods called.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import targets.InputTargetRecord;

import textinput.EditingState;
import textinput.InputConfiguration;

public final class TextInputPlugin {
    public final View view;
    public final InputMethodManager inputMethodManager;
    public InputTargetRecord inputTarget;
    public InputConfiguration configuration;
    public ListenableEditingState editable;
    public boolean restartInputPending;
    public InputConnection lastInputConnection;
    public Rect lastClientRect;
    public EditingState lastEditingState;
    public boolean inputConnectionLocked;

    public TextInputPlugin(View view, InputMethodManager inputMethodManager) {
        this.view = view;
        this.inputMethodManager = inputMethodManager;
        this.editable = new ListenableEditingState(view, null);
        this.editable.addEditingStateListener(this);
    }

    // Ends the view's current client use: its input connection is dropped.
    public void notifyViewExited() {
        // Flutter's version instead notifies the autofill manager.
        this.lastInputConnection = null;
    }

    /**
     * Only stores the configuration, whereas Flutter's version rebuilds its autofill map from it.
     */
    public void updateAutofillConfigurationIfNeeded(InputConfiguration configuration) {
        this.configuration = configuration;
    }
}
