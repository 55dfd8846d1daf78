/*
 * Builds and caches the Retrofit client and its service proxies, and rebuilds them when the server
 * address changes. create() asks the shared server instance for its lazily built Retrofit, whose
 * OkHttp client carries an interceptor. When a request fails with ConnectException, the
 * interceptor re-resolves the service host name, records the address in shared preferences and
 * calls onBaseUrlRefreshed. That runs refreshedBaseURL, which drops the cached Retrofit and video
 * service so the next call rebuilds them from Application.getBaseURL(). Overrides of
 * refreshedBaseURL must call the super version, or onBaseUrlRefreshed throws.
 */
package tc.service;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.base.Application;

/**
 * 服务器
 */
public abstract class Server {

    /** 服务器 */
    protected @NonNull
    static Server server = new Server() {
    };

    protected Server() {
    }

    /**
     * Synchronized on the Server class, so concurrent callers going through here share one lazy
     * Retrofit build instead of racing in retrofit().
     */
    protected static final synchronized @NonNull <T> T create(@NonNull Class<T> cls) {
        return server.retrofit().create(cls);
    }

    /**
     * 服务器IP发生改变时的通知接口
     *
     * @param baseURL 发生改变后的IP
     */
    protected void refreshedBaseURL(String baseURL) {
        // Clearing both caches makes retrofit() and videoMonitorService() rebuild against the new
        // base URL; the flag tells onBaseUrlRefreshed that an override reached this body.
        this.retrofit = null;
        this.videoMonitorService = null;
        this.refreshedCallSuper = true;
    }

    protected @NonNull
    OkHttpClient.Builder newClientBuilder() {
        // Every client built here carries the interceptor that triggers an address refresh on
        // connect failures; an override that starts from a fresh builder loses that behaviour.
        return new OkHttpClient.Builder().addInterceptor(baseURLInterceptor);
    }

    protected @NonNull
    Retrofit.Builder newRetrofitBuilder() {
        return new Retrofit.Builder()
                .baseUrl(Application.getBaseURL())
                .client(newClientBuilder().build())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
    }

    protected @NonNull
    Retrofit retrofit() {
        // Built on first use and reused until refreshedBaseURL nulls it, so the base URL is read
        // once per rebuild.
        return null == retrofit
                ? retrofit = newRetrofitBuilder().build()
                : retrofit;
    }

    private static @NonNull
    final Interceptor baseURLInterceptor = new Interceptor() {
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            final Request req = chain.request();
            try {
                return chain.proceed(req);

            } catch (IOException ex) {
                // Only ConnectException triggers a refresh; the failure is still rethrown, wrapped
                // with the request URL as its message, so the caller sees the error even after the
                // address has been updated.
                if (needRefreshBaseURL(ex))
                    refreshBaseURL();

                throw new IOException(req.url() + "", ex);
            }
        }

        private boolean needRefreshBaseURL(IOException ex) {
            return ex instanceof ConnectException;
        }

        private void refreshBaseURL() {
            final String hostName = Application.getMetaString("SERVICE_NAME", "172.16.200.192");
            final String newIP;
            try {
                // When the name cannot be resolved, the stored address is removed and no refresh
                // notice is sent, so cached clients stay as they are.
                newIP = InetAddress.getByName(hostName).getHostAddress();
            } catch (Exception ex) {
                Application.sharedPreferences().edit().remove("SERVICE_HOST").apply();
                return;
            }

            // The current address is the stored preference, falling back to the SERVICE_HOST meta
            // value; a matching resolution removes the preference, a different one stores the new
            // address.
            String oldIP = Application.getMetaString("SERVICE_HOST", "172.16.200.192");
            oldIP = Application.sharedPreferences().getString("SERVICE_HOST", oldIP);
            final SharedPreferences.Editor ed = Application.sharedPreferences().edit();
            if (newIP.equals(oldIP))
                ed.remove("SERVICE_HOST").apply();
            else
                ed.putString("SERVICE_HOST", newIP).apply();

            Server.server.onBaseUrlRefreshed();
        }
    };

    private transient @Nullable
    Retrofit retrofit;
    private boolean refreshedCallSuper = false;

    private void onBaseUrlRefreshed() {
        // Reset before the call so the check below passes only if the refreshedBaseURL chain
        // reached Server's own body.
        this.refreshedCallSuper = false;
        this.refreshedBaseURL(Application.getBaseURL());
        if (!this.refreshedCallSuper)
            throw new IllegalStateException("must call super.refreshedBaseURL !!");
    }

    interface VideoMonitorService {
        @POST("VedioMonitorService.svc/GetVideoDeviceByID")
        @NonNull
        Single<JSONObject> getSurveillanceParams(@Body @NonNull JSONObject param);
    }

    private static transient @Nullable
    VideoMonitorService videoMonitorService;

    static @NonNull
    VideoMonitorService videoMonitorService() {
        synchronized (VideoMonitorService.class) {
            return videoMonitorService == null
                    ? videoMonitorService = create(VideoMonitorService.class)
                    : videoMonitorService;
        }
    }

}
