/*
 * Reports SDK extension versions through a single shared instance, returning 0 on platform levels
 * where a query does not apply. Each getter checks Build.VERSION.SDK_INT first and only then
 * touches a nested holder class. Because a Java class is initialized on first use, the
 * SdkExtensions calls run only on the levels that pass those checks.
 */
package app.sdk;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class SdkVersions {
    public static final SdkVersions INSTANCE;

    static {
        INSTANCE = new SdkVersions();
    }

    private SdkVersions() { }

    /**
     * TIRAMISU is API level 33, so older devices get 0 without any SdkExtensions call.
     */
    public final int getSdkExtensionVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? CurrentExtensionHolder.INSTANCE.getVersion()
                : 0;
    }

    public final int getExtension31Version() {
        // Only queried on SDK levels 31 and 32
        return (Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32)
                ? Extension31Holder.INSTANCE.getVersion()
                : 0;
    }

    /**
     * Its getVersion is reached only through the level check in getSdkExtensionVersion.
     */
    private static final class CurrentExtensionHolder {
        public static final CurrentExtensionHolder INSTANCE;

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(1000000);
        }

        static {
            INSTANCE = new CurrentExtensionHolder();
        }
    }

    private static final class Extension31Holder {
        public static final Extension31Holder INSTANCE;

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(31);
        }

        static {
            INSTANCE = new Extension31Holder();
        }
    }
}
