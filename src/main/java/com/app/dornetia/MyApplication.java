package com.app.dornetia;

import k2.a_2;

import app.injection.HiltBaseApplication;

public final class MyApplication extends HiltBaseApplication {
    @Override
    public void onCreate() {
        // The base class's onCreate runs before a_2 is configured.
        super.onCreate();

        // configure k2.a_2 with this context, mode 0 and the package name
        new a_2.a_3()
                .b(this)
                .c(0)
                .d(getPackageName())
                .e(true)
                .a();
    }
}
