// Stand-in for the ad SDK's internal type, so that the app's code compiles and runs here.
package com.google.android.gms.internal.ads;

/** A view whose C() receives positions through m0. */
public class dl0 {
    private final Position position = new Position();

    public Position C() {
        return position;
    }

    /** Keeps the last position it was given. */
    public static class Position {
        public int left;
        public int top;
        public boolean flag;

        public void m0(int left, int top, boolean flag) {
            this.left = left;
            this.top = top;
            this.flag = flag;
        }
    }
}
