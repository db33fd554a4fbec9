package mod.veve.filming.status

/** The recorder's state as the filming screen shows it. */
enum class RecordStatus {
    /** Nothing recorded yet, or the recording was ended. */
    Stop,

    /** Waiting for the camera, then counting down. */
    Preparing,

    /** A segment is being recorded. */
    Recording,

    /** Between segments: what was recorded is kept for the next segment and the merge. */
    Pause,
}
