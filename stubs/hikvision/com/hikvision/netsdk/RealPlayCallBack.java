// Stand-in for the camera SDK (a device SDK that cannot be had), written from this project's callers only.
package com.hikvision.netsdk;

/** Receives a preview's stream: type 1 is the stream header, 2 the stream data. */
public interface RealPlayCallBack {
	void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
