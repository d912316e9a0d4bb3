/*
 * Makes a temporary folder holding one JSON settings file, wraps it in a component context with
 * the Robolectric application registered under the Android Context type, then prints what a
 * resource provider creates and what a dispatcher reads from that same context.
 */
package example;

import android.content.Context;

import app.misc.adapters.MultiDispatcher;
import app.misc.adapters.NamedValue;
import app.misc.adapters.ResourceValueProvider;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformInfoExtractor;

import wiring.ComponentContext;

/** Reads the app's target SDK and a cached settings file, and prints both. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        File dir = Files.createTempDirectory("example").toFile();
        // The JSON is written before the context is built on the folder, so it is already present
        // when the context is created.
        Files.writeString(new File(dir, "com.crashlytics.settings.json").toPath(), "{\"cache_duration\":3600}");
        ComponentContext context = new ComponentContext(dir);
        context.services.put(Context.class, RuntimeEnvironment.getApplication());
        // The cast requires create to return a NamedValue for this key; any other result throws
        // ClassCastException.
        NamedValue sdk = (NamedValue) new ResourceValueProvider(0, new PlatformInfoExtractor(0), "android-target-sdk").create(context);
        System.out.println(sdk.name + " = " + sdk.value);
        // The dispatcher shares the provider's context, so both see the same folder and services.
        System.out.println("settings = " + new MultiDispatcher(context).readCachedSettings());
    }
}
