/*
 * Shows an explanation screen for the single permission named in the launching intent. The user
 * can request that permission through PermissionRequester or, when PermissionChecks reports it as
 * permanently denied, open this app's system settings page. The activity finishes at once if the
 * permission or message extra is missing, and a grant from the request dialog finishes it through
 * the callback. If the permission is already permanently denied at creation, a coroutine polls
 * until it is granted, then sends this activity an intent carrying "key-close", which
 * onNewIntentClose turns into finish().
 */
package lib.veve.permission

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.veve.permission.api.PermissionActivityMessage
import lib.veve.permission.databinding.LibPermissionActivityBinding
import r6.PermissionChecks

class PermissionActivity : AppCompatActivity() {

  private lateinit var helper: PermissionRequester
  private lateinit var binding: LibPermissionActivityBinding
  private lateinit var permission: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge(
      statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
    )
    binding = LibPermissionActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applySystemBarInsets)

    // Finishing here skips building the requester and wiring the buttons, so those lateinit fields
    // are never read.
    val permission = intent.getStringExtra("key-permission") ?: return finish()
    this.permission = permission

    // Built during onCreate because its constructor calls registerForActivityResult, which must
    // run before the activity reaches STARTED.
    helper = PermissionRequester(this, permission,
      object : PermissionRequester.Callback2 {
        override fun onGranted() {
          finish()
        }
      }
    )

    // androidx.core 1.12 (the served version) has no IntentCompat.getSerializableExtra: the platform call reads it.
    @Suppress("DEPRECATION")
    val message = intent.getSerializableExtra("param_message") as? PermissionActivityMessage
    if (message == null) {
      return finish()
    }

    binding.apply {
      titleView.setText(message.title)
      descView.setText(message.desc)
      iconView.setImageResource(message.icon)
      actionButton.setText(message.button)
      permissionButton.setOnClickListener(::onPermissionButtonClick)
      closeButton.setOnClickListener(::onCloseButtonClick)
    }

    // Receives the "key-close" intents that requestClose sends.
    addOnNewIntentListener(::onNewIntentClose)

    // 如果是“Don't ask again”，就开始轮询
    if (PermissionChecks.isPermanentlyDenied(this, permission)) {
      startPolling()
    }
  }

  /**
   * Edge-to-edge drawing puts content behind the system bars, so the root is padded by their
   * sizes; the insets are returned unconsumed so children still receive them.
   */
  private fun applySystemBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
    return insets
  }

  private fun startPolling() {
    // lifecycleScope cancels this loop when the activity is destroyed. It keeps running while the
    // user is in settings, so a grant made there is found within about 100 ms.
    lifecycleScope.launch {
      while (true) {
        if (PermissionChecks.isGranted(this@PermissionActivity, permission)) {
          break
        }
        delay(100)
      }
      this@PermissionActivity.requestClose()
    }
  }

  private fun onPermissionButtonClick(view: View) {
    // A permanently denied permission gets no system dialog, so the only route left is the
    // settings page.
    if (PermissionChecks.isPermanentlyDenied(this, permission)) {
      openAppSettings()
    } else {
      helper.request()
    }
  }

  private fun onCloseButtonClick(view: View) {
    finish()
  }

  private fun onNewIntentClose(intent: Intent) {
    val close = intent.getBooleanExtra("key-close", false)
    if (close) {
      finish()
    }
  }

  /**
   * 启动一个带 key-close 标志的 PermissionActivity，请求关闭。
   */
  private fun requestClose() {
    // Skips the relaunch once this instance is finishing or gone. If the intent creates a new
    // instance instead, that instance has no permission extra and finishes immediately.
    if (!isDestroyed && !isFinishing) {
      val intent = Intent(this, this::class.java)
      intent.putExtra("key-close", true)
      startActivity(intent)
    }
  }

  private fun openAppSettings() {
    // The "package:" URI makes the settings screen open on this app's own details page.
    val uri = Uri.parse("package:$packageName")
    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    startActivity(intent)
  }
}
