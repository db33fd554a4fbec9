/*
 * Pairs a native error number with an app result code, a message and a source line; Recorder keeps
 * a table of these and builds new ones for unknown codes.
 */
package com.alvaza.internal;

class NativeErrorInfo {

	public NativeErrorInfo(int nativeErrorNo, int appResult, String errorInfo) {
		// The source line defaults to 0.
		this(nativeErrorNo,appResult,errorInfo,0);

	}

	public NativeErrorInfo(int nativeErrorNo, int appResult, String errorInfo, int errorLine) {
		this.nativeErrorNo = nativeErrorNo;
		this.appResult = appResult;
		this.errorInfo = errorInfo;

		this.errorLine = errorLine;
	}

	public int nativeErrorNo;
	public int appResult;
	public String errorInfo;
	public int errorLine;

	@Override
	public String toString() {
		return "NativeErrorInfo [nAppResult=" + appResult + ", nNativeErrorNo=" + nativeErrorNo + ", strErrorInfo="
				+ errorInfo + ", nNativeErrorLine=" + errorLine + "]";
	}
}
