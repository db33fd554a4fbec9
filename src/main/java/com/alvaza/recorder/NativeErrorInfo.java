/*
 * Converts native integer result codes into error records. Codes below -0xFFFF pack a source line
 * number and an error number. Negated, the bits above 16 hold the line and the low 16 bits hold
 * the number, which is looked up in a fixed table. Other codes pass through unchanged, except that
 * 0 becomes -1.
 */
package com.alvaza.recorder;

import com.alvaza.utils.Log;

import java.util.Locale;

class NativeErrorInfo {
    /**
     * Each entry maps a native error number to the result reported to the app, plus a message.
     */
    private static final NativeErrorInfo[] KNOWN_ERRORS = {

            new NativeErrorInfo(4, -11, "Open video encoder failed"),
            new NativeErrorInfo(5, -12, "Open audio encoder failed"),

            new NativeErrorInfo(6, -13, "Open video decoder failed"),
            new NativeErrorInfo(7, -14, "Open audio decoder failed"),


            new NativeErrorInfo(8, -15, "Video encode failed！"),
            new NativeErrorInfo(9, -16, "Audio encode failed"),

            new NativeErrorInfo(10, -17, "Video decode failed！"),
            new NativeErrorInfo(11, -18, "Audio decode failed"),

            new NativeErrorInfo(14, -19, "Invalid parameter"),

            new NativeErrorInfo(10056, -201, "ImageReader invalid surface format"),

            new NativeErrorInfo(401, -401, "auth failed")

    };
    /**
     * 0 unless the code packed a line; shared table entries always keep 0 here.
     */
    public final int errorLine;
    public final int nativeErrorNo;
    public final int appResult;
    public final String errorInfo;

    public NativeErrorInfo(int nativeErrorNo, int appResult, String errorInfo) {
        this(nativeErrorNo, appResult, errorInfo, 0);
    }

    public NativeErrorInfo(int nativeErrorNo, int appResult, String errorInfo, int errorLine) {
        this.nativeErrorNo = nativeErrorNo;
        this.appResult = appResult;
        this.errorInfo = errorInfo;
        this.errorLine = errorLine;
    }


    public static NativeErrorInfo fromCode(int code) {
        if (code < (-0xFFFF)) {
            int code2 = -code;
            int errorLine = code2 >> 16;
            int errorNo = 0xFFFF & code2;
            for (int i = 0; i < KNOWN_ERRORS.length; i++) {
                if (KNOWN_ERRORS[i].nativeErrorNo == errorNo) {
                    Log.e("Recorder", String.format(Locale.getDefault(), "errorLine:%d,errorNo:%d,appResult:%d",
                            errorLine, KNOWN_ERRORS[i].nativeErrorNo, KNOWN_ERRORS[i].appResult));
                    return KNOWN_ERRORS[i];
                }

            }
            // An unlisted packed number is returned negated as both fields, with an empty message
            // and the decoded line.
            return new NativeErrorInfo(-errorNo, -errorNo, "", errorLine);
        }
        // Zero is turned into -1, so the result is never 0.
        if (code == 0) {
            code = -1;
        }
        return new NativeErrorInfo(code, code, null);

    }

    @Override
    public String toString() {
        return "NativeErrorInfo [nAppResult=" + appResult + ", nNativeErrorNo=" + nativeErrorNo
                + ", strErrorInfo=" + errorInfo + ", nNativeErrorLine=" + errorLine + "]";
    }


}
