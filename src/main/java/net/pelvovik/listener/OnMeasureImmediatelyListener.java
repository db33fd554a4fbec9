// GEN: written from its callers
package net.pelvovik.listener;

public interface OnMeasureImmediatelyListener {
    public void onActivityResult(int p0, int p1, android.content.Intent p2);
    public void onBackPressed();
    public void onCreate(android.os.Bundle p0);
    public void onDestroy();
    public void onPause();
    public void onPermissionsSuccess();
    public void onSuccess();
}
