/*
 * Declares the injection entry point for AppDetailActivity's dependencies.
 */
package app.backup.export;

import com.app.dornetia.app_details.AppDetailActivity;

public interface AppDetailActivityInjector {
    void injectAppDetailActivity(AppDetailActivity appDetailActivity);
}
