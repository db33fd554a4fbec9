/*
 * Wraps a RequestPermission activity-result launcher for one permission and turns its boolean
 * result into Callback2 calls. request() runs RequestHooks.beforeRequest and then launches the
 * system dialog. A grant is recorded and reported through onGranted. A blocked denial goes
 * straight to onDenied without being recorded. Any other denial is recorded, then reported as
 * onShowRationale if permanently denied, otherwise as onDenied.
 */
package lib.veve.permission

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import o4.RequestHooks
import r6.PermissionChecks
import r6.RequestRecords
import s6.PermissionRequestable
import app.util.getActivity

class PermissionRequester(
  private val caller: ActivityResultCaller,
  private val permission: String,
  private val callback: Callback2) : PermissionRequestable {

  private val launcher: ActivityResultLauncher<String> = caller.registerForActivityResult(
    ActivityResultContracts.RequestPermission()) { result ->
    onPermissionResult(result)
  }

  override fun request() {
    RequestHooks.beforeRequest()
    launcher.launch(permission)
  }

  private fun onPermissionResult(result: Boolean) {
    if (result) {
      RequestRecords.markRequested(permission)
      callback.onGranted()
    } else {
      // 先排除请求被自动阻断的情况，再判断是否永久拒绝

      val activity = caller.getActivity()

      if (PermissionChecks.isRequestBlocked(activity, permission)) {
        callback.onDenied()

      } else {
        RequestRecords.markRequested(permission)

        if (PermissionChecks.isPermanentlyDenied(activity, permission)) {
          callback.onShowRationale()
        } else {
          callback.onDenied()
        }
      }
    }
  }

  /**
   * Only onGranted is required. onShowRationale falls back to onDenied, which does nothing, so
   * PermissionActivity ignores denials and stays open.
   */
  interface Callback2 {
    fun onShowRationale() {
      onDenied()
    }

    fun onDenied() {
    }

    fun onGranted()
  }
}
