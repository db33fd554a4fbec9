package app.facedetect;

import android.os.RemoteException;

import com.google.android.gms.common.util.PlatformVersion;

public final class RemoteExceptionFactory {
    public static RemoteException create(String detailMessage) {
        // The message constructor is only available from API 15 on
        if (PlatformVersion.isAtLeastIceCreamSandwichMR1()) {
            return new RemoteException(detailMessage);
        }
        // Below that level the detail message is dropped.
        return new RemoteException();
    }
}
