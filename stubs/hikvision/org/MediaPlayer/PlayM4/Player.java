// Stand-in for the camera SDK's player (a device SDK that cannot be had), written from this
// project's callers only. Ports carry a stream opened from a stream header; playing draws a plain
// picture (a solid fill and a word) on the surface when a canvas can be had, and a capture
// returns that picture as a JPEG. A refused call sets the error that getLastError reports.
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Player {
	/** Error codes of this stand-in. */
	private static final int NO_ERROR = 0, PARAMETER_ERROR = 2, ORDER_ERROR = 3, BUFFER_TOO_SMALL = 11, NO_FREE_PORT = 20;
	/** What the camera's stream header starts with; the picture width, height and channel follow. */
	private static final String STREAM_MAGIC = "STANDIN-CAMERA";
	private static final int DEFAULT_WIDTH = 320, DEFAULT_HEIGHT = 240;
	private static final int MAX_PORTS = 16;

	private static final Player instance = new Player();

	public static Player getInstance() {
		return instance;
	}

	private final Port[] ports = new Port[MAX_PORTS];
	private final int[] lastErrors = new int[MAX_PORTS];

	private Player() {
	}

	public static class MPInteger {
		public int value;
	}

	private static final class Port {
		boolean streaming, playing, paused;
		int width = DEFAULT_WIDTH, height = DEFAULT_HEIGHT, channel, frames;
		SurfaceHolder holder;
	}

	private synchronized boolean fail(int port, int error) {
		if (port >= 0 && port < MAX_PORTS) lastErrors[port] = error;
		return false;
	}

	private synchronized boolean succeed(int port) {
		lastErrors[port] = NO_ERROR;
		return true;
	}

	private Port port(int port) {
		return port >= 0 && port < MAX_PORTS ? ports[port] : null;
	}

	public synchronized int getPort() {
		for (int i = 0; i < MAX_PORTS; i++) {
			if (ports[i] == null) {
				ports[i] = new Port();
				lastErrors[i] = NO_ERROR;
				return i;
			}
		}
		return -1;
	}

	public synchronized boolean freePort(int nPort) {
		Port port = port(nPort);
		if (port == null) return fail(nPort, PARAMETER_ERROR);
		if (port.streaming) return fail(nPort, ORDER_ERROR);
		ports[nPort] = null;
		return succeed(nPort);
	}

	public synchronized int getLastError(int nPort) {
		return nPort >= 0 && nPort < MAX_PORTS ? lastErrors[nPort] : NO_FREE_PORT;
	}

	/**
	 * Opens the port's stream from its header; a camera header gives the picture size and channel.
	 */
	public synchronized boolean openStream(int nPort, byte[] pFileHeadBuf, int nSize, int nBufPoolSize) {
		Port port = port(nPort);
		if (port == null || pFileHeadBuf == null || nSize <= 0 || nSize > pFileHeadBuf.length || nBufPoolSize <= 0) return fail(nPort, PARAMETER_ERROR);
		if (port.streaming) return fail(nPort, ORDER_ERROR);
		byte[] magic = STREAM_MAGIC.getBytes(StandardCharsets.US_ASCII);
		if (nSize == magic.length + 5 && new String(pFileHeadBuf, 0, magic.length, StandardCharsets.US_ASCII).equals(STREAM_MAGIC)) {
			ByteBuffer header = ByteBuffer.wrap(pFileHeadBuf, magic.length, 5);
			port.width = header.getShort();
			port.height = header.getShort();
			port.channel = header.get();
		}
		port.streaming = true;
		port.frames = 0;
		return succeed(nPort);
	}

	public synchronized boolean closeStream(int nPort) {
		Port port = port(nPort);
		if (port == null || !port.streaming) return fail(nPort, ORDER_ERROR);
		port.streaming = port.playing = port.paused = false;
		return succeed(nPort);
	}

	/** Each buffer is taken as one frame and shown at once, so nothing stays in the buffer. */
	public synchronized boolean inputData(int nPort, byte[] pDataBuf, int nSize) {
		Port port = port(nPort);
		if (port == null || !port.streaming) return fail(nPort, ORDER_ERROR);
		if (pDataBuf == null || nSize < 0 || nSize > pDataBuf.length) return fail(nPort, PARAMETER_ERROR);
		port.frames++;
		return succeed(nPort);
	}

	public synchronized int getSourceBufferRemain(int nPort) {
		return port(nPort) == null ? -1 : 0;
	}

	public synchronized boolean play(int nPort, SurfaceHolder holder) {
		Port port = port(nPort);
		if (port == null || !port.streaming) return fail(nPort, ORDER_ERROR);
		if (holder != null) port.holder = holder;
		port.playing = true;
		port.paused = false;
		draw(port);
		return succeed(nPort);
	}

	public synchronized boolean stop(int nPort) {
		Port port = port(nPort);
		if (port == null || !port.playing) return fail(nPort, ORDER_ERROR);
		port.playing = port.paused = false;
		return succeed(nPort);
	}

	/** nPause 1 pauses, 0 resumes. */
	public synchronized boolean pause(int nPort, int nPause) {
		Port port = port(nPort);
		if (port == null || !port.playing) return fail(nPort, ORDER_ERROR);
		port.paused = nPause == 1;
		return succeed(nPort);
	}

	/** A null holder detaches the port from its surface. */
	public synchronized boolean setVideoWindow(int nPort, int nRegionNum, SurfaceHolder holder) {
		Port port = port(nPort);
		if (port == null) return fail(nPort, PARAMETER_ERROR);
		port.holder = holder;
		if (port.playing) draw(port);
		return succeed(nPort);
	}

	public synchronized boolean getPictureSize(int nPort, MPInteger pWidth, MPInteger pHeight) {
		Port port = port(nPort);
		if (port == null || !port.playing) return fail(nPort, ORDER_ERROR);
		pWidth.value = port.width;
		pHeight.value = port.height;
		return succeed(nPort);
	}

	/** The picture now showing, as a JPEG in the buffer; pJpegSize gets its length. */
	public synchronized boolean getJPEG(int nPort, byte[] pJpeg, int nBufSize, MPInteger pJpegSize) {
		Port port = port(nPort);
		if (port == null || !port.playing) return fail(nPort, ORDER_ERROR);
		if (pJpeg == null || nBufSize > pJpeg.length) return fail(nPort, PARAMETER_ERROR);
		Bitmap bitmap = Bitmap.createBitmap(port.width, port.height, Bitmap.Config.ARGB_8888);
		paint(port, new Canvas(bitmap), port.width, port.height);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		bitmap.recycle();
		if (jpeg.size() > nBufSize) return fail(nPort, BUFFER_TOO_SMALL);
		System.arraycopy(jpeg.toByteArray(), 0, pJpeg, 0, jpeg.size());
		pJpegSize.value = jpeg.size();
		return succeed(nPort);
	}

	private static void draw(Port port) {
		SurfaceHolder holder = port.holder;
		if (holder == null || holder.getSurface() == null || !holder.getSurface().isValid()) return;
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas();
			if (canvas != null) paint(port, canvas, canvas.getWidth(), canvas.getHeight());
		} catch (RuntimeException e) {
			// no canvas can be had for this surface: nothing is shown
		} finally {
			if (canvas != null) holder.unlockCanvasAndPost(canvas);
		}
	}

	private static void paint(Port port, Canvas canvas, int width, int height) {
		canvas.drawColor(Color.rgb(0x26, 0x32, 0x38));
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setColor(Color.WHITE);
		text.setTextAlign(Paint.Align.CENTER);
		text.setTextSize(Math.max(12, height / 10f));
		canvas.drawText("CAMERA " + port.channel, width / 2f, height / 2f, text);
	}
}
