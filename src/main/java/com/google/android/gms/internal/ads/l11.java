/*
 * Builds a new ia1 on each b() call from the i11 obtained through provider b and the shared cg0.f.
 */
package com.google.android.gms.internal.ads;

public final class l11 implements d54 {
    private final k11 a;
    private final q54 b;

    @Override
    public final Object b() {
        return new ia1((i11) this.b.b(), cg0.f);
    }

    public l11(k11 signalSource, q54 providerSource) {
        this.a = signalSource;
        this.b = providerSource;
    }
}
