package com.soltevo.common.platform;

/** {@link ProcessNative} backed by the "processnative" library, which is loaded by each new instance, so a failed load is tried again. */
public class ProcessNativeImpl implements ProcessNative {
	public ProcessNativeImpl() {
		// Throws UnsatisfiedLinkError when the library is not on java.library.path.
		System.loadLibrary("processnative");
	}
}
