/*
 * Checks MultiDispatcher and ResourceValueProvider over data-oriented targets: application
 * platform values, factories run inside a trace section, quirk and shared-state lookups, sets,
 * pending results, attribute entries, a cached settings file and profile-install results. The
 * tests share the Robolectric application and change process-wide statics. The quirk list is
 * cleared after use and the diagnostics listener is put back, so later tests see the defaults
 * again.
 */
package app.misc.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.profileinstaller.ProfileInstallReceiver;

import components.ComponentSpec;

import container.ServiceContainer;

import deps.Dependency;

import diagnostics.DiagnosticsListener;

import entries.AttributeEntry;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTrace;

import platform.PlatformInfoExtractor;

import quirks.DeviceQuirk;
import quirks.QuirkRegistry;

import state.SharedState;

import support.ProfileReporting;

import tasks.PendingResult;

import wiring.ComponentContext;

/** Data and service jobs: platform values, traced factories, lookups, settings, profile results. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {
    /**
     * Gives each test an empty directory that is deleted afterwards, to hold the settings file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a context whose only service is the application under Context.class, then asks
     * provider kind 0 for the given extractor kind. It checks that the name "key" passes through
     * and returns the value.
     */
    private String platformValue(int kind) {
        ComponentContext context = new ComponentContext(null);
        context.services.put(Context.class, this.app);
        NamedValue value = (NamedValue) new ResourceValueProvider(0, new PlatformInfoExtractor(kind), "key").create(context);
        assertEquals("key", value.name);
        return value.value;
    }

    @Test
    public void platformValues() {
        // These fields are set on the live ApplicationInfo, so kinds 0 and 1 read them back as
        // decimal strings.
        ApplicationInfo info = this.app.getApplicationInfo();
        info.targetSdkVersion = 34;
        info.minSdkVersion = 21;
        assertEquals("34", platformValue(0));
        assertEquals("21", platformValue(1));
        // With no form-factor feature and no installer name, kinds 2 and 3 give the empty string.
        assertEquals("", platformValue(2));
        assertEquals("", platformValue(3));
        ShadowPackageManager packageManager = shadowOf(this.app.getPackageManager());
        // The automotive feature alone gives "auto". Once watch and television are set too, "tv"
        // is expected, so television takes precedence.
        packageManager.setSystemFeature("android.hardware.type.automotive", true);
        assertEquals("auto", platformValue(2));
        packageManager.setSystemFeature("android.hardware.type.watch", true);
        packageManager.setSystemFeature("android.hardware.type.television", true);
        assertEquals("tv", platformValue(2));
        // The space and the slash in the installer name each become an underscore.
        this.app.getPackageManager().setInstallerPackageName(this.app.getPackageName(), "my store/app");
        assertEquals("my_store_app", platformValue(3));
    }

    @Test
    public void tracedFactoryClosesItsSectionEvenWhenItThrows() {
        // Kind 1 runs the spec's factory inside a trace section named by the third argument. This
        // factory returns the sections open while it runs, which shows that "traced" is open at
        // that point.
        Object made = new ResourceValueProvider(1, new ComponentSpec(c -> new ArrayList<>(ShadowTrace.getCurrentSections())), "traced").create(null);
        assertEquals(List.of("traced"), made);
        assertThrows(IllegalStateException.class, () -> new ResourceValueProvider(1, new ComponentSpec(c -> {
            throw new IllegalStateException();
        }), "failing").create(null));
        // Both sections end up closed, including the one whose factory threw, and they close in
        // call order.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertEquals(List.of("traced", "failing"), new ArrayList<>(ShadowTrace.getPreviousSections()));
    }

    @Test
    public void lookupsAndContainers() {
        // With only a DeviceQuirk registered, kind 4 finds it and kind 5 gives null.
        DeviceQuirk quirk = new DeviceQuirk();
        QuirkRegistry.QUIRKS.add(quirk);
        assertSame(quirk, new MultiDispatcher(4).target);
        assertNull(new MultiDispatcher(5).target);
        // Cleared so the quirk does not stay in the static list for other tests.
        QuirkRegistry.QUIRKS.clear();
        // Kind 22 reads the singleton's value at construction.
        SharedState.getInstance().value = "shared";
        assertSame("shared", new MultiDispatcher(22).target);
        ServiceContainer container = new ServiceContainer();
        Dependency dependency = new Dependency();
        container.services.put(Dependency.class, dependency);
        // With a container, kind 8 takes its Dependency. Kind 3 wraps a dispatcher whose target is
        // that same Dependency.
        assertSame(dependency, new MultiDispatcher(container, 8).target);
        assertSame(dependency, ((MultiDispatcher) new MultiDispatcher(container, 3).target).target);
    }

    @Test
    public void setsResultsAndAttributes() {
        // Kind 3 alone targets a mutable set. The unmodifiable view shows later adds to the set
        // but refuses adds of its own.
        MultiDispatcher dispatcher = new MultiDispatcher(3);
        Set view = dispatcher.getUnmodifiableSet();
        ((Set) dispatcher.target).add("a");
        assertTrue(view.contains("a"));
        assertThrows(UnsupportedOperationException.class, () -> view.add("b"));
        // confirm ignores its argument and gives an already complete result holding TRUE.
        PendingResult result = dispatcher.confirm("ignored");
        assertTrue(result.complete);
        assertEquals(Boolean.TRUE, result.result);
        assertEquals(7, dispatcher.getIndex(new AttributeEntry(7, true)));
        assertTrue(dispatcher.isFlagged(new AttributeEntry(7, true)));
    }

    @Test
    public void cachedSettingsOrNull() throws Exception {
        File dir = this.folder.getRoot();
        // Settings are read from a fixed JSON file name in the context's base folder. A missing
        // file or unparsable content yields null, not an exception.
        MultiDispatcher dispatcher = new MultiDispatcher(new ComponentContext(dir));
        assertNull(dispatcher.readCachedSettings());
        File file = new File(dir, "com.crashlytics.settings.json");
        Files.writeString(file.toPath(), "{\"cache_duration\":60}");
        assertEquals(60, dispatcher.readCachedSettings().getInt("cache_duration"));
        Files.writeString(file.toPath(), "not json");
        assertNull(dispatcher.readCachedSettings());
    }

    @Test
    public void profileResultTellsDiagnosticsFirst() {
        ProfileInstallReceiver receiver = new ProfileInstallReceiver();
        // Setting result codes on a receiver needs a pending result.
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0));
        // The static listener is replaced with a mock and restored right after the call.
        DiagnosticsListener previous = ProfileReporting.DIAGNOSTICS;
        DiagnosticsListener diagnostics = mock(DiagnosticsListener.class);
        ProfileReporting.DIAGNOSTICS = diagnostics;
        // The mock checks that the code is still 0 when it is told, which shows diagnostics run
        // before the receiver's code becomes 5.
        doAnswer(call -> {
            assertEquals(0, receiver.getResultCode());
            return null;
        }).when(diagnostics).onResult(5, "data");
        MultiDispatcher dispatcher = new MultiDispatcher(0, receiver);
        dispatcher.onResult(5, "data");
        ProfileReporting.DIAGNOSTICS = previous;
        verify(diagnostics).onResult(5, "data");
        assertEquals(5, receiver.getResultCode());
        // With the default listener back, this call must write the fixed message as the first
        // ProfileInstaller log line.
        dispatcher.logCompressedProfile();
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", ShadowLog.getLogsForTag("ProfileInstaller").get(0).msg);
    }
}
