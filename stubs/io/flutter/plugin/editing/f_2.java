// Stand-in for the outside engine's editing state with listeners.
package io.flutter.plugin.editing;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import textinput.EditingState;

public final class f_2 {
    public final List<j_2> listeners = new ArrayList<>();
    public EditingState state;

    public f_2(View view, EditingState state) {
        this.state = state;
    }

    public void a(j_2 listener) {
        this.listeners.add(listener);
    }

    public void e(j_2 listener) {
        this.listeners.remove(listener);
    }

    public void f(EditingState state) {
        this.state = state;
    }
}
