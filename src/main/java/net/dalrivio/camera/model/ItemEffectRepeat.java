/*
 * A named group of UniformParam values that can be passed through an Android Parcel. writeToParcel
 * writes the name and then the typed parameter list, and CREATOR reads them back through the
 * Parcel constructor in the same order. hasParam finds a parameter by name, and copy makes a group
 * with copied parameters.
 */
package net.dalrivio.camera.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import strings.StringDecoder;

import com.alvaza.models.UniformParam;

import java.util.ArrayList;

public class ItemEffectRepeat implements Parcelable {
    public String name;
    /**
     * Starts as an empty list, but the two-argument constructor can store null, which hasParam and
     * copy both handle.
     */
    public ArrayList<UniformParam> params = new ArrayList<>();

    public ItemEffectRepeat(String name, ArrayList<UniformParam> params) {
        super();
        this.name = name;
        this.params = params;
    }

    public ItemEffectRepeat(Parcel in) {
        name = in.readString();
        // Must read in the same order writeToParcel writes: the name string first, then the typed
        // list.
        params = in.createTypedArrayList(UniformParam.CREATOR);
    }

    public static final Creator<ItemEffectRepeat> CREATOR = new Creator<ItemEffectRepeat>() {
        @Override
        public ItemEffectRepeat createFromParcel(Parcel in) {
            return new ItemEffectRepeat(in);
        }

        @Override
        public ItemEffectRepeat[] newArray(int size) {
            return new ItemEffectRepeat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasParam(String name) {
        if (null == params) {
            return false;
        }
        for (UniformParam param : params) {
            // TextUtils.equals treats two nulls as equal, so a null name matches a parameter whose
            // name is null.
            if (TextUtils.equals(name, param.getParamName())) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<UniformParam> getParams() {
        return params;
    }

    public ItemEffectRepeat copy() {
        // A null parameter list gives an empty list in the copy rather than null, and each
        // UniformParam is copied so the two groups share no parameter objects.
        final ArrayList<UniformParam> params = new ArrayList<>();
        if (this.params != null) {
            for (UniformParam p : this.params) {
                params.add(p.copy());
            }
        }
        return new ItemEffectRepeat(name, params);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + name + "'" +
                StringDecoder.decode("", "") + params +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(params);
    }
}
