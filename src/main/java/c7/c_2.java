package c7;

import android.os.Trace;

/** Trace sections around component creation. */
final class c_2 {

    static void b(String name) {
        Trace.beginSection(name);
    }

    static void a() {
        Trace.endSection();
    }
}
