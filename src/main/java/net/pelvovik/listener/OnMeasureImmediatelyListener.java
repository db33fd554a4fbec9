// GEN: written from its callers
package net.pelvovik.listener;

public interface OnMeasureImmediatelyListener {
    void onActivityResult(int p0, int p1, android.content.Intent p2);
    void onBackPressed();
    void onCreate(android.os.Bundle p0);
    void onDestroy();
    void onPause();
    void onPermissionsSuccess();
    void onSuccess();
}
