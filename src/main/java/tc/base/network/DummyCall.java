/*
 * Implements Retrofit's Call without any network access: execute returns null, enqueue drops its
 * callback, and the flags only record that a run or a cancel was asked for.
 */
package tc.base.network;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call that sends nothing and never answers.
 */
public class DummyCall implements Call<Object> {
    private boolean executed, canceled;

    @Override
    public Response<Object> execute() {
        executed = true;
        return null;
    }

    @Override
    public void enqueue(final Callback<Object> callback) {
        executed = true;
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<Object> clone() {
        // Returns a fresh instance, so the copy starts neither executed nor canceled.
        return new DummyCall();
    }

    @Override
    public Request request() {
        return new Request.Builder().url("http://localhost/").build();
    }
}
