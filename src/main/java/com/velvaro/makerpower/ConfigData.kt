/*
 * Holds a flat set of boolean, integer, float, double, string and RectF settings in public mutable
 * properties and carries them between Android components as a Parcelable. writeToParcel emits
 * every field in one fixed sequence, and readFromParcel consumes that same sequence into an
 * existing instance. Together the two methods are the whole wire format, so they must always be
 * edited in lockstep. CREATOR links them by filling a freshly constructed object. The is- and
 * get-prefixed read-only properties only pass through the current values of the backing vars.
 */
package com.velvaro.makerpower

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

import crypto.StringCipher

/**
 * No property validates its input, so any value a caller assigns is written to the parcel exactly
 * as it is, including negative counts or null strings.
 */
class ConfigData : Parcelable {
    /**
     * Written first and read first, ahead of every other field. No code here checks its value, so
     * a parcel with any version number is read with the same field layout.
     */
    var formatVersion: Int = 0
    var alpha: Int = 85
    var showFrame: Boolean = true
    var bold: Boolean = true
    var italic: Boolean = true
    var underline: Boolean = true
    var strike: Boolean = true
    var filled: Boolean = true
    var outlined: Boolean = true
    /**
     * Nullable. Parcel.writeString accepts null and readString returns null again, so a null title
     * survives the round trip.
     */
    var title: String? = null
    var guidesVisible: Boolean = false
    var tempOnly: Boolean = false
    var gridVisible: Boolean = false
    var visibleInEditor: Boolean = true
    var syncEnabled: Boolean = true
    var autoRotate: Boolean = true
    var smoothEdges: Boolean = true
    var antiAlias: Boolean = true
    var shadowEnabled: Boolean = true
    var dashed: Boolean = true
    var hidden: Boolean = true
    var locked: Boolean = true
    var flipX: Boolean = true
    var stroked: Boolean = true
    var clipped: Boolean = true
    var rounded: Boolean = true
    var gradient: Boolean = true
    var blur: Boolean = true
    var glow: Boolean = true
    var invert: Boolean = true
    var zoomLevel: Int = 0
    var columns: Int = 0
    var pageNumber: Int = 0
    var unitType: Int = 1
    var unitScale: Int = 3
    var smoothing: Boolean = true
    var pageBreak: Boolean = true
    var visibleLayer: Boolean = false
    var showGrid: Boolean = false
    /**
     * Starts as an empty RectF but is declared nullable. When it is null, writeParcelable records
     * a null marker and readParcelable yields null, so after a round trip this can be null even
     * though its default is not.
     */
    var bounds: RectF? = RectF()
    var strokeWidth: Float = 0f
    var finalized: Boolean = false
    var snapToCenter: Boolean = false
    var hasShadow: Boolean = false
    var loopEnabled: Boolean = false
    var autoImport: Boolean = true
    var hasBorder: Boolean = false
    var bitmapCount: Int = 0
    var guideCount: Int = 0
    var paperCount: Int = 0
    var printScale: Int = 0
    var flipped: Boolean = false
    var hasHighlight: Boolean = false
    var useDefaults: Boolean = false
    var snapEnabled: Boolean = true
    var snapToGrid: Boolean = false
    var showRulers: Boolean = true
    var lockAspect: Boolean = false
    /**
     * Handled like bounds: a RectF or null, parceled with the same flags argument that
     * writeToParcel received.
     */
    var cropRect: RectF? = RectF()
    /**
     * The only Double here, so it must stay paired with writeDouble and readDouble. Reading it
     * with readFloat would consume a different width and misalign every value after it.
     */
    var opacity: Double = 0.0
    var offsetX: Int = 0
    var offsetY: Int = 0
    var marginLeft: Int = 0
    var marginTop: Int = 0
    var marginRight: Int = 0
    var marginBottom: Int = 0
    var dpi: Int = 0
    var extended: Boolean = false
    var zoomFactor: Float = 0f
    var enabled: Boolean = true
    var packaged: Boolean = false
    /**
     * Defaults to an empty string rather than null, but readString can still set it to null if
     * null was written.
     */
    var label: String? = ""
    var autoSave: Boolean = false
    var layerCount: Int = 0
    var strictMode: Boolean = true
    var dirty: Boolean = false
    var visibleOnExport: Boolean = true
    var autoClose: Boolean = true
    /**
     * Every new instance calls StringCipher.decode once to initialise this. Instances created
     * through CREATOR then replace it with whatever string the parcel carries.
     */
    var notes: String? = StringCipher.decode("", "")
    var transparent: Boolean = true
    var flipY: Boolean = true
    var animated: Boolean = true
    /**
     * These read-only properties return the backing var at call time, so they reflect later
     * assignments. Kotlin keeps the is prefix for the Java getter, so Java callers see
     * isAutoClose() alongside getAutoClose() and setAutoClose() from the var.
     */
    val isAutoClose: Boolean
        get() = autoClose
   val isVisibleLayer: Boolean
        get() = visibleLayer
    var looped: Boolean = true
    var lineWidth: Int = 25
    var selectable: Boolean = true
    var exportable: Boolean = true
    var printable: Boolean = true
    val isLocked: Boolean
        get() = locked
    val isLooped: Boolean
        get() = looped
    val isGradient: Boolean
        get() = gradient
    val isBold: Boolean
        get() = bold
    val isShadowEnabled: Boolean
        get() = shadowEnabled
    val isExportable: Boolean
        get() = exportable
    val isAnimated: Boolean
        get() = animated
    val isDashed: Boolean
        get() = dashed
    val isEnabled: Boolean
        get() = enabled
    /**
     * From Java this property appears as getGetPageNumber(), while the var pageNumber already
     * supplies getPageNumber(). The same doubling applies to the other get-prefixed vals.
     */
    val getPageNumber: Int
        get() = pageNumber
    val isAutoRotate: Boolean
        get() = autoRotate
    val isSmoothing: Boolean
        get() = smoothing
    val isGridVisible: Boolean
        get() = gridVisible
    val isSmoothEdges: Boolean
        get() = smoothEdges
    val isOutlined: Boolean
        get() = outlined
    val getNotes: String?
        get() = notes
    val isStrike: Boolean
        get() = strike
    /**
     * The name differs from its source, but it reads tempOnly, so assigning tempOnly is the only
     * way to change it.
     */
    val isTransientOnly: Boolean
        get() = tempOnly
    val isPageBreak: Boolean
        get() = pageBreak
    val isGuidesVisible: Boolean
        get() = guidesVisible
    val getColumns: Int
        get() = columns
    val isStroked: Boolean
        get() = stroked
    val isSyncEnabled: Boolean
        get() = syncEnabled
    val isBlur: Boolean
        get() = blur
    val isFilled: Boolean
        get() = filled
    val getStrokeWidth: Float
        get() = strokeWidth
    val getAlpha: Int
        get() = alpha
    val isHasBorder: Boolean
        get() = hasBorder
    val getZoomLevel: Int
        get() = zoomLevel
    val getTitle: String?
        get() = title
    val isUnderline: Boolean
        get() = underline
    val getUnitType: Int
        get() = unitType
    val isGlow: Boolean
        get() = glow
    val isRounded: Boolean
        get() = rounded
    val isPrintable: Boolean
        get() = printable
    val isFlipX: Boolean
        get() = flipX
    val isTransparent: Boolean
        get() = transparent
    val isVisibleInEditor: Boolean
        get() = visibleInEditor
    val isAntiAlias: Boolean
        get() = antiAlias
    val isInvert: Boolean
        get() = invert
    val isClipped: Boolean
        get() = clipped
    val isVisibleOnExport: Boolean
        get() = visibleOnExport
    val isFlipY: Boolean
        get() = flipY
    val isItalic: Boolean
        get() = italic
    val isHidden: Boolean
        get() = hidden
    /**
     * Returns 0 because no field holds a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit is
     * never reported.
     */
    override fun describeContents(): Int = 0

    /**
     * The parcel carries no names or tags, so position alone identifies each value, and
     * readFromParcel must mirror this order one for one. Booleans go out as one byte, 1 for true
     * and 0 for false. For example, with bold = false the fourth value written is the byte 0,
     * after formatVersion, alpha and showFrame.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(formatVersion)
        dest.writeInt(alpha)
        dest.writeByte(if (showFrame) 1.toByte() else 0.toByte())
        dest.writeByte(if (bold) 1.toByte() else 0.toByte())
        dest.writeByte(if (italic) 1.toByte() else 0.toByte())
        dest.writeByte(if (underline) 1.toByte() else 0.toByte())
        dest.writeByte(if (strike) 1.toByte() else 0.toByte())
        dest.writeByte(if (filled) 1.toByte() else 0.toByte())
        dest.writeByte(if (outlined) 1.toByte() else 0.toByte())
        // Strings sit between the flags. Adding, removing or reordering any write here without the
        // same change in readFromParcel makes every later read land on the wrong value.
        dest.writeString(title)
        dest.writeByte(if (guidesVisible) 1.toByte() else 0.toByte())
        dest.writeByte(if (tempOnly) 1.toByte() else 0.toByte())
        dest.writeByte(if (gridVisible) 1.toByte() else 0.toByte())
        dest.writeByte(if (visibleInEditor) 1.toByte() else 0.toByte())
        dest.writeByte(if (syncEnabled) 1.toByte() else 0.toByte())
       dest.writeByte(if (autoRotate) 1.toByte() else 0.toByte())
       dest.writeByte(if (smoothEdges) 1.toByte() else 0.toByte())
        dest.writeByte(if (antiAlias) 1.toByte() else 0.toByte())
        dest.writeByte(if (shadowEnabled) 1.toByte() else 0.toByte())
        dest.writeByte(if (dashed) 1.toByte() else 0.toByte())
        dest.writeByte(if (hidden) 1.toByte() else 0.toByte())
        dest.writeByte(if (locked) 1.toByte() else 0.toByte())
        dest.writeByte(if (flipX) 1.toByte() else 0.toByte())
        dest.writeByte(if (stroked) 1.toByte() else 0.toByte())
        dest.writeByte(if (clipped) 1.toByte() else 0.toByte())
        dest.writeByte(if (rounded) 1.toByte() else 0.toByte())
        dest.writeByte(if (gradient) 1.toByte() else 0.toByte())
        dest.writeByte(if (blur) 1.toByte() else 0.toByte())
        dest.writeByte(if (glow) 1.toByte() else 0.toByte())
        dest.writeByte(if (invert) 1.toByte() else 0.toByte())
        // This block of ints runs from zoomLevel to unitScale. readFromParcel reads it back with
        // readInt in the same sequence, as it does for the later int groups.
        dest.writeInt(zoomLevel)
        dest.writeInt(columns)
         dest.writeInt(pageNumber)
        dest.writeInt(unitType)
        dest.writeInt(unitScale)
        dest.writeByte(if (smoothing) 1.toByte() else 0.toByte())
        dest.writeByte(if (pageBreak) 1.toByte() else 0.toByte())
        dest.writeByte(if (visibleLayer) 1.toByte() else 0.toByte())
        dest.writeByte(if (showGrid) 1.toByte() else 0.toByte())
        // flags is passed unchanged to the RectF's own writeToParcel. A null bounds is written as
        // a null marker that readParcelable turns back into null.
        dest.writeParcelable(bounds, flags)
        dest.writeFloat(strokeWidth)
        dest.writeByte(if (finalized) 1.toByte() else 0.toByte())
         dest.writeByte(if (snapToCenter) 1.toByte() else 0.toByte())
        dest.writeByte(if (hasShadow) 1.toByte() else 0.toByte())
        dest.writeByte(if (loopEnabled) 1.toByte() else 0.toByte())
        dest.writeByte(if (autoImport) 1.toByte() else 0.toByte())
        dest.writeByte(if (hasBorder) 1.toByte() else 0.toByte())
        dest.writeInt(bitmapCount)
         dest.writeInt(guideCount)
        dest.writeInt(paperCount)
        dest.writeInt(printScale)
         dest.writeByte(if (flipped) 1.toByte() else 0.toByte())
        dest.writeByte(if (hasHighlight) 1.toByte() else 0.toByte())
         dest.writeByte(if (useDefaults) 1.toByte() else 0.toByte())
        dest.writeByte(if (snapEnabled) 1.toByte() else 0.toByte())
        dest.writeByte(if (snapToGrid) 1.toByte() else 0.toByte())
       dest.writeByte(if (showRulers) 1.toByte() else 0.toByte())
        dest.writeByte(if (lockAspect) 1.toByte() else 0.toByte())
       dest.writeParcelable(cropRect, flags)
        dest.writeDouble(opacity)
         dest.writeInt(offsetX)
         dest.writeInt(offsetY)
         dest.writeInt(marginLeft)
        dest.writeInt(marginTop)
        dest.writeInt(marginRight)
        dest.writeInt(marginBottom)
          dest.writeInt(dpi)
        dest.writeByte(if (extended) 1.toByte() else 0.toByte())
        dest.writeFloat(zoomFactor)
        // From here the flags use (if ... 1 else 0).toByte(). The bytes written are the same 1 and
        // 0 as in the earlier form.
        dest.writeByte((if (enabled) 1 else 0).toByte())
         dest.writeByte((if (packaged) 1 else 0).toByte())
        dest.writeString(label)
        dest.writeByte((if (autoSave) 1 else 0).toByte())
        dest.writeInt(layerCount)
        dest.writeByte((if (strictMode) 1 else 0).toByte())
         dest.writeByte((if (dirty) 1 else 0).toByte())
        dest.writeByte((if (visibleOnExport) 1 else 0).toByte())
         dest.writeByte((if (autoClose) 1 else 0).toByte())
        // notes may be null here; writeString stores that as a null string rather than failing.
        dest.writeString(notes)
        dest.writeByte((if (transparent) 1 else 0).toByte())
        dest.writeByte((if (flipY) 1 else 0).toByte())
        dest.writeByte((if (animated) 1 else 0).toByte())
         dest.writeByte((if (looped) 1 else 0).toByte())
        // lineWidth is the last int. The three flags after it close the parcel and match the last
        // three reads.
        dest.writeInt(lineWidth)
         dest.writeByte((if (selectable) 1 else 0).toByte())
        dest.writeByte((if (exportable) 1 else 0).toByte())
        dest.writeByte((if (printable) 1 else 0).toByte())
    }

    /**
     * Overwrites this instance in place and returns it, so CREATOR can chain the call off a new
     * ConfigData and callers can refill an existing object. It assumes the read position is at the
     * start of data produced by writeToParcel. It checks neither formatVersion nor how many bytes
     * remain.
     */
    fun readFromParcel(parcel: Parcel): ConfigData {
        formatVersion = parcel.readInt()
        alpha = parcel.readInt()
        // In this first part, a flag is true for any nonzero byte: 1 reads as true, 0 as false,
        // and a stray 2 would also read as true.
        showFrame = parcel.readByte().toInt() != 0
        bold = parcel.readByte().toInt() != 0
        italic = parcel.readByte().toInt() != 0
        underline = parcel.readByte().toInt() != 0
        strike = parcel.readByte().toInt() != 0
        filled = parcel.readByte().toInt() != 0
        outlined = parcel.readByte().toInt() != 0
        title = parcel.readString()
        guidesVisible = parcel.readByte().toInt() != 0
         tempOnly = parcel.readByte().toInt() != 0
        gridVisible = parcel.readByte().toInt() != 0
         visibleInEditor = parcel.readByte().toInt() != 0
        syncEnabled = parcel.readByte().toInt() != 0
        autoRotate = parcel.readByte().toInt() != 0
         smoothEdges = parcel.readByte().toInt() != 0
         antiAlias = parcel.readByte().toInt() != 0
         shadowEnabled = parcel.readByte().toInt() != 0
         dashed = parcel.readByte().toInt() != 0
         hidden = parcel.readByte().toInt() != 0
         locked = parcel.readByte().toInt() != 0
        flipX = parcel.readByte().toInt() != 0
         stroked = parcel.readByte().toInt() != 0
         clipped = parcel.readByte().toInt() != 0
         rounded = parcel.readByte().toInt() != 0
         gradient = parcel.readByte().toInt() != 0
        blur = parcel.readByte().toInt() != 0
         glow = parcel.readByte().toInt() != 0
         invert = parcel.readByte().toInt() != 0
          zoomLevel = parcel.readInt()
         columns = parcel.readInt()
          pageNumber = parcel.readInt()
         unitType = parcel.readInt()
          unitScale = parcel.readInt()
           smoothing = parcel.readByte().toInt() != 0
        pageBreak = parcel.readByte().toInt() != 0
        visibleLayer = parcel.readByte().toInt() != 0
        showGrid = parcel.readByte().toInt() != 0
          // The RectF class loader is passed so the stored Parcelable can be instantiated. The
          // result is null when a null marker was written.
          bounds = parcel.readParcelable(RectF::class.java.classLoader)
         strokeWidth = parcel.readFloat()
        finalized = parcel.readByte().toInt() != 0
        snapToCenter = parcel.readByte().toInt() != 0
        hasShadow = parcel.readByte().toInt() != 0
         loopEnabled = parcel.readByte().toInt() != 0
         autoImport = parcel.readByte().toInt() != 0
        hasBorder = parcel.readByte().toInt() != 0
        bitmapCount = parcel.readInt()
          guideCount = parcel.readInt()
         paperCount = parcel.readInt()
        printScale = parcel.readInt()
       flipped = parcel.readByte().toInt() != 0
         hasHighlight = parcel.readByte().toInt() != 0
        useDefaults = parcel.readByte().toInt() != 0
          snapEnabled = parcel.readByte().toInt() != 0
        snapToGrid = parcel.readByte().toInt() != 0
         showRulers = parcel.readByte().toInt() != 0
       lockAspect = parcel.readByte().toInt() != 0
           cropRect = parcel.readParcelable(RectF::class.java.classLoader)
          opacity = parcel.readDouble()
          offsetX = parcel.readInt()
        offsetY = parcel.readInt()
         marginLeft = parcel.readInt()
       marginTop = parcel.readInt()
        marginRight = parcel.readInt()
        marginBottom = parcel.readInt()
         dpi = parcel.readInt()
          extended = parcel.readByte().toInt() != 0
         zoomFactor = parcel.readFloat()
        // From here a flag is true only when the byte equals 1. writeToParcel only ever writes 1
        // or 0, so both rules agree on its output, but a byte of 2 would read as false here.
        enabled = parcel.readByte() == 1.toByte()
        packaged = parcel.readByte() == 1.toByte()
        label = parcel.readString()
        autoSave = parcel.readByte() == 1.toByte()
         layerCount = parcel.readInt()
                 strictMode = parcel.readByte() == 1.toByte()
        dirty = parcel.readByte() == 1.toByte()
       visibleOnExport = parcel.readByte() == 1.toByte()
          autoClose = parcel.readByte() == 1.toByte()
                  // Replaces the decoded default with the parceled string, which may be null.
                  notes = parcel.readString()
         transparent = parcel.readByte() == 1.toByte()
                 flipY = parcel.readByte() == 1.toByte()
                  animated = parcel.readByte() == 1.toByte()
         looped = parcel.readByte() == 1.toByte()
               lineWidth = parcel.readInt()
                   selectable = parcel.readByte() == 1.toByte()
       exportable = parcel.readByte() == 1.toByte()
       printable = parcel.readByte() == 1.toByte()
        return this
    }

    companion object {
        @JvmField
        val PREF_A: String = StringCipher.decode("", "")
        @JvmField
        val PREF_B: String = StringCipher.decode("", "")
        @JvmField
        val PREF_C: String = StringCipher.decode("", "")
        @JvmField
        val PREF_D: String = StringCipher.decode("", "")
        @JvmField
        val PREF_E: String = StringCipher.decode("", "")
        @JvmField
        val PREF_F: String = StringCipher.decode("", "")
        @JvmField
        val PREF_G: String = StringCipher.decode("", "")
        @JvmField
        val PREF_H: String = StringCipher.decode("", "")
        @JvmField
        val PREF_I: String = StringCipher.decode("", "")

        @JvmField
        val CREATOR: Parcelable.Creator<ConfigData> = object : Parcelable.Creator<ConfigData> {
            // Builds a default instance and lets readFromParcel overwrite every field, so
            // constructor defaults such as alpha = 85 never appear in a parceled copy.
            override fun createFromParcel(state: Parcel): ConfigData = ConfigData().readFromParcel(state)
            // Returns an array of nulls of the requested size, for the framework to fill.
            override fun newArray(size: Int): Array<ConfigData?> = arrayOfNulls(size)
        }
    }
}
