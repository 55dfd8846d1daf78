package tc.sericulture.task;

import android.support.annotation.NonNull;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.base.network.Entity;
import tc.base.network.SimpleResponse;

/**
 * Task endpoints, all POST relative to the configured base URL. The String results are the raw
 * body for the caller to parse; the Call forms serve the silkworm lists, the Single forms the rest.
 */
public interface TaskService {
    @POST("TaskExecService.svc/GetUnfinishedTaskList")
    Single<String> getUnfinishedTaskList(@Body @NonNull final Entity entity);

    @POST("TaskExecService.svc/GetFinishedTaskList")
    Single<String> getFinishedTaskList(@Body @NonNull final Entity entity);

    @POST("TaskExecService.svc/GetUnfinishedTaskList")
    Call<String> GetUnfinishedTaskList(@Body @NonNull final Entity entity);

    @POST("TaskExecService.svc/GetFinishedTaskList")
    Call<String> GetFinishedTaskList(@Body @NonNull final Entity entity);

    @POST("TaskExecService.svc/GetTaskExecNoteList")
    Call<String> getTaskExecNoteList(@Body @NonNull final Entity entity);

    @POST("TaskExecService.svc/SubmitManualTask")
    Single<SimpleResponse> submitManualTask(@Body @NonNull final ManualTaskData entity);

    @POST("TaskExecService.svc/GetDBDataByEnum")
    Single<String> getDBDataByEnum(@Body @NonNull final Entity entity);

    @POST("TaskExecService.svc/GetEmployeesBySuperiorID")
    Single<String> getEmployeesBySuperiorID(@Body @NonNull final Entity entity);

    @POST("TaskExecService.svc/SubmitTaskExec")
    Single<SimpleResponse> submitTaskExec(@Body @NonNull final SubmitTaskExec entity);

    @POST("TaskExecService.svc/SubmitCollectionMultiData")
    Single<SimpleResponse> submitCollectionMultiData(@Body @NonNull final SubmitCollectionMultiData entity);
}
