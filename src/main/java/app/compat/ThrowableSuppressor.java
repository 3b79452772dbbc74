/*
 * Routes Kotlin's addSuppressed hook by platform level. On an Android SDK of 19 or higher, or when
 * no positive SDK level can be read, it calls Throwable.addSuppressed directly. Otherwise it
 * defers to the inherited PlatformImplementations version. The SDK level is read once, by
 * reflection, in a nested holder class.
 */
package app.compat;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrowableSuppressor extends PlatformImplementations {
    // An unknown SDK level counts as new enough.
    private final boolean isSdkAtLeast(int value) {
        Integer sdkInt = SdkIntHolder.sdkInt;
        // For example, with value 19, SDK 18 gives false, while SDK 19, SDK 21 or a null level
        // gives true.
        if (sdkInt == null || sdkInt.intValue() >= value) {
            return true;
        }
        return false;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        // Both arguments are rejected when null, before any SDK lookup happens.
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    // Build.VERSION.SDK_INT read by reflection; null when unavailable or not positive.
    private static final class SdkIntHolder {
        public static final SdkIntHolder INSTANCE;
        public static final Integer sdkInt;

        static {
            Integer version;
            SdkIntHolder sdkIntHolder = new SdkIntHolder();
            INSTANCE = sdkIntHolder;
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get((Object) null);
                if (value instanceof Integer) {
                    version = (Integer) value;
                } else {
                    version = null;
                }
            } catch (Throwable ignored) {
                version = null;
            }
            Integer candidate = version;
            Integer positiveVersion = null;
            // A level of 0 or below is stored as null, so isSdkAtLeast treats it as new enough.
            if (!(candidate == null || candidate.intValue() <= 0)) {
                positiveVersion = candidate;
            }
            sdkInt = positiveVersion;
        }
    }
}
