/*
 * One-method contract for injecting a MyApplication instance.
 */
package app.injection;

import com.app.dornetia.MyApplication;

public interface MyApplicationInjector {
    void inject(MyApplication application);
}
