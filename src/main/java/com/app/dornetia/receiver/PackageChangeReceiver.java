/*
 * Records package install and full-removal broadcasts by adding the affected package name to a
 * persisted string set stored under "package_added" or "package_removed". onReceive picks the key
 * from the intent action, and addPackageEvent reads the current set from PackageStore, copies its
 * non-null entries, appends the new name and writes the whole set back.
 */
package com.app.dornetia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Set;

import storage.PackageStore;

import util.PackageSetFactory;

import kotlin.collections.CollectionsKt;

public final class PackageChangeReceiver extends BroadcastReceiver {
    // Appends the intent's package name to the set stored under the given key.
    private final void addPackageEvent(String key, Intent intent) {
        Set<String> set = (Set) PackageStore.store.get(key, new PackageSetFactory());
        ArrayList arrayList = new ArrayList();
        if (set != null) {
            for (Object obj : set) {
                if (obj != null) {
                    arrayList.add(obj);
                }
            }
        }
        Uri data = intent.getData();
        // Package broadcasts carry a package: URI whose scheme-specific part is the package name;
        // without it nothing is appended, but the set is still written back.
        if (!(data == null || data.getSchemeSpecificPart() == null)) {
            arrayList.add(data.getSchemeSpecificPart());
        }
        // toSet drops duplicates, so a package reported twice is stored once.
        PackageStore.store.put(key, CollectionsKt.toSet(arrayList));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "" + intent.getAction(), Toast.LENGTH_SHORT).show();
        String action = intent.getAction();
        if (action != null) {
            // Each branch checks the action's hash and then confirms with equals, so a hash match
            // alone never selects a branch; any other action does nothing.
            int hashCode = action.hashCode();
            if (hashCode != 421275056) {
                if (hashCode != 1544582882) {
                    if (hashCode == 1580442797 && action.equals("android.intent.action.PACKAGE_FULLY_REMOVED")) {
                        addPackageEvent("package_removed", intent);
                        Log.e("BroadcastReceiver ", "onReceive called PACKAGE_FULLY_REMOVED");
                    }
                } else if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                    Log.e("BroadcastReceiver ", "onReceive called PACKAGE_ADDED");
                    addPackageEvent("package_added", intent);
                }
            } else if (action.equals("BroadcastReceiver")) {
                addPackageEvent("package_removed", intent);
            }
        }
    }
}
