/*
 * Initialises the app's shared services once per process, in a fixed order: the utility library,
 * the key-value store, the two preference stores, the working folders, the video engine and last
 * the attribution SDK. The store, folder, engine and attribution steps each catch their own
 * failure, so a failure in one doesn't stop the steps after it.
 */
package com.velvaro.makerpower

import android.app.Application
import app.media5.AppConfigStore
import app.media5.StoragePaths
import app.settings.AppSettings
import app.storage.MmkvStore
import app.util.AppsFlyerTracker
import com.alvaza.AlvaZa
import com.alvaza.exception.InitializeException
import com.blankj.utilcode.util.Utils
import net.dalrivio.camera.utils.AppDirectories
import net.pelvovik.utils.PathUtils

/**
 * The application: sets up the key-value store (MMKV), the app's preference stores, the working folders of the
 * editor, the lite tools and the camera, the video engine and the attribution SDK.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        try {
            MmkvStore.setup(this)
        } catch (e: LinkageError) {
            // MMKV's native library could not be loaded: MmkvStore then keeps no values (its getters return
            // their fallbacks) and the app runs on.
        }
        AppSettings.init(this)
        AppConfigStore.init(this)
        setupFolders()
        startEngine()
        try {
            AppsFlyerTracker.initAppsFlyer(this)
        } catch (e: RuntimeException) {
            // Attribution is optional; the app runs without it.
        } catch (e: LinkageError) {
            // The attribution SDK's optional licence-verification library isn't in the build; the app runs without it.
        }
    }

    /**
     * The engine starts in the app's folder. Its key is the app's own, which this build doesn't have: the package
     * name stands in its place, and the engine's licence check refuses it (export ends in -401).
     */
    private fun startEngine() {
        try {
            // The engine's folder is the internal files folder, not the external one set up above,
            // so the engine doesn't depend on external storage.
            AlvaZa.initialize(this, filesDir.absolutePath, packageName, null, false)
        } catch (e: InitializeException) {
            // The tools that need the engine report that it isn't ready.
        }
    }

    private fun setupFolders() {
        // One try covers all three calls, so a failure in any of them skips the calls after it.
        try {
            PathUtils.initialize(this, null)
            StoragePaths.setStorageRoot(this, null)
            // getExternalFilesDir returns null when shared storage isn't available, and the
            // internal files folder is used instead.
            AppDirectories.initDirs(this, getExternalFilesDir(null) ?: filesDir)
        } catch (e: RuntimeException) {
            // No external storage: the tools report the missing folder when they need it.
        }
    }
}
