// Stand-in for the start-up configuration that MyApplication sets up (an outside library's
// class), so that the app's code runs here: a() keeps the built configuration as the current one.
package k2;

import android.content.Context;

public final class a_2 {
    private static a_2 current;

    public final Context context;
    public final int mode;
    public final String packageName;
    public final boolean flag;

    private a_2(a_3 builder) {
        this.context = builder.context;
        this.mode = builder.mode;
        this.packageName = builder.packageName;
        this.flag = builder.flag;
    }

    /**
     * The configuration last applied, or null before any.
     */
    public static synchronized a_2 current() {
        return current;
    }

    public static final class a_3 {
        private Context context;
        private int mode;
        private String packageName;
        private boolean flag;

        public a_3 b(Context context) {
            this.context = context;
            return this;
        }

        public a_3 c(int mode) {
            this.mode = mode;
            return this;
        }

        public a_3 d(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public a_3 e(boolean flag) {
            this.flag = flag;
            return this;
        }

        public a_2 a() {
            a_2 configuration = new a_2(this);
            synchronized (a_2.class) {
                current = configuration;
            }
            return configuration;
        }
    }
}
