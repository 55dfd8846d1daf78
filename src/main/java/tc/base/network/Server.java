/*
 * Supplies the app's Retrofit service clients on top of tc.service.Server, creating one instance
 * per service interface on first use and caching it. Every client built through newClientBuilder
 * carries an interceptor that stamps Origin, Referer and the current user's token on each request.
 * When the server answers with its login-required message, the interceptor refreshes the token and
 * re-sends the request once. Changing the base URL clears the cached clients, so the next getter
 * call creates them again.
 */
package tc.base.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tc.base.Application;
import tc.base.User;

public abstract class Server extends tc.service.Server {
    @NonNull
    private static final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            request = request.newBuilder()
                    .header("Origin", Application.getBaseURL())
                    .header("Referer", request.url().toString())
                    .header("Token", User.currentUser().token)
                    .build();
            Response response = chain.proceed(request);
            // Retry once with a fresh token when the server rejects the session
            if (needRefreshToken(response) && User.refreshCurrentUserToken()) {
                // Closes the rejected response before the second proceed, since only the retried
                // response is returned.
                response.close();
                response = chain.proceed(request.newBuilder()
                        .header("Token", User.currentUser().token)
                        .build());
            }
            return response;
        }

        // peekBody copies up to 4000 bytes without consuming the body, so the original response
        // can still be returned intact. A read failure counts as no refresh needed, and successful
        // responses are never inspected.
        private boolean needRefreshToken(final Response response) {
            boolean need = false;
            if (!response.isSuccessful()) {
                try {
                    need = response.peekBody(4000).string()
                            .contains("Sorry.But please sent requests after you have logined.");
                } catch (final IOException ignored) {
                }
            }
            return need;
        }
    };

    @Nullable
    private static transient AccountService accountService;
    @Nullable
    private static transient BaseService baseService;
    @Nullable
    private static transient MessageService messageService;

    @Override
    protected void refreshedBaseURL(String baseURL) {
        super.refreshedBaseURL(baseURL);
        accountService = null;
        baseService = null;
        messageService = null;
    }

    @NonNull
    @Override
    protected OkHttpClient.Builder newClientBuilder() {
        return super.newClientBuilder().addInterceptor(interceptor);
    }

    @NonNull
    public static final AccountService accountService() {
        // Creates the client on first use and reuses it until refreshedBaseURL clears the field.
        return null == accountService ? (accountService = create(AccountService.class)) : accountService;
    }

    @NonNull
    public static final BaseService baseService() {
        return null == baseService ? (baseService = create(BaseService.class)) : baseService;
    }

    @NonNull
    public static final MessageService messageService() {
        return null == messageService ? (messageService = create(MessageService.class)) : messageService;
    }

    protected Server() {
    }
}
