/*
 * Binder stub for the adapter-initialization callback interface: A5 wraps an IBinder as p00, and
 * z5 turns incoming transactions into calls to e() or t(message).
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class o00 extends sj implements p00 {
    public static p00 A5(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A same-process binder returns its local object directly; otherwise n00 proxies calls to
        // the remote side.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
        if (queryLocalInterface instanceof p00) {
            return (p00) queryLocalInterface;
        }
        return new n00(iBinder);
    }

    @Override
    protected final boolean z5(int code, Parcel data, Parcel reply, int flags) {
        if (code == 2) {
            e();
        } else if (code != 3) {
            return false;
        } else {
            String message = data.readString();
            tj.c(data);
            t(message);
        }
        reply.writeNoException();
        return true;
    }

    public o00() {
        super("com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }
}
