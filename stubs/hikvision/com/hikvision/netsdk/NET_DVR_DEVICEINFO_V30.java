// Stand-in for the camera SDK (a device SDK that cannot be had), written from this project's callers only.
package com.hikvision.netsdk;

/** What a log-in reports about the device: its analog and IP channels. */
public class NET_DVR_DEVICEINFO_V30 {
	public byte byChanNum, byStartChan, byIPChanNum, byStartDChan;
}
