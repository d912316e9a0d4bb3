// Stand-in for the outside engine's text-input plugin: its fields, c() and d() only.
package io.flutter.plugin.editing;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import targets.InputTargetRecord;

import textinput.EditingState;
import textinput.InputConfiguration;

public final class j_2 {
    public final View a;
    public final InputMethodManager b;
    public InputTargetRecord e;
    public InputConfiguration f;
    public f_2 h;
    public boolean i;
    public InputConnection j;
    public Rect l;
    public EditingState n;
    public boolean o;

    public j_2(View view, InputMethodManager inputMethodManager) {
        this.a = view;
        this.b = inputMethodManager;
        this.h = new f_2(view, null);
        this.h.a(this);
    }

    // Ends the view's current client use: its input connection is dropped.
    public void c() {
        this.j = null;
    }

    public void d(InputConfiguration configuration) {
        this.f = configuration;
    }
}
