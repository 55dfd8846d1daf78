/*
 * Declares the endpoints for warning, offline and system messages, each a JSON POST that takes an
 * Entity body. The three paged listings return RxJava Singles carrying the raw reply text, which
 * the caller parses. Marking messages read and fetching one message's detail return Retrofit Calls
 * parsed into a Notification.
 */
package tc.base.network;

import android.support.annotation.NonNull;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.base.Notification;

public interface MessageService {
    @POST("MessageService.svc/GetAllWarningMessageByReceiverID")
    Single<String> getPagedWarningMessages(@Body @NonNull final Entity entity);

    @POST("MessageService.svc/SetMultitermWarningMessageRead")
    Call<Notification> setAllWarningMessagesRead(@Body @NonNull final Entity entity);

    @POST("MessageService.svc/GetWarningMessages")
    Single<String> getPagedOfflineMessages(@Body @NonNull final Entity entity);

    @POST("MessageService.svc/GetNoticeMessageByReceiverID")
    Single<String> getPagedSystemMessages(@Body @NonNull final Entity entity);

    @POST("MessageService.svc/SetMultitermNoticeMessageRead")
    Call<Notification> setAllSystemMessagesRead(@Body @NonNull final Entity entity);

    @POST("MessageService.svc/GetMessageBoxByMessageID")
    Call<Notification> getMessageDetail(@Body @NonNull final Entity entity);

    @POST("MessageService.svc/SetSingleMessageRead")
    Call<Notification> setMessageRead(@Body @NonNull final Entity entity);
}
