/*
 * Carries a home grid option's label and icon resource id between screens as a Parcelable.
 */
package com.velvaro.makerpower

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/** One option of the home tools grid: its label and its icon. */
class MenuBean(val text: String, @DrawableRes val drawables: Int) : Parcelable {

    /**
     * Reads in the order writeToParcel writes, string then int; a null string becomes empty, so
     * text is never null.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(drawables)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MenuBean> {
        override fun createFromParcel(parcel: Parcel): MenuBean = MenuBean(parcel)

        override fun newArray(size: Int): Array<MenuBean?> = arrayOfNulls(size)
    }
}
