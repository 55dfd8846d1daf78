/*
 * Shows one task item and, when an org is passed, the execution notes that belong to it. The
 * activity is its own Retrofit callback: onCreate starts the note request, onResponse turns
 * matching notes into Name/Data rows in items, and onDestroy cancels any request still running. A
 * failed request leaves the list as it was.
 */
package tc.sericulture.task.ui;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tc.base.OrgNode;
import tc.base.network.Entity;
import tc.sericulture.base.Server;
import tc.sericulture.base.databinding.ActivityGenericTaskDetailBinding;
import tc.sericulture.base.databinding.ItemGenericTaskCollectDataBinding;
import tc.sericulture.task.GenericTaskListItem;

/**
 * Read-only view of a finished or ignored task (extra ""); the execution notes of its org (extra
 * "org") that belong to this execution are listed under it.
 */
@SuppressWarnings("WeakerAccess")
public final class GenericTaskDetailActivity extends AppCompatActivity implements Callback<String> {

    @Keep
    public final ObservableField<GenericTaskListItem> item = new ObservableField<>();
    /**
     * Rows of the form {Name, Data} built in onResponse; they are only appended, never cleared.
     */
    @Keep
    public final ObservableList<JSONObject> items = new ObservableArrayList<>();
    @Keep
    public final ObservableList<JSONObject> taskData = new ObservableArrayList<>();
    // The binding hides the temperature card only for the text "null".
    @Keep
    public final ObservableField<String> temperatureResult = new ObservableField<>("null");
    @Keep
    public final Class<ItemGenericTaskCollectDataBinding> bindingClass = ItemGenericTaskCollectDataBinding.class;

    /**
     * Stays null when no org extra was passed, so onDestroy has nothing to cancel.
     */
    @Nullable
    private transient Call<String> request;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task travels under the empty-string key.
        item.set(getIntent().<GenericTaskListItem>getParcelableExtra(""));
        final ActivityGenericTaskDetailBinding binding = ActivityGenericTaskDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.setActivity(this);

        // Without an org extra no request is made and items stays empty.
        final OrgNode org = getIntent().getParcelableExtra("org");
        if (org != null) {
            // Only the first page of 20 notes of the whole org is fetched. A note of this
            // execution beyond that page is not shown.
            request = Server.taskService().getTaskExecNoteList(Entity.withUserID()
                .put("OrgID", org.orgID).put("PageNumber", 1).put("PageSize", 20));
            request.enqueue(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) request.cancel();
    }

    @Keep
    public void onBackPressed(@NonNull final View view) {
        onBackPressed();
    }

    @Override
    public void onResponse(final Call<String> call, final Response<String> response) {
        // A null body, as with an HTTP error, gives no notes. A body without Items makes
        // getJSONArray return null, and that also returns early.
        final JSONArray notes = response.body() == null ? null : JSON.parseObject(response.body()).getJSONArray("Items");
        if (notes == null) return;
        for (int i = 0; i < notes.size(); i++) {
            final JSONObject note = notes.getJSONObject(i);
            // Filters the org-wide page down to this execution: a note with TaskExecID 7 is listed
            // only under an item whose TaskExecID is 7.
            if (note.getIntValue("TaskExecID") == item.get().TaskExecID) {
                final JSONObject row = new JSONObject();
                row.put("Name", note.getString("NickName"));
                row.put("Data", note.getString("Content"));
                // Retrofit delivers enqueue callbacks on the main thread, so adding to the
                // observable list here updates bound views directly.
                items.add(row);
            }
        }
    }

    @Override
    public void onFailure(final Call<String> call, final Throwable t) {
        // The task itself is already shown; without notes the list stays hidden.
    }
}
