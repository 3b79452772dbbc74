/*
 * Looks up parts of an installed app's manifest through the PackageManager of the application
 * context. Each public getter asks getPackageInfo for one flag, writes a debug log and returns the
 * array or object that the flag fills in. When the package name is unknown, the checked
 * NameNotFoundException is rethrown unchanged through sneakyThrow, so callers see it without a
 * throws clause. The context is resolved lazily on the first getter call and then reused; apart
 * from it and the log tag the class keeps no state.
 */
package com.app.dornetia.app_details.viewmodel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.SigningInfo;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

/**
 * View model to fetch details of the selected application.
 */
public final class DetailCommonViewModel extends AndroidViewModel {
    /**
     * Built in the constructor; the wrapped ApplicationContextProvider runs on the first getValue
     * call, and later calls get the same Context back.
     */
    private final Lazy contextLazy;
    /**
     * The fully qualified class name, used as the tag for every debug log in this class.
     */
    private final String tag;

    private Context getContext() {
        return (Context) contextLazy.getValue();
    }

    public final ActivityInfo[] getActivities(String packageName) {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            // The platform fills only the component arrays named by the flags, so this call fills
            // activities and leaves the other arrays unset; a package that declares no activities
            // gives a null array.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // The null and length checks let a package with no activities log null instead of
            // failing on index 0.
            Log.d(tag, "getActivities: " + (packageInfo.activities != null && packageInfo.activities.length > 0
                    ? packageInfo.activities[0] : null));
            return packageInfo.activities;
        } catch (PackageManager.NameNotFoundException e) {
            // sneakyThrow never returns; the leading throw only tells the compiler that this
            // branch ends, so no return value is needed after the catch.
            throw sneakyThrow(e);
        }
    }

    public final ActivityInfo[] getReceivers(String packageName) {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
            Log.d(tag, "getBroadcast: " + packageInfo);
            return packageInfo.receivers;
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public final SigningInfo getSigningInfo(String packageName) {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            // GET_SIGNING_CERTIFICATES and the signingInfo field it fills are platform APIs from
            // API level 28.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            Log.d(tag, "getCertificates: " + packageInfo);
            SigningInfo signingInfo = packageInfo.signingInfo;
            return signingInfo;
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public final String[] getRequestedPermissions(String packageName) {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            Log.d(tag, "getPermissions: " + packageInfo.requestedPermissions);
            return packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public final ProviderInfo[] getProviders(String packageName) {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            Log.d(tag, "getProviders: " + packageInfo);
            return packageInfo.providers;
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public final ConfigurationInfo[] getConfigPreferences(String packageName) {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            // GET_CONFIGURATIONS fills configPreferences, the app's declared hardware
            // configuration requirements; the result may be null when none are declared.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            Log.d(tag, "getResources: " + packageInfo);
            return packageInfo.configPreferences;
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public final ServiceInfo[] getServices(String packageName) {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES);
            Log.d(tag, "getServiceInfo: " + packageInfo.services);
            return packageInfo.services;
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
    }

    public DetailCommonViewModel(Application application) {
        super(application);
        // LazyKt.lazy only stores the provider here, so getApplication is not called until a
        // getter first needs the context.
        contextLazy = LazyKt.lazy(new ApplicationContextProvider());
        tag = DetailCommonViewModel.class.getCanonicalName();
    }

    /**
     * A zero-argument Kotlin function object; super(0) sets its arity so it can serve as the
     * initializer that LazyKt.lazy expects.
     */
    private final class ApplicationContextProvider extends Lambda implements Function0 {
        ApplicationContextProvider() {
            super(0);
        }

        @Override
        public final Context invoke() {
            return DetailCommonViewModel.this.getApplication().getApplicationContext();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T a no-op at runtime, so the original checked exception
        // propagates as is; the RuntimeException return type only lets callers write throw in
        // front of the call.
        throw (T) thrown;
    }
}
