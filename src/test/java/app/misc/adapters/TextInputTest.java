/*
 * Drives MultiDispatcher against a TextInputPlugin built over a real EditText in a Robolectric
 * activity and a mocked InputMethodManager. After each dispatcher call the test checks the
 * plugin's fields and the calls made on the mock. Kind 11 targets the plugin. Dispatchers built
 * from a View, a WindowInsetsController or a TextView cover keyboard showing and TextView wrapping
 * on their own. Setup makes the activity and sets the view as its content before creating the
 * plugin, so the view is attached to a window.
 */
package app.misc.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import autofill.AutofillSpec;

import io.flutter.plugin.editing.InputTargetType;
import io.flutter.plugin.editing.ListenableEditingState;
import io.flutter.plugin.editing.TextInputPlugin;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import textinput.EditingState;
import textinput.InputConfiguration;
import textinput.InputKind;
import textinput.InputTypeSpec;

import textview.TextViewHelper;

/** Text input and keyboard jobs, over the engine's text-input plugin stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TextInputTest {
    /**
     * Mocked so that restart, show and hide calls can be counted.
     */
    private final InputMethodManager inputMethodManager = mock(InputMethodManager.class);
    private Activity activity;
    private EditText view;
    private TextInputPlugin plugin;
    private MultiDispatcher dispatcher;

    @Before
    public void setUp() {
        this.activity = Robolectric.setupActivity(Activity.class);
        this.view = new EditText(this.activity);
        this.activity.setContentView(this.view);
        this.plugin = new TextInputPlugin(this.view, this.inputMethodManager);
        this.dispatcher = new MultiDispatcher(11, this.plugin);
    }

    @Test
    public void keyboardThroughInsets() {
        // Both constructions must end in an ime() show on the same controller, two shows in all.
        WindowInsetsController controller = mock(WindowInsetsController.class);
        View attached = mock(View.class);
        when(attached.getWindowInsetsController()).thenReturn(controller);
        new MultiDispatcher(attached).applyFocus();
        new MultiDispatcher(controller).applyFocus();
        verify(controller, times(2)).show(WindowInsets.Type.ime());
    }

    @Test
    public void keyboardBelowApi30FocusesAndShows() {
        // SDK 29 at construction picks the focus-and-show path. Raising the level before
        // applyFocus shows that the choice is fixed when the dispatcher is built.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        MultiDispatcher legacy = new MultiDispatcher((View) this.view);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        legacy.applyFocus();
        assertTrue(this.view.isFocused());
        // Here the activity's shadow manager records the shown soft input, because this path asks
        // the view's context and not the mock.
        assertTrue(shadowOf(this.activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void attachMovesListenerToNewEditingState() {
        // Kept so the test can check that attaching detaches the plugin from its old editable.
        ListenableEditingState old = this.plugin.editable;
        this.plugin.lastClientRect = new Rect(1, 2, 3, 4);
        EditingState state = new EditingState("hi", 0, 2);
        InputConfiguration configuration = new InputConfiguration(null, new AutofillSpec(state));
        // Attaching stores the configuration and targets framework client 3. It moves the plugin's
        // listener to a new editable seeded with the autofill state, marks an input restart
        // pending and drops the last client rect.
        this.dispatcher.attachInputSession(3, configuration);
        assertSame(configuration, this.plugin.configuration);
        assertEquals(3, this.plugin.inputTarget.id);
        assertEquals(InputTargetType.FRAMEWORK_CLIENT, this.plugin.inputTarget.type);
        assertTrue(old.listeners.isEmpty());
        assertEquals(List.of(this.plugin), this.plugin.editable.listeners);
        assertSame(state, this.plugin.editable.state);
        assertTrue(this.plugin.restartInputPending);
        assertNull(this.plugin.lastClientRect);
        // Without autofill, the new editable has no state.
        this.dispatcher.attachInputSession(4, new InputConfiguration(null, null));
        assertNull(this.plugin.editable.state);
    }

    @Test
    public void editingStateRestartsInputOnlyWhenNeeded() {
        this.plugin.restartInputPending = true;
        EditingState first = new EditingState("..abc", 2, 5);
        // With a restart pending, this update restarts input once and stores the state on both the
        // plugin and its editable.
        this.dispatcher.updateEditingState(first);
        assertSame(first, this.plugin.lastEditingState);
        assertSame(first, this.plugin.editable.state);
        // The composing text is "abc" again, though the text and offsets moved, so there is no new
        // restart and the count stays at one.
        this.dispatcher.updateEditingState(new EditingState(".......abc", 7, 10));
        verify(this.inputMethodManager, times(1)).restartInput(this.view);
        // The composing text "abd" differs from "abc", so input restarts.
        this.dispatcher.updateEditingState(new EditingState(".......abd", 7, 10));
        verify(this.inputMethodManager, times(2)).restartInput(this.view);
        // The shorter region "ab" also differs and restarts. The pending flag was cleared by the
        // first restart.
        this.dispatcher.updateEditingState(new EditingState(".......ab", 7, 9));
        verify(this.inputMethodManager, times(3)).restartInput(this.view);
        assertFalse(this.plugin.restartInputPending);
    }

    @Test
    public void keyboardHiddenForNoInputElseShown() {
        // NONE hides the keyboard by the view's window token and never shows it. TEXT focuses the
        // view and shows the keyboard.
        this.plugin.configuration = new InputConfiguration(new InputTypeSpec(InputKind.NONE), null);
        this.dispatcher.applyFocus();
        verify(this.inputMethodManager).hideSoftInputFromWindow(this.view.getApplicationWindowToken(), 0);
        verify(this.inputMethodManager, never()).showSoftInput(this.view, 0);
        this.plugin.configuration = new InputConfiguration(new InputTypeSpec(InputKind.TEXT), null);
        this.dispatcher.applyFocus();
        assertTrue(this.view.isFocused());
        verify(this.inputMethodManager).showSoftInput(this.view, 0);
    }

    @Test
    public void platformViewFocus() {
        // A virtual-display platform view (true) focuses the host view, targets it by id and
        // carries out the pending restart. False selects the physical-display type and drops the
        // last input connection.
        this.plugin.restartInputPending = true;
        this.dispatcher.setFocusState(5, true);
        assertTrue(this.view.isFocused());
        assertEquals(5, this.plugin.inputTarget.id);
        assertEquals(InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW, this.plugin.inputTarget.type);
        verify(this.inputMethodManager).restartInput(this.view);
        assertFalse(this.plugin.restartInputPending);
        this.plugin.lastInputConnection = mock(InputConnection.class);
        this.dispatcher.setFocusState(6, false);
        assertEquals(InputTargetType.PHYSICAL_DISPLAY_PLATFORM_VIEW, this.plugin.inputTarget.type);
        assertNull(this.plugin.lastInputConnection);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void clipRectInPixels() {
        // At xhdpi the density is 2. Corners map to x 10.1..40.1 and y 20.25..30.25, which double
        // to 20.2..80.2 and 40.5..60.5. Minima are floored and maxima ceiled, giving 20, 40, 81,
        // 61.
        this.dispatcher.updateClipRect(20, 10, new double[] {1.5, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 10.1, 20.25, 0, 1});
        assertEquals(new Rect(20, 40, 81, 61), this.plugin.lastClientRect);
        // w = 1 + x / 10, so the corners at x = 10 shrink by half.
        this.dispatcher.updateClipRect(10, 10, new double[] {1, 0, 0, 0.1, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
        // Bounds of x 0..5 and y 0..10 double to this rect.
        assertEquals(new Rect(0, 0, 10, 20), this.plugin.lastClientRect);
    }

    @Test
    public void textViewWrap() {
        // A TextView is wrapped in a helper that holds the same view. Null is refused at
        // construction with the checkNotNull message.
        TextView textView = new TextView(this.activity);
        assertSame(textView, ((TextViewHelper) new MultiDispatcher(textView).target).view);
        NullPointerException error = assertThrows(NullPointerException.class, () -> new MultiDispatcher((TextView) null));
        assertEquals("textView cannot be null", error.getMessage());
    }
}
