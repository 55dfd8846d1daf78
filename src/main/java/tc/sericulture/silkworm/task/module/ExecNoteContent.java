/*
 * Builds the JSON text for a task-execution note through fastjson's JSONAware hook, with the keys
 * Content, PicNumber and Resource. The file list is created empty inside the method, so PicNumber
 * is always 0 and Resource is always an empty array.
 */
package tc.sericulture.silkworm.task.module;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ExecNoteContent implements JSONAware {
    @NonNull
    private final String      content;

    public ExecNoteContent(@NonNull String content) {
        this.content = content;
    }

    @Override
    public String toJSONString() {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("Content", content == null ? "" : content.toString());
        final List<String> files = new ArrayList<>();
        jsonObject.put("PicNumber", files.size());
        final List<String> resources = new ArrayList<>(files.size());
        jsonObject.put("Resource", resources);
        return jsonObject.toJSONString();
    }
}
