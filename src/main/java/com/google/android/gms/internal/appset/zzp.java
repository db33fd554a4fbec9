/*
 * App set ID client built on GoogleApi, where the static key, builder and Api descriptor register
 * the AppSet.API connection. getAppSetIdInfo either schedules a read call carried out by zzm or
 * returns a task that has already failed, depending on whether Play services meets the given
 * minimum version.
 */
package com.google.android.gms.internal.appset;

import android.content.Context;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import appsetclient.AppSetClientBuilder;

public final class zzp extends GoogleApi<Api.ApiOptions.NoOptions> implements AppSetIdClient {
    public static final Api.ClientKey<zzd> class__3 = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<zzd, Api.ApiOptions.NoOptions> const__2 = new AppSetClientBuilder();
    /**
     * The Api ties the client builder to class__3, the key under which the connected zzd client is
     * looked up.
     */
    public static final Api<Api.ApiOptions.NoOptions> final__3 = new Api<>("AppSet.API", const__2, class__3);
    public final GoogleApiAvailabilityLight catch__3;
    public final Context break__3;

    public zzp(Context context, GoogleApiAvailabilityLight availability) {
        super(context, final__3, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.break__3 = context;
        this.catch__3 = availability;
    }

    @Override
    public final Task<AppSetIdInfo> getAppSetIdInfo() {
        // A result of 0 (ConnectionResult.SUCCESS) means Play services is present at version
        // 212800000 or later; any other result takes the failure path.
        if (this.catch__3.isGooglePlayServicesAvailable(this.break__3, 212800000) == 0) {
            // The call requires the feature in zze.zza, and with auto-resolution off a device
            // lacking it fails the task instead of prompting.
            return doRead(TaskApiCall.builder().setFeatures(com.google.android.gms.appset.zze.zza).run(new zzm(this)).setAutoResolveMissingFeatures(false).setMethodKey(27601).build());
        }
        // Returns a failed task with status code 17 and makes no connection attempt.
        return Tasks.forException(new ApiException(new Status(17)));
    }
}
