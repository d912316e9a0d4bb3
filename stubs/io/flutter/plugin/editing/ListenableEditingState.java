// Stand-in for the outside engine's editing state with listeners.
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import textinput.EditingState;

public final class ListenableEditingState {
    public final List<TextInputPlugin> listeners = new ArrayList<>();
    public EditingState state;

    public ListenableEditingState(View view, EditingState state) {
        this.state = state;
    }

    public void addEditingStateListener(TextInputPlugin listener) {
        this.listeners.add(listener);
    }

    public void removeEditingStateListener(TextInputPlugin listener) {
        this.listeners.remove(listener);
    }

    /**
     * Only replaces the state and notifies no listener, whereas Flutter's version notifies its
     * listeners of the change.
     */
    public void setEditingState(EditingState state) {
        this.state = state;
    }
}
