// Stand-in for the camera SDK (a device SDK that cannot be had), written from this project's callers only.
package com.hikvision.audio;

public interface AudioEngineCallBack {
	/** Receives what the engine records. */
	interface RecordDataCallBack {
		void onRecordDataCallBack(byte[] buf, int size);
	}
}
