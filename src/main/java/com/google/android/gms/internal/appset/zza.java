/*
 * Binder proxy for the app set service: zza builds a request parcel carrying the fixed interface
 * token, and zzb sends it and checks only for a remote exception.
 */
package com.google.android.gms.internal.appset;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    public final IBinder new__4;
    public final String try__4;

    // The descriptor argument is ignored; the interface token is fixed.
    public zza(IBinder binder, String descriptor) {
        this.new__4 = binder;
        this.try__4 = "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final IBinder asBinder() {
        return this.new__4;
    }

    public final Parcel zza() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.try__4);
        return data;
    }

    /**
     * The code argument is not used and transaction 1 is sent; both parcels are recycled on every
     * outcome, so nothing from the reply reaches the caller.
     */
    public final void zzb(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.new__4.transact(1, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
