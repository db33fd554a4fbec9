/*
 * Client-side binder proxy for the advertising ID service: zza opens a request parcel stamped with
 * the fixed interface token, and zzb sends it synchronously and returns the reply.
 */
package com.google.android.gms.internal.ads_identifier;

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
        this.try__4 = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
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
     * The request parcel is always recycled, but the reply is recycled only on a runtime failure,
     * so on success the caller owns it; readException rethrows an error written by the remote
     * side.
     */
    public final Parcel zzb(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.new__4.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
