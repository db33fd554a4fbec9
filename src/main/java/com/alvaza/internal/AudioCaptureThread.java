/*
 * Runs a capture loop on its own thread that reads PCM from up to two AudioRecord instances, or
 * builds silent buffers paced by elapsed time when there is no capture source, and hands each pass
 * to a Recorder for encoding and to an optional PcmDataCallback. configure sets the format and
 * builds the records, startCapture starts them and the thread, and stopCapture waits for run() to
 * finish before releasing them. The micRecord monitor carries the start and end handshakes, while
 * this object's monitor parks the loop during a recorder pause. switchCaptureMode can tear down
 * and rebuild the records for another mode.
 */
package com.alvaza.internal;

import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;

import com.alvaza.base.lib.utils.LogUtil;

public class AudioCaptureThread extends Thread {
	/**
	 * Main record: in internal or combined mode on API 29 and above it captures media playback
	 * through the projection, otherwise it reads the CAMCORDER source; its monitor is also the
	 * lock for the start and end handshakes.
	 */
	private AudioRecord micRecord = null;
	/**
	 * Second record, created only in combined mode; it reads the CAMCORDER source and its data
	 * goes through the mix path.
	 */
	private AudioRecord projectionRecord = null;
	/**
	 * Loop flag; startCapture sets it before start() so the first check in run() sees true.
	 */
	private Boolean running = false;
	private int bufferSize = 0;
	private final int sourceMode = MediaRecorder.AudioSource.MIC;
	private int frameIntervalMs = 25;
	/**
	 * With 25 the silence loop sleeps 1000 / 25 = 40 ms per pass.
	 */
	private int sleepMs = 1000 / frameIntervalMs;
	private MediaProjection projection;
	private Handler handler;
	private int generation = 0;
	private int audioEncoding;
	private int channelMask;
	private Recorder recorder;
	private int sampleRate;
	private int channelCount;
	private double micVolume = 1;
	private double projectionVolume = 1;
	/**
	 * Capture modes; createAudioRecord falls back to MODE_MICROPHONE when playback capture cannot
	 * be set up.
	 */
	private static final int MODE_NONE = 0;
	private static final int MODE_MICROPHONE = 1;
	private static final int MODE_INTERNAL = 2;
	private static final int MODE_COMBINE = 3;
	private int mode = MODE_NONE;
	private boolean hasCaptureSource = false;
	/**
	 * Sample rate times encode channels, e.g. 44100 × 2 = 88200; the per-second target for
	 * generated silence.
	 */
	private int bytesPerSecond = 0;
	private AudioConfig2 config;
	private PcmDataCallback dataCallback;
	/**
	 * Start of the current timing slice; getAudioTime measures from here, and preCost holds
	 * milliseconds accumulated before the latest pause.
	 */
	private long startTime = 0;
	private int preCost = 0;
	// 无采集源时累计生成的静音采样数
	private long mockPcmTotal;
	/**
	 * Samples produced on the main and mix paths since run() began; the silence branches subtract
	 * these from the elapsed-time target.
	 */
	private long pcmTotalSource;
	private long pcmTotalInternal;
	/** Set under micRecord by run() before each notify, so a wait that starts late still sees it. */
	private boolean runStarted;
	/**
	 * Set under micRecord at the end of run(); stopCapture waits for it before releasing the
	 * records.
	 */
	private boolean runEnded;

	private void setRunning(boolean status) {
		synchronized (running) {
			running = status;
		}
	}

	public void setProjectionVolume(double value) {
		projectionVolume = value;
	}


	/**
	 * Starts the records before the thread so the first read finds them recording, and sets the
	 * flag before start() so the loop runs. With a capture source it then blocks on micRecord
	 * until run() has raised its priority and set runStarted.
	 */
	public void startCapture() {

		if (micRecord != null)
			startRecording();
		setRunning(true);
		start();
		if (hasCaptureSource) {
			synchronized (micRecord) {

				try {
					while (!runStarted) micRecord.wait();
				} catch (InterruptedException ignored) {
				}
			}
		}

	}

	public AudioCaptureThread() {
	}


	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setMicVolume(double value) {
		micVolume = value;
	}

	public void setDataCallback(PcmDataCallback callback) {
		this.dataCallback = callback;
	}

	/**
	 * Must run before startCapture, since run() sizes its buffers from bufferSize. For MODE_NONE
	 * no record is built and the loop produces silence; any other mode builds the records but does
	 * not start them.
	 */
	public void configure(AudioConfig2 config, int mode, MediaProjection projection) throws UnsupportedOperationException {

		audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
		channelMask = AudioFormat.CHANNEL_IN_STEREO;


		// 16-bit unless the bit depth is 8, stereo unless encode channels is 1.
		if (config.getBitDepth() == 8) {
			audioEncoding = AudioFormat.ENCODING_PCM_8BIT;
		}
		if (config.getEncodeChannels() == 1) {
			channelMask = AudioFormat.CHANNEL_IN_MONO;
		}
		generation = 0;
		this.config = config;
		this.projection = projection;

		// Minimum buffer for this rate and format; run() uses it as the short count of each read.
		bufferSize = AudioRecord.getMinBufferSize(config.getSampleRate(), channelMask, audioEncoding);

		bytesPerSecond = config.getSampleRate() * this.config.getEncodeChannels();

		sampleRate = config.getSampleRate();
		channelCount = config.getEncodeChannels();

		this.mode = mode;
		if (this.mode == MODE_NONE) {
			hasCaptureSource = false;
			generation++;

		} else {

			createAudioRecord(mode);
			hasCaptureSource = true;
		}

	}

	public void setRecorder(Recorder recorder) {
		this.recorder = recorder;
	}


	/**
	 * Clears the flag, wakes a loop parked on pause, then waits until run() sets runEnded, so the
	 * records are not stopped during a read. The records are released even when the thread was not
	 * running.
	 */
	public void stopCapture() {
		if (isRunning()) {
			setRunning(false);
			notifyWaiters();
			if (micRecord != null) {
				synchronized (micRecord) {
					try {
						while (!runEnded) micRecord.wait();
					} catch (InterruptedException ignored) {
					}
				}
			}
		}
		releaseRecords();
	}


	/**
	 * The main buffer goes to onMicData in microphone mode and to onPlaybackData in internal or
	 * combined mode, then to audioEncodeAndTransmit; the second buffer goes to onMicData only in
	 * combined mode and is mixed in with index 1 at micVolume. Callbacks get copies because the
	 * loop reuses its read buffers on the next pass.
	 */
	private void dispatchPcm(int nMicPCMReadNum, short[] pMicPCMData, int nInternalPCMReadNum, short[] pInternalPCMData) {
		if (nMicPCMReadNum > 0) {
			if (dataCallback != null) {

				if (mode == MODE_MICROPHONE) {
					dataCallback.onMicData(copyPcm(pMicPCMData), nMicPCMReadNum);

				} else if (mode == MODE_COMBINE || mode == MODE_INTERNAL) {
					dataCallback.onPlaybackData(copyPcm(pMicPCMData), nMicPCMReadNum);

				}
			}
			recorder.audioEncodeAndTransmit(pMicPCMData, nMicPCMReadNum);
		}
		if (nInternalPCMReadNum > 0) {

			if (dataCallback != null && mode == MODE_COMBINE) {
				dataCallback.onMicData(copyPcm(pInternalPCMData), nInternalPCMReadNum);
			}

			recorder.audioMixEncodeAndTransmit(pInternalPCMData, nInternalPCMReadNum, 1, micVolume, sampleRate, channelCount);
		}

	}

	private short[] copyPcm(short[] pMicPCMData) {
		short[] copy = new short[pMicPCMData.length];
		System.arraycopy(pMicPCMData, 0, copy, 0, pMicPCMData.length);
		return copy;
	}

	/**
	 * Does nothing when the mode is unchanged. Otherwise releases the current records and, for a
	 * mode other than MODE_NONE, builds and starts new ones with the given projection, then sets
	 * the main volume for that mode; MODE_NONE leaves hasCaptureSource cleared, so the loop turns
	 * to generated silence.
	 */
	public void switchCaptureMode(int mode, MediaProjection project) {
		if (mode != this.mode) {
			if (mode == MODE_NONE) {
				resetCapture();

			} else {
				resetCapture();
				projection = project;
				createAudioRecord(mode);
				startRecording();
				hasCaptureSource = true;
			}
			this.mode = mode;
			if (mode != MODE_NONE)
				updateVolumes();

		}

	}

	private boolean isRunning() {
		synchronized (running) {

			return running;
		}
	}

	/**
	 * Playback capture needs API 29 (Q) and a projection-based configuration matching USAGE_MEDIA;
	 * below that, or in microphone mode, the record reads CAMCORDER and the mode is forced to
	 * MODE_MICROPHONE.
	 */
	private void createAudioRecord(int mMode) {
		mode = mMode;
		int apiLevel = Build.VERSION.SDK_INT;
		AudioRecord.Builder builder = new AudioRecord.Builder()
				.setAudioFormat(new AudioFormat.Builder()
						.setEncoding(audioEncoding)
						.setSampleRate(config.getSampleRate())
						.setChannelMask(channelMask)

						.build())
				.setBufferSizeInBytes(bufferSize);

		if (apiLevel >= Build.VERSION_CODES.Q && (mMode == MODE_INTERNAL || mMode == MODE_COMBINE)) {
			AudioPlaybackCaptureConfiguration.Builder configurationBuilder = new AudioPlaybackCaptureConfiguration.Builder(
					projection);
			configurationBuilder.addMatchingUsage(android.media.AudioAttributes.USAGE_MEDIA);
			builder.setAudioPlaybackCaptureConfig(configurationBuilder.build());
			// Combined mode adds a second record from CAMCORDER, mixed in by the loop.
			if (mMode == MODE_COMBINE) {
				createProjectionRecord();
			}

		} else {
			mode = MODE_MICROPHONE;
			builder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);

		}
		micRecord = builder.build();

	}

	private void createProjectionRecord() {
		projectionRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, sampleRate, channelMask, audioEncoding, bufferSize);

	}

	/**
	 * Needs micRecord to be built first; projectionRecord exists only in combined mode.
	 */
	private void startRecording() {

		micRecord.startRecording();
		if (projectionRecord != null)
			projectionRecord.startRecording();

	}


	/**
	 * Wakes run() when it is waiting on this during a recorder pause.
	 */
	private void notifyWaiters() {
		synchronized (this) {
			notifyAll();
		}
	}

	/**
	 * Clears the capture source and resets the silence counter before the records are released, so
	 * the next pass of the loop takes the silence branch.
	 */
	private void resetCapture() {
		hasCaptureSource = false;
		generation++;
		mockPcmTotal = 0;
		releaseRecords();
	}

	/**
	 * Stops and releases each record and nulls its field, so a second call does nothing.
	 */
	private synchronized void releaseRecords() {

		if (micRecord != null) {
			micRecord.stop();
			micRecord.release();
			micRecord = null;
		}
		if (projectionRecord != null) {
			projectionRecord.stop();
			projectionRecord.release();
			projectionRecord = null;
		}

	}


	/**
	 * 继续暂停中的录制
	 */
	public boolean resumeRecorder() {
		// Acts only on a recording that is paused: restarts the timing slice and wakes the loop;
		// returns false otherwise.
		if (recorder != null && recorder.isRecording() && recorder.isPaused()) {
			recorder.resume();


			startTime = System.currentTimeMillis();

			notifyWaiters();
			return true;
		}
		return false;

	}

	/**
	 * Main volume is micVolume in microphone mode and projectionVolume in internal or combined
	 * mode; nothing is set for MODE_NONE or when there is no recorder.
	 */
	public void updateVolumes() {
		if (recorder != null) {
			if (mode == MODE_MICROPHONE) {
				recorder.setMainVolume(micVolume);

			} else if (mode == MODE_INTERNAL) {
				recorder.setMainVolume(projectionVolume);
			} else if (mode == MODE_COMBINE) {
				recorder.setMainVolume(projectionVolume);
			}
		}
	}


	/**
	 * 暂停录制
	 */
	public boolean pauseRecorder() {
		// Folds elapsed time into preCost and restarts the slice. Example: pausing after 3000 ms
		// sets preCost to 3000; after resume and a further 2000 ms, getRecTime returns 3000 + 2000
		// = 5000, leaving out the paused span.
		if (recorder != null && recorder.isRecording() && !recorder.isPaused()) {
			recorder.pause();

			preCost = getRecTime();
			startTime = System.currentTimeMillis();

			return true;
		}
		return false;
	}


	public int getRecTime() {
		return preCost + getAudioTime();
	}

	/**
	 * 获取分片录音时间
	 */
	public int getAudioTime() {
		// Milliseconds since startTime, which run(), pauseRecorder and resumeRecorder reset.
		long cost = System.currentTimeMillis() - startTime;

		return (int) cost;
	}

	public boolean isCapturing() {
		return running;
	}


	public boolean isRecorderPaused() {
		return recorder != null && recorder.isPaused();
	}

	/**
	 * Raises the thread to urgent-audio priority and signals startCapture, then loops until the
	 * flag clears. Each pass either reads from the records or sleeps and builds silence, passes
	 * the buffers on while the recorder is recording, and adds the counts to the running totals.
	 */
	@Override
	public void run() {

		short[] pMicPCMData = new short[bufferSize];
		int nMicPCMReadNum = 0;

		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		if (micRecord != null) {
			synchronized (micRecord) {
				runStarted = true;
				micRecord.notifyAll();
			}
		}
		preCost = 0;
		startTime = System.currentTimeMillis();
		short[] pInternalPCMData = new short[bufferSize];
		int nInternalPCMReadNum = 0;
		pcmTotalSource = 0;
		pcmTotalInternal = 0;
		mockPcmTotal = 0;
		// 读取失败时沿用上一次的数据
		short[] micData = null;
		short[] internalData = null;
		long nAudioFrame = 0;

		while (isRunning()) {

			// Waits on this until resumeRecorder or stopCapture calls notifyWaiters. Both change
			// their state before they notify, so it is checked again under the lock.
			if (recorder.isPaused()) {
				try {
					synchronized (this) {
						if (recorder.isPaused() && isRunning()) wait();
					}
				} catch (InterruptedException ignored) {
				}
				// continue re-checks the flag, so stopCapture also ends a paused loop.
				continue;
			}
			if (hasCaptureSource) {

				try {
					nMicPCMReadNum = micRecord.read(pMicPCMData, 0, bufferSize);
					if (nMicPCMReadNum <= 0) {
						// 首帧读取失败时结束采集
						if (nAudioFrame == 0) {
							break;
						}
					}
					micData = pMicPCMData;

				} catch (Exception e) {
					// Requires setHandler when a capture source is used; after a thrown read the
					// count from the previous pass is reused.
					handler.sendEmptyMessage(-100);
				}

				// Read into a local so a release that nulls the field is not seen between the
				// check and the read.
				AudioRecord internalRecord = projectionRecord;
				if (internalRecord != null) {
					try {
						nInternalPCMReadNum = internalRecord.read(pInternalPCMData, 0, bufferSize);
						internalData = pInternalPCMData;
					} catch (Exception e) {
						nInternalPCMReadNum = 0;
					}
				} else {
					// Without a second record the mix path gets silence: the target is elapsed ms
					// × bytesPerSecond / 1000 minus what was already produced, at least 1.
					// Example: 8000 per second, 500 ms elapsed and 3600 produced gives 4000 - 3600
					// = 400.
					int cost = getAudioTime();
					long nDstPos = 0;
					if (cost > 0)
						nDstPos = (long) (bytesPerSecond * (cost / 1000f));
					nInternalPCMReadNum = Math.max(1, (int) (nDstPos - pcmTotalInternal));
					internalData = new short[nInternalPCMReadNum];
				}

			} else {

				try {
					// Paces the silence loop at sleepMs, 40 ms by default.
					Thread.sleep(sleepMs);
				} catch (InterruptedException ignored) {
				}

				int cost = getAudioTime();
				long nDstPos = 0;
				if (cost > 0)
					nDstPos = (long) (bytesPerSecond * (cost / 1000f));
				// Both paths use the same elapsed-time target, each minus its own total.
				nMicPCMReadNum = Math.max(1, (int) (nDstPos - pcmTotalSource));
				micData = new short[nMicPCMReadNum];
				nInternalPCMReadNum = Math.max(1, (int) (nDstPos - pcmTotalInternal));
				internalData = new short[nInternalPCMReadNum];
				mockPcmTotal += nMicPCMReadNum;

			}
			LogUtil.d("AudioRecordThread", "AudioRecordThread: nAudioFrame: " + nAudioFrame + "   nPCMReadedNum：" + nMicPCMReadNum + " =? " + bufferSize);
			// Buffers are passed on only while recording, but the totals grow either way.
			if (recorder.isRecording())
				dispatchPcm(nMicPCMReadNum, micData, nInternalPCMReadNum, internalData);

			pcmTotalSource += nMicPCMReadNum;
			pcmTotalInternal += nInternalPCMReadNum;

			nAudioFrame++;
		}


		// Pairs with the wait in stopCapture, which is made only when micRecord is non-null.
		if (micRecord != null) {
			synchronized (micRecord) {
				runEnded = true;
				micRecord.notifyAll();
			}

		}
	}

}
