/*
 * Forwards the left and top of a bounds event's rectangle to c.C().m0, passing false.
 */
package com.google.android.gms.internal.ads;

public final class ll1 implements ck {
    public final dl0 c;

    @Override
    public final void Y(bk boundsEvent) {
        this.c.C().m0(boundsEvent.d.left, boundsEvent.d.top, false);
    }

    public ll1(dl0 c) {
        this.c = c;
    }
}
