/*
 * Builds one component instance for the dependency container, chosen by kind. Kind 0 resolves the
 * Context and returns a NamedValue under name, whose string is picked by the
 * PlatformInfoExtractor's own kind: target SDK, minimum SDK, device type or installer package.
 * Each of these falls back to "" when it is unavailable. Any other kind delegates to the
 * ComponentSpec's factory inside a trace section labelled with name.
 */
package app.misc.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import components.ComponentSpec;
import components.InstanceFactory;

import platform.PlatformInfoExtractor;

import wiring.ComponentContext;

public final class ResourceValueProvider implements InstanceFactory {
    public final int kind;
    public final String name;
    /**
     * Holds a PlatformInfoExtractor for kind 0 and a ComponentSpec otherwise; create casts it
     * accordingly.
     */
    public final Object payload;

    public ResourceValueProvider(int kind, Object payload, String name) {
        this.kind = kind;
        this.name = name;
        this.payload = payload;
    }

    @Override
    public final Object create(ComponentContext componentContext) {
        switch (this.kind) {
            case 0: {
                Context context = (Context) componentContext.get(Context.class);
                String value;
                switch (((PlatformInfoExtractor) this.payload).kind) {
                    case 0: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        value = "";
                        break;
                    }
                    case 1: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // minSdkVersion is read only on API 24 and later; earlier releases and a
                        // missing ApplicationInfo yield "".
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                            break;
                        }
                        value = "";
                        break;
                    }
                    case 2: {
                        int sdk = Build.VERSION.SDK_INT;
                        // Checks tv, then watch, then automotive (API 23+), then embedded (API
                        // 26+); the first match wins, and a device with none of these features
                        // yields "".
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                            break;
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                            break;
                        }
                        if (sdk >= Build.VERSION_CODES.M && context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                            break;
                        }
                        if (sdk >= Build.VERSION_CODES.O && context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                            break;
                        }
                        value = "";
                        break;
                    }
                    default: {
                        // Any other sub-kind reports the installer package, passed through
                        // safeValue; a null installer gives "".
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.safeValue(installerPackageName);
                            break;
                        }
                        value = "";
                        break;
                    }
                }
                return new NamedValue(this.name, value);
            }
            default:
                try {
                    // endSection runs in finally, so the section closes even when the factory
                    // throws.
                    Trace.beginSection(this.name);
                    return ((ComponentSpec) this.payload).factory.create(componentContext);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
