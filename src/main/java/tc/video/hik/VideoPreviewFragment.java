package tc.video.hik;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.functions.Consumer;

import java.io.File;

import tc.rxjava2.Disposables;
import tc.service.VideoService;

public class VideoPreviewFragment extends HikPreviewFragment implements Consumer<JSONObject> {
	/**
	 * Errors from the parameter request are only logged.
	 */
	private static final Consumer<Throwable> ignoreError = new Consumer<Throwable>() {
		@Override
		public void accept(Throwable throwable) throws Exception {
			Log.e("", "", throwable);
		}
	};
	private final Disposables disposables = new Disposables();
	private transient int deviceID;
	private transient Uri data;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		decodeData(getActivity().getIntent().getData());
		// PTZ control is allowed exactly when the device supports it, as decoded from the intent,
		// and the activity's observable mirrors this.
		if (getActivity() instanceof FullscreenVideoActivity) ((FullscreenVideoActivity) getActivity()).canControlPTZ.set(canControlPTZ = deviceSupportPTZ);
	}

	public final void login(int id) {
		deviceID = id;
		// An ID of zero or less is stored but makes no request.
		if (id > 0) {
			disposables.add(VideoService.getSurveillanceParams(id).subscribe(VideoPreviewFragment.this, ignoreError));
		}
	}

	@Override
	public final void accept(JSONObject jsonObject) throws Exception {
		server = jsonObject.getString("ServiceIP");
		sdkPort = jsonObject.getShort("SdkPort");
		username = jsonObject.getString("UserName");
		password = jsonObject.getString("Password");
		channel = jsonObject.getShort("RouteNo");
		deviceSupportPTZ = jsonObject.getIntValue("IsPTZ") == 1;
		// decodeData reads this format back: user:password in the user info, each part encoded,
		// and c and ptz as query parameters.
		data = Uri.parse("hik://" + Uri.encode(username) + ":" + Uri.encode(password) + "@" + server + ":" + sdkPort + "/?c=" + channel + "&ptz=" + deviceSupportPTZ);
		super.startPlay();
	}

	protected void togglePlay() {
		if (isPlaying.get() && !isPaused.get()) {
			super.pausePlay();
		} else {
			super.restartPlay();
		}
	}

	@Override
	public void onPause() {
		int id = deviceID;
		if (id > 0) {
			File path = (getActivity()).getCacheDir();
			// The snapshot, named after the device ID, is taken only if the cache directory exists
			// or can be created.
			if ((path.exists() && path.isDirectory()) || path.mkdirs()) {
				path = new File(path, id + ".jpg");
				willCaptureScreen(path, false);
			}
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disposables.disposeAll();
	}

	@Keep
	public final void willSegueToFullscreen(@NonNull View anchor) {
		// data is set only in accept, so the toast shows until the parameters have arrived.
		if (data == null) {
			Toast.makeText(getActivity(), "正在连接设备", Toast.LENGTH_SHORT).show();
		} else {
			startActivity(new Intent(getActivity(), FullscreenVideoActivity.class).setData(data));
		}
	}

	private void decodeData(@Nullable Uri data) {
		// The fields are assigned only after every part has parsed, so a missing user info,
		// password or c parameter leaves them all unchanged. Splitting with a limit of 2 keeps
		// everything after the first colon as the password.
		if (data != null && data.getScheme().startsWith("hik")) try {
			final String userInfo[] = data.getEncodedUserInfo().split(":", 2);
			final String name = Uri.decode(userInfo[0]);
			final String pwd = Uri.decode(userInfo[1]);
			final String host = data.getHost();
			final int port = data.getPort();
			final int channel = Integer.parseInt(data.getQueryParameter("c"));
			final boolean ptz = data.getBooleanQueryParameter("ptz", false);
			username = name;
			password = pwd;
			server = host;
			sdkPort = port;
			this.channel = channel;
			deviceSupportPTZ = ptz;
		} catch (Exception e) {
		}
	}

	public interface VideoActivity {
		boolean delayedPlay();
	}
}
