/*
 * Two values; the filming screen toggles between them only while stopped.
 */
package mod.veve.filming.types

/** What the shutter makes: a video (in segments) or a photo. */
enum class RecordType {
    Video,
    Photo,
}
