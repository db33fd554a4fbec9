/*
 * Remote call run for the app set client: it casts the connected client to zzd, takes its service
 * as zzg and calls zzc with an empty request and a callback holding the API and the task source.
 * accept itself sets no task result, so the task completes only through that callback.
 */
package com.google.android.gms.internal.appset;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

import appsetclient.AppSetIdCallback;

public final class zzm implements RemoteCall {
    public final zzp zza;

    public zzm(zzp api) {
        this.zza = api;
    }

    @Override
    public final void accept(Object client, Object completionSource) throws RemoteException {
        zzp api = this.zza;
        BaseGmsClient gmsClient = (zzd) client;
        ((zzg) gmsClient.getService()).zzc(new com.google.android.gms.appset.zza(null, null), new AppSetIdCallback(api, (TaskCompletionSource) completionSource));
    }
}
