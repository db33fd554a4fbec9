/*
 * Formats counts, picks a display date for a media path, and applies paired slide transitions to
 * activities. For paths with a particular prefix the date comes from the content resolver, and for
 * other paths from the file's modification time. The last path segment is the fallback whenever
 * neither yields a value.
 */
@file:JvmName("MediaUtils")

package app.util

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.blankj.utilcode.util.TimeUtils
import com.velvaro.makerpower.globallibrary.R

import strings.StringDecoder

import java.io.File
import java.util.Locale

/**
 * Picks a divisor of 1, 1000, 1000000 or 1000000000 by size band and formats the quotient with a
 * pattern built around digits. For example, 1500 becomes 1.5 formatted plus the thousands suffix.
 * Counts at or below zero return a fixed string.
 */
fun Long.formatCount(digits: Int): String {
    return if (this <= 0) StringDecoder.decode("", "")
    else if (this < 1000) String.format(
        Locale.ENGLISH,
        StringDecoder.decode("", "") + digits + "",
        toDouble()
    ) + ""
    else if (this < 1000000) String.format(
        Locale.ENGLISH,
        StringDecoder.decode("", "") + digits + "",
        toDouble() / 1000
    ) + StringDecoder.decode("", "")
    else if (this < 1000000000) String.format(
        Locale.ENGLISH,
        StringDecoder.decode("", "") + digits + "",
        toDouble() / 1000000
    ) + StringDecoder.decode("", "")
    else String.format(
        Locale.ENGLISH,
        StringDecoder.decode("", "") + digits + "",
        toDouble() / 1000000000
    ) + StringDecoder.decode("", "")
}

fun Activity.overridePushLeft() {
    overridePendingTransition(R.transition.activity_push_left_in, R.transition.activity_push_left_out)
}


fun getMediaDisplayDate(context: Context, mediaPath: String): String {
    // If the separator is absent, lastIndexOf gives -1, so the whole path is kept.
    val display =
        mediaPath.substring(mediaPath.lastIndexOf(StringDecoder.decode("", "")) + 1)

    var cursor: Cursor? = null
    if (mediaPath.startsWith(StringDecoder.decode("", ""))) {
        val columns = arrayOf(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        try {
            cursor = context.contentResolver.query(Uri.parse(mediaPath), columns, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val dateTakenColumnIdx = cursor.getColumnIndex(StringDecoder.decode("", ""))
                val date: String
                if (dateTakenColumnIdx > -1) {
                    // The stored value is treated as seconds and scaled to milliseconds, e.g.
                    // 1700000000 becomes 1700000000000.
                    val datetime = cursor.getLong(dateTakenColumnIdx) * 1000
                    date = TimeUtils.millis2String(datetime, StringDecoder.decode("", ""))
                } else {
                    // Without the first column, the second is returned as raw text, and a missing
                    // column throws into the fallback.
                    val dateTakenLabel = cursor.getColumnIndexOrThrow(StringDecoder.decode("", ""))
                    date = cursor.getString(dateTakenLabel)
                }
                return date
            }
        } catch (e: Exception) {
            // fall back to the name taken from the path
        } finally {
            // Also runs after the early return above, so the cursor is closed on every exit.
            cursor?.close()
        }
    } else {
        try {
            val datetime = TimeUtils.millis2String(File(mediaPath).lastModified(), StringDecoder.decode("", ""))
            if (datetime?.isNotEmpty() == true) return datetime
        } catch (ex: Exception) {
            // fall back to the name taken from the path
        }
    }
    return display
}

fun Activity.overridePushRight() {
    overridePendingTransition(R.transition.activity_push_right_in, R.transition.activity_push_right_out)
}
