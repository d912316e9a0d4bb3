/*
 * Exercises MultiDispatcher built around four kinds of target: an options bundle for a use-case
 * config, a CascadingPopup, a SessionController and a Toolbar. Each test builds the dispatcher
 * from a target or a kind number, calls the interface method that target answers to, and then
 * checks the target's own state. The hover test idles the main looper by hand to move time
 * forward. The session test counts entries in the Robolectric log, which keeps entries across loop
 * iterations.
 */
package app.misc.adapters;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;

import capture.SessionController;
import capture.SessionController.State;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;

import menu.CascadingPopup;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.PopupEntry;
import menu.PopupHelper;

import options.TargetOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import usecase.UseCaseTarget;

import widget.MenuBarPresenter;

/** Camera and menu jobs: use-case target configs, capture open failures, menu hover and toolbar. */
@RunWith(RobolectricTestRunner.class)
public class CameraMenuTest {
    @Test
    public void useCaseTargetConfig() {
        // Kind 6 yields a fresh bundle already stamped with UseCaseTarget as its target class. Its
        // name is the class's canonical name, a dash and a UUID.
        MutableOptionsBundle fresh = (MutableOptionsBundle) new MultiDispatcher(6).target;
        assertSame(UseCaseTarget.class, fresh.retrieveOption(TargetOptions.TARGET_CLASS));
        String name = (String) fresh.retrieveOption(TargetOptions.TARGET_NAME);
        String prefix = UseCaseTarget.class.getCanonicalName() + "-";
        assertTrue(name.startsWith(prefix));
        // fromString throws if the suffix is not a UUID, which fails the test.
        UUID.fromString(name.substring(prefix.length()));
        // A second fresh bundle must get a different name.
        assertNotEquals(name, ((MutableOptionsBundle) new MultiDispatcher(6).target).retrieveOption(TargetOptions.TARGET_NAME));
        MutableOptionsBundle named = MutableOptionsBundle.create();
        named.insertOption(TargetOptions.TARGET_NAME, "kept");
        // A bundle that is passed in is kept as the mutable config itself.
        MultiDispatcher dispatcher = new MultiDispatcher(named);
        assertSame(named, dispatcher.getMutableConfig());
        UseCaseConfig built = dispatcher.getUseCaseConfig();
        // Changing the bundle after building must not reach the built config, so building takes a
        // snapshot of the options.
        named.insertOption(TargetOptions.TARGET_NAME, "later");
        assertEquals("kept", built.config.retrieveOption(TargetOptions.TARGET_NAME));
        // The missing target class is filled in during building.
        assertSame(UseCaseTarget.class, built.config.retrieveOption(TargetOptions.TARGET_CLASS));
        MutableOptionsBundle foreign = MutableOptionsBundle.create();
        foreign.insertOption(TargetOptions.TARGET_CLASS, String.class);
        // A bundle whose target class is some other type is refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new MultiDispatcher(foreign));
    }

    @Test
    public void hoverOpensSubmenuAfterDelay() {
        CascadingPopup popup = new CascadingPopup();
        MenuModel root = new MenuModel();
        MenuModel opened = new MenuModel();
        MenuModel hovered = new MenuModel();
        PopupEntry rootEntry = new PopupEntry(root);
        popup.entries.add(rootEntry);
        popup.entries.add(new PopupEntry(opened));
        MultiDispatcher dispatcher = new MultiDispatcher(0, popup);
        // Hovering a menu that is not among the open entries schedules nothing.
        dispatcher.scheduleNextStep(hovered, new MenuItemModel(hovered));
        assertFalse(popup.handler.hasMessages(0));
        // Hovering an item of root posts a step whose token is root. Cancelling for another menu
        // leaves that step queued.
        dispatcher.scheduleNextStep(root, new MenuItemModel(hovered));
        dispatcher.cancelPending(opened, null);
        assertTrue(popup.handler.hasMessages(0, root));
        // The step fires at 200 ms. At 199 the opened submenu is still second, and one more
        // millisecond closes it and opens hovered after root.
        ShadowLooper.idleMainLooper(199, MILLISECONDS);
        assertSame(opened, popup.entries.get(1).menu);
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertEquals(2, popup.entries.size());
        assertSame(rootEntry, popup.entries.get(0));
        assertSame(hovered, popup.entries.get(1).menu);
        // Scheduling for hovered drops root's pending step, and cancelling for hovered then leaves
        // no step queued at all.
        dispatcher.scheduleNextStep(root, new MenuItemModel(null));
        dispatcher.scheduleNextStep(hovered, new MenuItemModel(null));
        assertFalse(popup.handler.hasMessages(0, root));
        dispatcher.cancelPending(hovered, null);
        assertFalse(popup.handler.hasMessages(0));
    }

    @Test
    public void openFailureClosesOpeningAndClosingSessions() {
        // For every state, the failure stops the pending opener, but only OPENING, CLOSED and
        // RELEASING sessions are finished to RELEASED.
        for (State state : State.values()) {
            SessionController session = new SessionController();
            session.state = state;
            new MultiDispatcher(0, session).onFailure(new IOException());
            assertTrue(session.synchronizer.opener.stopped);
            boolean closes = state == State.OPENING || state == State.CLOSED || state == State.RELEASING;
            assertEquals(closes ? State.RELEASED : state, session.state);
        }
        // After the loop, three CaptureSession log lines are expected.
        assertEquals(3, ShadowLog.getLogsForTag("CaptureSession").size());
        SessionController session = new SessionController();
        session.state = State.OPENING;
        MultiDispatcher dispatcher = new MultiDispatcher(0, session);
        // A cancellation still stops the opener, but it neither closes the OPENING session nor
        // adds a log line, and a later onSuccess changes nothing.
        dispatcher.onFailure(new CancellationException());
        dispatcher.onSuccess(null);
        assertTrue(session.synchronizer.opener.stopped);
        assertEquals(State.OPENING, session.state);
        assertEquals(3, ShadowLog.getLogsForTag("CaptureSession").size());
    }

    @Test
    public void toolbarProvidersPrepareMenuUnlessOverflowShows() {
        Toolbar toolbar = new Toolbar();
        List<MenuModel> prepared = new ArrayList<>();
        toolbar.menuHost.providers.add(prepared::add);
        toolbar.menuHost.providers.add(prepared::add);
        MultiDispatcher dispatcher = new MultiDispatcher(0, toolbar);
        MenuModel menu = new MenuModel();
        // Item clicks are not consumed.
        assertFalse(dispatcher.onMenuItemClick(null));
        // Each registered provider is told once, in order of registration.
        dispatcher.onPrepareMenu(menu);
        assertEquals(List.of(menu, menu), prepared);
        // While the presenter's overflow popup is showing, preparing is skipped, so the list stays
        // at two.
        toolbar.menuView.presenter = new MenuBarPresenter();
        toolbar.menuView.presenter.overflowPopup = new PopupHelper();
        toolbar.menuView.presenter.overflowPopup.showing = true;
        dispatcher.onPrepareMenu(menu);
        assertEquals(2, prepared.size());
    }
}
