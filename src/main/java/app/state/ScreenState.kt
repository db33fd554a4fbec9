/*
 * Models the possible states of a screen as a closed set: a countdown, a finished result, a
 * failure or a processing step. Each subclass overrides equals, hashCode and toString over its own
 * fields. Two instances holding the same values therefore compare equal and hash alike, even
 * though they are plain classes rather than data classes.
 */
package app.state

import androidx.annotation.StringRes

import mod.veve.filming.types.RecordType

/**
 * Sealed, so a when over a ScreenState can cover every subclass without an else branch.
 */
sealed class ScreenState {

    class Countdown(val seconds: Int) : ScreenState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Countdown) return false

            return seconds == other.seconds
        }

        override fun hashCode(): Int {
            return seconds.hashCode()
        }

        override fun toString(): String {
            return "Countdown(second=$seconds)"
        }
    }

    /**
     * Equality requires both recordType and path to match.
     */
    class Success(val recordType: RecordType, val path: String) : ScreenState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (recordType != other.recordType) return false
            if (path != other.path) return false

            return true
        }

        override fun hashCode(): Int {
            var result = recordType.hashCode()
            // Mixes in the path hash with the factor 31, the same scheme generated data classes
            // use.
            result = 31 * result + path.hashCode()
            return result
        }

        override fun toString(): String {
            return "Success(type=$recordType, path=$path)"
        }
    }

    /**
     * With both defaults, Failure() equals Failure(0, null) and hashes to 0, because a null
     * message contributes 0.
     */
    class Failure(
        val code: Int = 0,
        val message: String? = null,
    ) : ScreenState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false

            if (code != other.code) return false
            if (message != other.message) return false

            return true
        }

        override fun hashCode(): Int {
            var result = code.hashCode()
            result = 31 * result + (message?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Failed(code=$code, message=$message)"
        }
    }

    class Processing(@StringRes val messageRes: Int) : ScreenState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Processing) return false

            return messageRes == other.messageRes
        }

        override fun hashCode(): Int {
            // The resource id itself serves as the hash, consistent with equality on that single
            // field.
            return messageRes
        }

        override fun toString(): String {
            return "Processing(message=$messageRes)"
        }
    }
}
