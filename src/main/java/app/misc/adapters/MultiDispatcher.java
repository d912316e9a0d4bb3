/*
 * One class stands in for many small callbacks and adapters. The int kind chosen at construction
 * decides what target holds: a quirk, an options bundle, a set, a settings file, a cascading
 * popup, a text input plugin, an insets control, a toolbar, a capture session or a profile
 * receiver. Each method casts target to the type it needs, so callers must only call methods that
 * match what the constructor stored; a mismatch fails with ClassCastException. The text-input
 * methods share state through the plugin's fields: attachInputSession sets up a session,
 * updateEditingState pushes framework state and restarts the keyboard when needed, and
 * updateClipRect records the client rectangle.
 */
package app.misc.adapters;

import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.profileinstaller.ProfileInstallReceiver;

import attributes.AttributeExtractor;

import autofill.AutofillSpec;

import capture.SessionController;

import checks.Checks;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b3_2;
import com.google.android.material.button.MaterialButtonToggleGroup;

import container.ServiceContainer;

import deps.Dependency;

import diagnostics.DiagnosticsListener;

import entries.AttributeEntry;

import futures.ResultCallback;

import geometry.BoundsAccumulator;

import hooks.LifecycleHook;

import insets.LegacyInsetsControl;
import insets.PlatformInsetsControl;

import io.flutter.plugin.editing.InputTargetType;
import io.flutter.plugin.editing.ListenableEditingState;
import io.flutter.plugin.editing.TextInputPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuHoverListener;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.PopupEntry;
import menu.PopupHelper;

import options.TargetOptions;

import org.json.JSONObject;

import quirks.DeviceQuirk;
import quirks.QuirkRegistry;
import quirks.SessionQuirk;

import state.SharedState;

import streams.StreamUtils;

import support.LogUtil;
import support.ProfileReporting;

import targets.InputTargetRecord;

import tasks.PendingResult;
import tasks.ResultContinuation;

import textinput.EditingState;
import textinput.InputConfiguration;
import textinput.InputKind;
import textinput.InputTypeSpec;

import textview.TextViewHelper;

import usecase.UseCaseTarget;

import widget.MenuBarPresenter;
import widget.MenuItemClickHandler;

import window.InsetsControl;

import wiring.ComponentContext;

public final class MultiDispatcher implements MenuItemClickHandler, MenuHoverListener, ResultCallback, UseCaseConfig.Builder, AttributeExtractor, DiagnosticsListener, LifecycleHook, ResultContinuation {
    public static volatile MultiDispatcher instance;
    /**
     * Selects the role of this instance; applyFocus switches on it, and the constructors set it.
     */
    public int kind;
    /**
     * Holds the one object every method casts to its own expected type.
     */
    public Object target;

    public MultiDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 4 and 5 look up quirks, kind 6 creates a bundle and applies the target defaults to it,
     * and kind 22 reads the shared state value. Any other kind gets a fresh HashSet, which
     * getUnmodifiableSet expects.
     */
    public MultiDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.target = QuirkRegistry.lookup(DeviceQuirk.class);
                return;
            case 5:
                this.target = QuirkRegistry.lookup(SessionQuirk.class);
                return;
            case 6:
                MutableOptionsBundle config = MutableOptionsBundle.create();
                this.target = config;
                applyTargetConfig(config);
                return;
            case 22:
                this.target = SharedState.getInstance().value;
                return;
            default:
                this.target = new HashSet<>();
                return;
        }
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public UseCaseConfig getUseCaseConfig() {
        // Builds the config from OptionsBundle.from applied to the bundle in target, so it needs a
        // kind-6 instance.
        return new UseCaseConfig(OptionsBundle.from((MutableOptionsBundle) this.target));
    }

    @Override
    public MutableConfig getMutableConfig() {
        return (MutableOptionsBundle) this.target;
    }

    /**
     * Kind 8 resolves the Dependency from the container. Any other kind stores a nested kind-8
     * dispatcher built from the same container, so target is then a MultiDispatcher rather than a
     * Dependency.
     */
    public MultiDispatcher(ServiceContainer container, int kind) {
        this.kind = kind;
        if (kind == 8) {
            this.target = (Dependency) container.getService(Dependency.class);
        } else {
            this.target = new MultiDispatcher(container, 8);
        }
    }

    public MultiDispatcher(MutableOptionsBundle config) {
        this.kind = 6;
        this.target = config;
        applyTargetConfig(config);
    }

    // Rejects a foreign target class, then stores the target class and a unique target name if missing.
    private void applyTargetConfig(MutableOptionsBundle config) {
        Class cls = null;
        // An absent option raises IllegalArgumentException, which is caught so the value stays
        // null and counts as unset.
        try {
            cls = (Class) config.retrieveOption(TargetOptions.TARGET_CLASS);
        } catch (IllegalArgumentException ignored) {
        }
        if (cls != null && !cls.equals(UseCaseTarget.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
        }
        // The option is written even when it is already set, so the class is always UseCaseTarget
        // afterwards.
        config.insertOption(TargetOptions.TARGET_CLASS, UseCaseTarget.class);
        Object targetName = null;
        try {
            targetName = config.retrieveOption(TargetOptions.TARGET_NAME);
        } catch (IllegalArgumentException ignored) {
        }
        if (targetName == null) {
            // The name is the canonical class name, a dash and a random UUID, so separate configs
            // get distinct names; an existing name is kept.
            String name = UseCaseTarget.class.getCanonicalName() + "-" + UUID.randomUUID();
            config.insertOption(TargetOptions.TARGET_NAME, name);
        }
    }

    @Override
    public PendingResult confirm(Object obj) {
        // Ignores its argument and always returns the result of b3_2.p for Boolean.TRUE.
        return b3_2.p(Boolean.TRUE);
    }

    @Override
    public int getIndex(Object entry) {
        return ((AttributeEntry) entry).index;
    }

    @Override
    public boolean isFlagged(Object entry) {
        return ((AttributeEntry) entry).flagged;
    }

    /**
     * Needs the File stored by the ComponentContext constructor. It returns null when the file is
     * missing or when reading or JSON parsing throws, since every exception is only logged.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        JSONObject settings = null;
        FileInputStream stream = null;
        try {
            File file = (File) this.target;
            if (file.exists()) {
                stream = new FileInputStream(file);
                settings = new JSONObject(StreamUtils.readFully(stream));
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path; stream is still null when the file did not exist or opening
            // failed.
            StreamUtils.closeQuietly(stream, "Error while closing settings cache file.");
        }
        return settings;
    }

    @Override
    public void scheduleNextStep(MenuModel menu, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        popup.handler.removeCallbacksAndMessages(null);
        int size = popup.entries.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (menu == popup.entries.get(i).menu) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        index++;
        PopupEntry next = index < popup.entries.size() ? popup.entries.get(index) : null;
        HoverRunnable runnable = new HoverRunnable(this, next, item, menu, 0);
        // The menu is the message token, so cancelPending(menu) can remove this runnable.
        popup.handler.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public void cancelPending(MenuModel menu, MenuItem menuItem) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    public MultiDispatcher(View view) {
        this.kind = 10;
        // API 30 and later use the platform controller; older releases use the legacy control on
        // the same view.
        this.target = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new PlatformInsetsControl(view) : new LegacyInsetsControl(view);
    }

    public MultiDispatcher(WindowInsetsController controller) {
        this.kind = 10;
        this.target = new PlatformInsetsControl(controller);
    }

    /**
     * A restart is decided only when none is pending and a previous state has a valid region
     * (start at least 0, end past start). The region counts as changed unless the new region has
     * the same length and the same characters. For example, a previous region 2..5 and a new
     * region 0..3 with equal text mean no restart, while a length change forces one. An invalid
     * previous region leaves the flag as it was.
     */
    public void updateEditingState(EditingState state) {
        TextInputPlugin plugin = (TextInputPlugin) this.target;
        if (!plugin.restartInputPending) {
            EditingState previous = plugin.lastEditingState;
            if (previous != null) {
                boolean changed = true;
                int end = previous.regionEnd;
                int start = previous.regionStart;
                if (start >= 0 && end > start) {
                    int length = end - start;
                    int newStart = state.regionStart;
                    if (length == state.regionEnd - newStart) {
                        int offset = 0;
                        while (true) {
                            if (offset >= length) {
                                changed = false;
                                break;
                            }
                            if (previous.text.charAt(offset + start) != state.text.charAt(offset + newStart)) {
                                break;
                            }
                            offset++;
                        }
                    }
                    plugin.restartInputPending = changed;
                }
            }
        }
        // Stored before the editable is updated, so the next call compares against this state.
        plugin.lastEditingState = state;
        plugin.editable.setEditingState(state);
        if (plugin.restartInputPending) {
            plugin.inputMethodManager.restartInput(plugin.view);
            // The flag is cleared after the restart, so one change causes one restart.
            plugin.restartInputPending = false;
        }
    }

    public void applyFocus() {
        switch (this.kind) {
            // Insets-control instances show the keyboard through the platform or legacy control.
            case 10:
                ((InsetsControl) this.target).showInputMethod();
                return;
            default:
                TextInputPlugin plugin = (TextInputPlugin) this.target;
                View view = plugin.view;
                InputConfiguration configuration = plugin.configuration;
                InputMethodManager inputMethodManager = plugin.inputMethodManager;
                // A null configuration or input type falls through to focusing and showing the
                // keyboard.
                if (configuration != null) {
                    InputTypeSpec inputType = configuration.inputType;
                    // Input kind NONE means no keyboard: the view session ends and the soft input
                    // is hidden instead of shown.
                    if (inputType != null && inputType.kind == InputKind.NONE) {
                        plugin.notifyViewExited();
                        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                        return;
                    }
                }
                view.requestFocus();
                inputMethodManager.showSoftInput(view, 0);
                return;
        }
    }

    /**
     * Ends the previous view session before recording the framework client as the new input
     * target.
     */
    public void attachInputSession(int client, InputConfiguration configuration) {
        TextInputPlugin plugin = (TextInputPlugin) this.target;
        plugin.notifyViewExited();
        plugin.configuration = configuration;
        plugin.inputTarget = new InputTargetRecord(client, InputTargetType.FRAMEWORK_CLIENT);
        // The old editable loses the plugin as listener before it is replaced. The new one is built
        // from the autofill edit state (null without autofill) and gets the plugin as listener only
        // after configuration is applied.
        plugin.editable.removeEditingStateListener(plugin);
        AutofillSpec autofill = configuration.autofill;
        plugin.editable = new ListenableEditingState(plugin.view, autofill != null ? autofill.editState : null);
        plugin.updateAutofillConfigurationIfNeeded(configuration);
        // With the flag set, the next updateEditingState skips the comparison and restarts input
        // once.
        plugin.restartInputPending = true;
        if (plugin.inputTarget.type == InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW) {
            plugin.inputConnectionLocked = false;
        }
        // The old client rectangle is dropped until updateClipRect computes a new one.
        plugin.lastClientRect = null;
        plugin.editable.addEditingStateListener(plugin);
    }

    /**
     * A virtual-display target takes focus and restarts input at once, clearing the pending flag.
     * A physical-display target only records the client and drops the last input connection.
     */
    public void setFocusState(int client, boolean virtualDisplay) {
        TextInputPlugin plugin = (TextInputPlugin) this.target;
        if (virtualDisplay) {
            View view = plugin.view;
            view.requestFocus();
            plugin.inputTarget = new InputTargetRecord(client, InputTargetType.VIRTUAL_DISPLAY_PLATFORM_VIEW);
            plugin.inputMethodManager.restartInput(view);
            plugin.restartInputPending = false;
            return;
        }
        plugin.inputTarget = new InputTargetRecord(client, InputTargetType.PHYSICAL_DISPLAY_PLATFORM_VIEW);
        plugin.lastInputConnection = null;
    }

    @Override
    public void onSuccess(Object obj) {
    }

    /**
     * Runs under the session lock and always stops the opener. Only in OPENING, CLOSED or
     * RELEASING does a failure that is not a cancellation get logged and close the session.
     * Cancellations and other states stop the opener and nothing more.
     */
    @Override
    public void onFailure(Throwable error) {
        SessionController session = (SessionController) this.target;
        synchronized (session.lock) {
            session.synchronizer.opener.stop();
            switch (session.state) {
                case OPENING:
                case CLOSED:
                case RELEASING:
                    if (!(error instanceof CancellationException)) {
                        LogUtil.error("CaptureSession", "Opening session with fail " + session.state, error);
                        session.finishClose();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResult(int code, Object data) {
        // Diagnostics see the result before the receiver's result code is set.
        ProfileReporting.DIAGNOSTICS.onResult(code, data);
        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    /**
     * Fills bounds as minX, maxX, minY, maxY; the Rect below reads them in that order. The first
     * point is transform[12]/transform[15] for x and transform[13]/transform[15] for y. The
     * accumulator widens the bounds with the other three corners. affine is true when entries 3
     * and 7 are zero and entry 15 is one.
     */
    public void updateClipRect(double width, double height, double[] transform) {
        TextInputPlugin plugin = (TextInputPlugin) this.target;
        double[] bounds = new double[4];
        boolean affine = transform[3] == 0.0d && transform[7] == 0.0d && transform[15] == 1.0d;
        bounds[0] = bounds[1] = transform[12] / transform[15];
        bounds[2] = bounds[3] = transform[13] / transform[15];
        BoundsAccumulator accumulator = new BoundsAccumulator(plugin, affine, transform, bounds);
        accumulator.addPoint(width, 0.0d);
        accumulator.addPoint(width, height);
        accumulator.addPoint(0.0d, height);
        float density = plugin.view.getContext().getResources().getDisplayMetrics().density;
        // Scales by density, truncating left and top and rounding right and bottom up. For
        // example, bounds {10.2, 110.7, 20, 70} at density 2 give Rect(20, 40, 222, 140).
        plugin.lastClientRect = new Rect((int) (bounds[0] * density), (int) (bounds[2] * density), (int) Math.ceil(bounds[1] * density), (int) Math.ceil(bounds[3] * density));
    }

    public MultiDispatcher(TextView textView) {
        this.kind = 12;
        // Rejects null before the helper is built.
        Checks.checkNotNull(textView, "textView cannot be null");
        this.target = new TextViewHelper(textView);
    }

    public MultiDispatcher(MaterialButtonToggleGroup group) {
        this(16, group);
    }

    public MultiDispatcher(ComponentContext context) {
        this.kind = 19;
        // The settings file readCachedSettings opens lies in the context's base directory.
        this.target = new File(context.baseDir, "com.crashlytics.settings.json");
    }

    /**
     * Needs the HashSet from the default-kind constructor. The lock only covers creating the
     * wrapper; the result is a read-only view that still reflects later changes to the set.
     */
    public Set getUnmodifiableSet() {
        synchronized (this.target) {
            return Collections.unmodifiableSet((Set) this.target);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Always reports the click as not handled.
        return false;
    }

    @Override
    public void onPrepareMenu(MenuModel menu) {
        Toolbar toolbar = (Toolbar) this.target;
        MenuBarPresenter presenter = toolbar.menuView.presenter;
        boolean overflowShowing = false;
        if (presenter != null) {
            PopupHelper overflowPopup = presenter.overflowPopup;
            if (overflowPopup != null && overflowPopup.isShowing()) {
                overflowShowing = true;
            }
        }
        if (!overflowShowing) {
            for (LifecycleHook provider : toolbar.menuHost.providers) {
                provider.onPrepareMenu(menu);
            }
        }
    }
}
