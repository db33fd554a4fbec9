/*
 * Adds properties that tell whether a RecordType is the Video or Photo constant.
 */
package app.media7

import mod.veve.filming.types.RecordType

val RecordType.isVideo get() = this == RecordType.Video
val RecordType.isPhoto get() = this == RecordType.Photo
