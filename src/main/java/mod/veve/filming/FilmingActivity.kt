/*
 * Runs the filming screen. onCreate builds the RecordController, binds the buttons and the filter
 * list, starts observe(), then either prepares the recorder or opens the permission screen. Clicks
 * only call into the controller, and every visible change comes back through the controller's
 * flows, so the views follow its state. The permission path spans onStop and onResume:
 * askPermission remembers what it asked, onStop marks that the screen was left, and onResume
 * checks the result on return, then asks for the next permission, prepares the recorder or closes.
 */
package mod.veve.filming

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.state.ScreenState
import com.alvaza.recorder.api.RecorderConfig
import com.alvaza.recorder.api.RecorderCore
import concurrency.LifecycleScope
import download.DownloadRegistry
import kotlinx.coroutines.launch
import lib.veve.permission.PermissionActivity
import lib.veve.permission.api.PermissionActivityMessage
import mod.veve.filming.status.RecordStatus
import mod.veve.filming.types.CountdownType
import mod.veve.filming.types.RecordType
import mod.veve.filming.viewmodels.FilterViewModel
import net.dalrivio.publik.VideoPreviewActivity
import r6.PermissionChecks
import recorder.RecordController
import uimodel.FilterListItem

/**
 * Filming: records video in segments (the record button starts and pauses a segment, after the chosen countdown),
 * then the done button merges them into one video, which opens in the preview; in photo mode the button takes a
 * picture. Camera filters come from [FilterViewModel]. Without the camera or microphone permission the permission
 * screen explains and asks first.
 */
class FilmingActivity : AppCompatActivity() {

    /**
     * Public to read but set only in onCreate; reading it before onCreate throws, since it is
     * lateinit.
     */
    lateinit var controller: RecordController
        private set
    private lateinit var filters: FilterViewModel
    private val filterAdapter = FilterAdapter()
    /**
     * Guards prepareRecorder so the recorder config and prepare call run once per activity,
     * whichever path reaches it.
     */
    private var prepared = false
    /**
     * The permission the permission screen was opened for, or null when nothing is pending.
     */
    private var askedPermission: String? = null
    /**
     * Set in onStop while a permission is pending, so onResume can tell a return from that screen
     * from the resume right after onCreate.
     */
    private var leftForPermission = false

    private lateinit var recordButton: View
    private lateinit var doneButton: View
    private lateinit var modeText: TextView
    private lateinit var countdownButton: TextView
    private lateinit var countdownText: TextView
    private lateinit var timeText: TextView
    private lateinit var messageText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.filming_activity)
        controller = RecordController(applicationContext, LifecycleScope(lifecycleScope))
        // ViewModelProvider keeps the same FilterViewModel across configuration changes, unlike
        // the controller, which each onCreate builds anew.
        filters = ViewModelProvider(this)[FilterViewModel::class.java]

        recordButton = ActivityCompat.requireViewById(this, R.id.filming_record)
        doneButton = ActivityCompat.requireViewById(this, R.id.filming_done)
        modeText = ActivityCompat.requireViewById(this, R.id.filming_mode)
        countdownButton = ActivityCompat.requireViewById(this, R.id.filming_countdown_button)
        countdownText = ActivityCompat.requireViewById(this, R.id.filming_countdown)
        timeText = ActivityCompat.requireViewById(this, R.id.filming_time)
        messageText = ActivityCompat.requireViewById(this, R.id.filming_message)

        ActivityCompat.requireViewById<View>(this, R.id.filming_close).setOnClickListener { finish() }
        ActivityCompat.requireViewById<View>(this, R.id.filming_switch).setOnClickListener { RecorderCore.switchCamera() }
        ActivityCompat.requireViewById<View>(this, R.id.filming_clear_filter).setOnClickListener { filters.clearFilter() }
        recordButton.setOnClickListener { onRecordClick() }
        doneButton.setOnClickListener { onDoneClick() }
        // The mode only switches while stopped, so a recording under way or paused keeps its type.
        modeText.setOnClickListener {
            if (controller.status.value == RecordStatus.Stop) {
                val next = if (controller.recordType.value == RecordType.Video) RecordType.Photo else RecordType.Video
                controller.setRecordType(next)
            }
        }
        countdownButton.setOnClickListener { controller.cycleCountdown() }

        val filterList = ActivityCompat.requireViewById<RecyclerView>(this, R.id.filming_filters)
        filterList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        filterList.adapter = filterAdapter

        // observe() runs before the permission check, so the views are bound whether the recorder
        // is prepared now or after the permission screen.
        observe()
        if (missingPermission() == null) {
            prepareRecorder()
        } else {
            askPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        val asked = askedPermission ?: return
        // Decides only when coming back from the permission screen.
        if (!leftForPermission) return
        leftForPermission = false
        // Example: with neither permission granted, camera is asked first; once it is granted,
        // missingPermission returns the microphone and the screen opens again before the recorder
        // is prepared.
        if (PermissionChecks.isGranted(this, asked)) {
            askedPermission = null
            if (missingPermission() == null) prepareRecorder() else askPermission()
        } else {
            // The permission screen was closed without granting: filming cannot go on.
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // The screen opened by askPermission stops this activity, and that is what marks the later
        // resume as a return from it.
        if (askedPermission != null) {
            leftForPermission = true
        }
        // Only a running segment is stopped when the screen stops; Pause and Stop are left as they
        // are here.
        if (controller.status.value == RecordStatus.Recording) {
            controller.stopRecord()
        }
    }

    /** The first of camera and microphone that is not granted, or null. */
    fun missingPermission(): String? =
        REQUIRED.firstOrNull { !PermissionChecks.isGranted(this, it) }

    private fun askPermission() {
        // When everything is already granted, this returns without opening the screen or setting
        // askedPermission.
        val permission = missingPermission() ?: return
        askedPermission = permission
        startActivity(permissionIntent(this, permission))
    }

    private fun prepareRecorder() {
        if (prepared) return
        prepared = true
        RecorderCore.setRecorderConfig(RecorderConfig())
        RecorderCore.prepare(ActivityCompat.requireViewById<ViewGroup>(this, R.id.filming_preview), controller)
    }

    private fun onRecordClick() {
        // In photo mode the button always takes a photo, whatever the status.
        if (controller.recordType.value == RecordType.Photo) {
            controller.takePhoto()
            return
        }
        // Recording stops the segment and Preparing ignores the click. Stop and Pause start a new
        // segment, but only when hasEnoughSpace() is true; otherwise the click does nothing here.
        when (controller.status.value) {
            RecordStatus.Recording -> controller.stopRecord()
            RecordStatus.Preparing -> Unit
            else -> if (controller.hasEnoughSpace()) {
                // Zero begins at once; Three and Nine go through startCountdown first.
                if (controller.countdown.value == CountdownType.Zero) controller.beginRecord() else controller.startCountdown()
            }
        }
    }

    private fun onDoneClick() {
        // Merges the recorded segments; while a segment runs, it is stopped first and then merged.
        if (controller.status.value == RecordStatus.Pause || controller.status.value == RecordStatus.Recording) {
            controller.toggleRecording()
        }
    }

    private fun observe() {
        // collect suspends until its flow ends, so each flow gets its own coroutine; a second
        // collect in the same launch would wait for the first flow to end.
        lifecycleScope.launch {
            controller.eventFlow.collect { onEvent(it) }
        }
        lifecycleScope.launch {
            controller.status.collect { status ->
                recordButton.isSelected = status == RecordStatus.Recording
                // These flags mirror the click guards: the done button is enabled exactly when
                // onDoneClick acts, and the mode text exactly when the mode click acts.
                doneButton.isEnabled = status == RecordStatus.Pause || status == RecordStatus.Recording
                modeText.isEnabled = status == RecordStatus.Stop
            }
        }
        lifecycleScope.launch {
            controller.recordType.collect { type ->
                modeText.setText(if (type == RecordType.Video) R.string.filming_mode_video else R.string.filming_mode_photo)
            }
        }
        lifecycleScope.launch {
            // Shows the enum's second, so Three fills in 3.
            controller.countdown.collect { countdownButton.text = getString(R.string.filming_countdown_seconds, it.second) }
        }
        lifecycleScope.launch {
            controller.elapsedTimeFlow.collect { ms -> timeText.text = formatTime(ms) }
        }
        lifecycleScope.launch {
            // Each emission replaces the whole list and the selected position together.
            filters.filterItemsFlow.collect { (items, position) -> filterAdapter.submit(items, position) }
        }
        lifecycleScope.launch {
            // Redraws only the row at that position.
            filters.positionFlow.collect { filterAdapter.notifyItemChanged(it) }
        }
    }

    private fun onEvent(state: ScreenState) {
        when (state) {
            is ScreenState.Countdown -> {
                // The number shows while seconds are above zero and hides when an event with zero
                // arrives.
                countdownText.visibility = if (state.seconds > 0) View.VISIBLE else View.GONE
                countdownText.text = state.seconds.toString()
            }
            is ScreenState.Processing -> {
                messageText.visibility = View.VISIBLE
                messageText.setText(state.messageRes)
            }
            is ScreenState.Success -> {
                messageText.visibility = View.GONE
                if (state.recordType == RecordType.Video) {
                    // A finished video opens in the preview; a photo only shows its saved path in
                    // a toast.
                    VideoPreviewActivity.start(this, state.path)
                } else {
                    Toast.makeText(this, getString(R.string.filming_photo_saved, state.path), Toast.LENGTH_SHORT).show()
                }
            }
            is ScreenState.Failure -> {
                messageText.visibility = View.GONE
                // A failure with no message still shows a toast, with empty text.
                Toast.makeText(this, state.message ?: "", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private inner class FilterAdapter : RecyclerView.Adapter<FilterAdapter.Holder>() {
        private var items: List<FilterListItem> = emptyList()
        /**
         * -1 marks no row as selected, since no position equals it.
         */
        private var selected = -1

        fun submit(list: List<FilterListItem>, position: Int) {
            items = list
            selected = position
            // The whole list is redrawn because both the items and the selection may have changed.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context)
            // setPadding takes pixels, so the 24 is not scaled by screen density.
            text.setPadding(24, 0, 24, 0)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.text.text = item.name
            holder.text.isSelected = position == selected
            // Filters not yet downloaded show at half opacity.
            holder.text.alpha = if (DownloadRegistry.isDownloaded(item.url)) 1f else 0.5f
            holder.text.setOnClickListener {
                // The position is read at click time, since the row may have moved after it was
                // bound.
                val at = holder.bindingAdapterPosition
                // A downloaded filter is applied; otherwise the click starts its download.
                if (DownloadRegistry.isDownloaded(item.url)) filters.applyFilter(at) else filters.downloadFilter(at)
            }
        }

        override fun getItemCount(): Int = items.size

        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)
    }

    companion object {
        @JvmField
        val REQUIRED = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FilmingActivity::class.java))
        }

        /** The permission screen's intent for [permission], with the explanation the filming screen gives. */
        @JvmStatic
        fun permissionIntent(activity: Activity, permission: String): Intent {
            // Only CAMERA gets the camera texts and icon; any other permission, here the
            // microphone, gets the recording ones.
            val message = if (permission == Manifest.permission.CAMERA) {
                PermissionActivityMessage(
                    R.string.filming_title_camera_permission, R.string.filming_desc_camera_permission,
                    android.R.drawable.ic_menu_camera, R.string.filming_turn_on_camera,
                )
            } else {
                PermissionActivityMessage(
                    R.string.filming_title_record_permission, R.string.filming_desc_record_permission,
                    android.R.drawable.ic_btn_speak_now, R.string.filming_turn_on_recording,
                )
            }
            // The permission travels under key-permission and the explanation under param_message.
            return Intent(activity, PermissionActivity::class.java)
                .putExtra("key-permission", permission)
                .putExtra("param_message", message)
        }

        /** Recorded length as m:ss. */
        @JvmStatic
        fun formatTime(ms: Long): String {
            // Integer division drops the remainder: 75500 ms is 75 s, shown as 1:15; minutes don't
            // wrap, so an hour shows as 60:00.
            val seconds = ms / 1000
            return "%d:%02d".format(seconds / 60, seconds % 60)
        }
    }
}
