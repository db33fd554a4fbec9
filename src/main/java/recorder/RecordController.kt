/*
 * Drives camera recording as a series of segments and merges them into one MP4 when recording
 * finishes. Recording starts through beginRecord, usually after startCountdown, and RecorderCore
 * reports back through the IRecorderCallBackShot methods. onRecordEnd adds each finished segment
 * to mediaObjects. toggleRecording then either stops the active segment first or exports straight
 * away. Type, status and countdown are exposed as state flows, and one-off screen events go
 * through a shared flow. All of this state is mutated from callbacks and coroutines without
 * locking.
 */
package recorder

import android.content.Context
import app.settings.AppSettings
import app.state.ScreenState
import media.MediaFactory
import com.alvaza.listener.ExportListener
import com.alvaza.models.MediaObject
import com.alvaza.recorder.api.IRecorderCallBackShot
import com.alvaza.recorder.api.RecorderCore
import com.alvaza.utils.ExportUtils
import concurrency.AppDispatchers
import concurrency.CoroutineDelay
import concurrency.LifecycleScope
import concurrency.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import mod.veve.filming.R
import mod.veve.filming.core.RecordTimer
import mod.veve.filming.status.RecordStatus
import mod.veve.filming.types.CountdownType
import mod.veve.filming.types.RecordType
import net.dalrivio.camera.utils.AppDirectories
import net.pelvovik.utils.PathUtils
import net.dalrivio.camera.utils.StorageSpace

class RecordController(
  private val appContext: Context,
  private val coroutineScope: LifecycleScope
) : IRecorderCallBackShot {

  private val recordTypeState = MutableStateFlow<RecordType>(RecordType.Video)
  val recordType = recordTypeState.asStateFlow()

  private val statusState = MutableStateFlow<RecordStatus>(RecordStatus.Stop)
  val status = statusState.asStateFlow()

  /**
   * With no replay or buffer, an event emitted while nothing is collecting is lost.
   */
  private val events = MutableSharedFlow<ScreenState>()
  val eventFlow = events.asSharedFlow()

  private val countdownState = MutableStateFlow<CountdownType>(CountdownType.Zero)
  val countdown = countdownState.asStateFlow()

  /**
   * A getter, so timer is read on each access, after the field below has been initialised.
   */
  val elapsedTimeFlow
    get() = timer.elapsed()

  private val timer = RecordTimer(coroutineScope)
  /**
   * Set when toggleRecording stops an active segment, so that onRecordEnd goes on to export
   * instead of pausing.
   */
  private var stopPending = false
  var speed = 1.0
  /**
   * Segments waiting to be merged, filled by onRecordEnd and emptied after each export.
   */
  private val mediaObjects = mutableListOf<MediaObject>()
  private var currentCacheFilePath = ""

  fun setRecordType(type: RecordType) {
    recordTypeState.value = type
  }

  /**
   * When recording is active, the stop is finished in two passes: stopPending is set, and
   * onRecordEnd calls this method again once the last segment is saved. When recording is not
   * active, the collected segments are merged.
   */
  fun toggleRecording() {
    if (RecorderCore.isRecording()) {
      stopPending = true
      RecorderCore.stopRecord()
    } else {
      coroutineScope.launch { events.emit(ScreenState.Processing(R.string.filming_saving_video)) }
      stopPending = false
      // This replaces the segment path with the merged output path, which the success event
      // reports.
      currentCacheFilePath = PathUtils.getMp4FileNameForSdcard()
      ExportUtils.fastExport(
        appContext, mediaObjects, null, currentCacheFilePath,
        object : ExportListener {
          override fun onExportEnd(result: Int, extra: Int, info: String?) {
            coroutineScope.launch(AppDispatchers.main()) {
              // Segments are released and cleared whatever the result, so a failed export does not
              // carry them into the next one.
              MediaFactory.releaseMedia(mediaObjects)
              mediaObjects.clear()
              if (MediaFactory.verifyResult(result)) {
                events.emit(ScreenState.Success(RecordType.Video, currentCacheFilePath))
              } else {
                events.emit(ScreenState.Failure(message = info))
              }
            }
          }

          override fun onExportStart() {}
          override fun onExporting(progress: Int, max: Int): Boolean {
            return true
          }
        }
      )
    }
  }

  fun takePhoto() {
    val size = AppSettings.getPreviewSize(4)
    RecorderCore.shotPicture(
      true,
      AppDirectories.getDefaultDir(false),
      size.width,
      size.height,
      100
    )
  }

  override fun onCamera(code: Int, description: String?) {}

  override fun onGetRecordStatus(actualRecordingTime: Int, duration: Int, recordingStatus: Int) {}

  override fun onPermissionFailed(code: Int, description: String?) {}

  override fun onPrepared(code: Int, description: String?) {}

  override fun onRecordBegin(code: Int, description: String?) {
    timer.start()
    statusState.value = RecordStatus.Recording
  }

  override fun onRecordEnd(result: Int, resultInfo: String?) {
    // A result below 1 means no segment is added and the status goes back to Stop.
    if (result < 1) {
      coroutineScope.launch {
        statusState.value = RecordStatus.Stop
        events.emit(ScreenState.Failure(message = "record error"))
      }
      return
    }
    timer.finish(currentCacheFilePath)
    // A segment that cannot be wrapped is dropped and reported as a failure, and the export merges
    // only the rest.
    try {
      mediaObjects.add(MediaFactory.createMedia(currentCacheFilePath))
    } catch (e: Throwable) {
      coroutineScope.launch { events.emit(ScreenState.Failure(message = e.message ?: "record error")) }
    }
    if (stopPending) {
      toggleRecording()
    } else {
      // A plain stop through stopRecord leaves the collected segments in place, ready to be
      // resumed or exported.
      statusState.value = RecordStatus.Pause
    }
  }

  override fun onRecordFailed(code: Int, description: String?) {
    timer.finish(currentCacheFilePath)
    coroutineScope.launch {
      statusState.value = RecordStatus.Stop
      events.emit(ScreenState.Failure(message = "record error"))
    }
  }

  override fun onScreenShot(result: Int, path: String?) {
    // A failed or pathless shot produces no event at all.
    if (result == 1 && !path.isNullOrEmpty()) {
      coroutineScope.launch { events.emit(ScreenState.Success(RecordType.Photo, path)) }
    }
  }

  fun startCountdown() {
    coroutineScope.launch {
      statusState.value = RecordStatus.Preparing
      // Polls every 10 ms until the recorder is no longer preparing.
      while (RecorderCore.isPreparing()) {
        CoroutineDelay.delay(10L)
      }
      var second = countdownState.value.second
      // Each second shows the number for 500 ms and then -1 for 500 ms. For a value of 3 this
      // emits 3, -1, 2, -1, 1, -1 over about three seconds before recording starts.
      while (second > 0) {
        events.emit(ScreenState.Countdown(second))
        CoroutineDelay.delay(500L)
        events.emit(ScreenState.Countdown(-1))
        CoroutineDelay.delay(500L)
        second -= 1
      }
      beginRecord()
    }
  }

  /**
   * Cycles Zero to Three to Nine and back to Zero. Any other value is left unchanged.
   */
  fun cycleCountdown() {
    when (countdownState.value) {
      CountdownType.Zero -> countdownState.value = CountdownType.Three
      CountdownType.Three -> countdownState.value = CountdownType.Nine
      CountdownType.Nine -> countdownState.value = CountdownType.Zero
      else -> Unit
    }
  }

  // 停止并中止录制
  fun stopRecord() {
    RecorderCore.stopRecord()
  }

  // 判断SD卡空间是否足够
  fun hasEnoughSpace(): Boolean {
    if (!StorageSpace.hasEnoughSpace(AppDirectories.getSubDir())) {
      coroutineScope.launch { events.emit(ScreenState.Failure(message = "SD size error")) }
      return false
    }
    return true
  }

  // 生成新的缓存文件并开始录制
  fun beginRecord() {
    // Each segment gets a new file, so earlier segments in mediaObjects are never overwritten.
    currentCacheFilePath = PathUtils.getMp4FileNameForSdcard()
    RecorderCore.startRecord(currentCacheFilePath)
  }
}
