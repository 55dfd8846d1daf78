/*
 * Static factories for RxJava 2 callbacks used in reactive pipelines. The mappers turn JSON
 * strings into fastjson objects or typed entities. The consumers push results into data-binding
 * fields, lists, the EventBus or on-screen messages. Two subscribers reconcile a list against a
 * stream. Each factory call returns a new object, while the constant fields are shared instances
 * that hold no mutable state. Consumers that touch an Activity reach it only through a
 * SoftReference, so the callback itself does not keep the Activity strongly reachable.
 */
package tc.base.utils;

import android.app.Activity;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tc.base.network.SimpleResponse;

public final class RxJava2 {
    private RxJava2() {
    }

    /**
     * Disposes every non-null element that is not yet disposed, then empties the collection so the
     * same disposables are not handled twice. The collection must support clear, and null elements
     * are skipped rather than failing.
     */
    public static final void disposeAll(@NonNull Collection<Disposable> disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    /**
     * A null item becomes the text "null", since String.valueOf(Object) is used, so this mapper
     * never yields null.
     */
    @NonNull
    public static final <T> Function<T, String> toValueOfString() {
        return new Function<T, String>() {
            @Override
            public String apply(T t) throws Exception {
                return String.valueOf(t);
            }
        };
    }

    /**
     * Replaces null or zero-length input with the given text. A string of spaces is not empty to
     * TextUtils.isEmpty, so it passes through unchanged.
     */
    @NonNull
    public static final Function<CharSequence, CharSequence> ifEmptyUse(@NonNull final CharSequence text) {
        return new Function<CharSequence, CharSequence>() {
            @Override
            public CharSequence apply(CharSequence charSequence) throws Exception {
                return TextUtils.isEmpty(charSequence) ? text : charSequence;
            }
        };
    }

    /**
     * Collector step for use with a StringBuilder seed: the splitter is written only when the
     * builder already has content. Example with ',': items a, b, c give "a,b,c". An empty first
     * item leaves the builder empty, so the next item gets no splitter: "", b gives "b". A seed
     * that already holds text puts a splitter before the first item.
     */
    @NonNull
    public static final <T> BiConsumer<StringBuilder, T> join(@NonNull final Character splitter) {
        return new BiConsumer<StringBuilder, T>() {
            @Override
            public void accept(StringBuilder stringBuilder, T t) throws Exception {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(splitter);
                }
                stringBuilder.append(t);
            }
        };
    }

    /**
     * A missing key gives null from fastjson; when this runs inside map, RxJava 2 turns that null
     * into an error.
     */
    @NonNull
    public static final Function<JSONObject, String> getString(@NonNull final String key) {
        return new Function<JSONObject, String>() {
            @Override
            public String apply(JSONObject jsonObject) throws Exception {
                return jsonObject.getString(key);
            }
        };
    }

    /**
     * Same null rule as getString: a missing key yields null, which map rejects as an error.
     */
    @NonNull
    public static final Function<JSONObject, JSONObject> getJSONObject(@NonNull final String key) {
        return new Function<JSONObject, JSONObject>() {
            @Override
            public JSONObject apply(JSONObject jsonObject) throws Exception {
                return jsonObject.getJSONObject(key);
            }
        };
    }

    /**
     * Private; reachable only through the getItemsArray constant below.
     */
    @NonNull
    private static Function<JSONObject, JSONArray> getJSONArray(@NonNull final String key) {
        return new Function<JSONObject, JSONArray>() {
            @Override
            public JSONArray apply(JSONObject jsonObject) throws Exception {
                return jsonObject.getJSONArray(key);
            }
        };
    }

    /**
     * Unlike fromStringToListOf, fastjson's result and exceptions pass through unwrapped, so a
     * null result is not turned into a JSONException here.
     */
    @NonNull
    public static final <T> Function<String, List<T>> fromListOf(@NonNull final Class<T> itemClass) {
        return new Function<String, List<T>>() {
            @Override
            public List<T> apply(String s) throws Exception {
                return JSON.parseArray(s, itemClass);
            }
        };
    }

    /**
     * Shows the response's status text in a Snackbar on the activity's content view and, when the
     * response succeeded, finishes the activity once that Snackbar is dismissed.
     */
    @NonNull
    public static final Consumer<SimpleResponse> showFinish(@NonNull final Activity activity) {
        final class CallbackConsumer extends Snackbar.Callback implements Consumer<SimpleResponse> {

            /**
             * Outcome of the most recent response, read later by onDismissed; a second response
             * arriving before dismissal overwrites it.
             */
            private boolean isSucceed;
            private final Reference<Activity> reference;

            CallbackConsumer(@NonNull Activity activity) {
                this.reference = new SoftReference<>(activity);
            }

            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                isSucceed = simpleResponse.isSucceed();
                final Activity act = reference.get();
                // The consumer registers itself as the Snackbar callback, which is what links
                // accept to onDismissed.
                Snackbar.make(act.findViewById(android.R.id.content),
                        simpleResponse.statusText,
                        Snackbar.LENGTH_SHORT)
                        .setCallback(this)
                        .show();
            }

            /**
             * The dismissal event is not inspected, so a timeout, a swipe or a replacement by
             * another Snackbar all lead to finish on success.
             */
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                super.onDismissed(snackbar, event);
                if (isSucceed) {
                    final Activity activity = reference.get();
                    activity.finish();
                }
            }
        }
        return new CallbackConsumer(activity);
    }

    /**
     * Stays silent for successful responses; a failed one shows its status text in a long Toast.
     */
    @NonNull
    public static final Consumer<SimpleResponse> ignoreSucceed(@NonNull final Activity activity) {
        final Reference<Activity> reference = new SoftReference<>(activity);
        return new Consumer<SimpleResponse>() {
            @Override
            public void accept(SimpleResponse simpleResponse) throws Exception {
                if (!simpleResponse.isSucceed()) {
                    final Activity act = reference.get();
                    Toast.makeText(act, simpleResponse.statusText, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Shows the throwable's localized message in a long Toast; intended as the onError consumer of
     * a subscribe call.
     */
    @NonNull
    public static final Consumer<Throwable> showError(@NonNull final Activity activity) {
        final Reference<Activity> reference = new SoftReference<>(activity);
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                final Activity act = reference.get();
                Toast.makeText(act, throwable.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Parses a JSON string into the given type and treats a null parse result as a failure. Every
     * failure, including that null case, is rethrown as a JSONException that quotes the input,
     * names the target class and keeps the cause.
     */
    @NonNull
    public static final <T> Function<String, T> fromStringTo(@NonNull final Class<T> type) {
        return new Function<String, T>() {
            @Override
            public T apply(String s) throws Exception {
                try {
                    final T result = JSON.parseObject(s, type);
                    if (result == null) {
                        throw new NullPointerException("null result");
                    }
                    return result;
                } catch (Exception e) {
                    throw new JSONException("\"" + s + "\" can not convert to " + type.getCanonicalName(), e);
                }
            }
        };
    }

    /**
     * Rejects both a null parse result and an object with no keys, so "{}" fails here with a
     * JSONException. Errors raised by fastjson while parsing propagate as thrown.
     */
    @NonNull
    public static final Function<String, JSONObject> fromStringToJSON
            = new Function<String, JSONObject>() {
        @Override
        public JSONObject apply(String s) throws Exception {
            final JSONObject object = JSON.parseObject(s);
            if (object == null || object.isEmpty()) {
                throw new JSONException("\"" + s + "\" is not json object");
            }
            return object;
        }
    };

    /**
     * Expects a wrapper object whose "Items" key holds the array. The value is read back as text
     * and reparsed into itemType. A missing, null or empty "Items" value is reported as a
     * JSONException that shows the whole object.
     */
    @NonNull
    public static final <T> Function<JSONObject, List<T>> asEntityCollectionOf(@NonNull final Class<T> itemType) {
        return new Function<JSONObject, List<T>>() {
            @Override
            public List<T> apply(JSONObject jsonObject) throws Exception {
                final String items = jsonObject.getString("Items");
                if (TextUtils.isEmpty(items)) {
                    throw new JSONException(jsonObject + " is not entity collection");
                }
                return JSON.parseArray(items, itemType);
            }
        };
    }

    /**
     * Shared mapper that reads the "Items" key as text.
     */
    @NonNull
    public static final Function<JSONObject, String> getItemsString
            = getString("Items");

    /**
     * Shared mapper that reads the "Items" key as a JSONArray.
     */
    @NonNull
    public static final Function<JSONObject, JSONArray> getItemsArray
            = getJSONArray("Items");

    /**
     * Catches Throwable rather than Exception, so even Errors raised while parsing are rewrapped
     * as a JSONException carrying the input text.
     */
    @NonNull
    public static final <T> Function<String, List<T>> fromStringToListOf(@NonNull final Class<T> itemType) {
        return new Function<String, List<T>>() {
            @Override
            public List<T> apply(String s) throws Exception {
                try {
                    List<T> items = JSON.parseArray(s, itemType);
                    if (items == null) {
                        throw new NullPointerException("result");
                    }
                    return items;
                } catch (Throwable e) {
                    throw new JSONException(s + " is not json array", e);
                }
            }
        };
    }

    /**
     * Logs the throwable under the tag "rxjava". This gives subscribe an onError handler, so the
     * failure is not routed to RxJava's global handler.
     */
    @NonNull
    public static final Consumer<Throwable> ignoreError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            Log.e("rxjava", "unCaught", throwable);
        }
    };

    /**
     * Posts each item as-is to the default EventBus, so subscribers are matched by the item's
     * runtime class.
     */
    @NonNull
    public static final <T> Consumer<T> newEventBusConsumer() {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                EventBus.getDefault().post(t);
            }
        };
    }

    /**
     * ObservableField.set does not notify when given the reference it already holds. The identity
     * check therefore falls back to notifyChange, so bound views still refresh.
     */
    @NonNull
    public static final <T> Consumer<T> setTo(@NonNull final ObservableField<T> field) {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                if (field.get() == t) field.notifyChange(); // the same object, changed in place
                else field.set(t);
            }
        };
    }

    /**
     * Writes successive items into consecutive slots starting at startIndex, overwriting existing
     * entries and appending once past the end; leftovers are never removed. Example: [a,b,c] with
     * startIndex 1 and items x, y, z gives [a,x,y,z]. A startIndex beyond the size makes the first
     * item append at the end rather than at startIndex.
     */
    @NonNull
    public static final <T> Consumer<T> setToList(@NonNull final List<T> list, final int startIndex) {
        return new Consumer<T>() {
            // Write cursor owned by this consumer; a reused consumer carries on from where the
            // previous stream stopped.
            private int index = startIndex;

            @Override
            public void accept(T t) {
                if (index >= list.size()) {
                    list.add(t);
                } else {
                    list.set(index, t);
                }
                index++;
            }
        };
    }

    /**
     * Overwrites the list from index 0 with the stream's items, then truncates everything past the
     * last written slot when the stream ends. On completion the list therefore equals exactly the
     * emitted items. Example: [a,b,c,d] with items x, y gives [x,y].
     */
    @Deprecated
    @NonNull
    public static final <T> DisposableSubscriber<T> setToList(@NonNull final List<T> list) {
        return new DisposableSubscriber<T>() {
            private int index;

            @Override
            public void onNext(T t) {
                if (index >= list.size()) {
                    list.add(t);
                } else {
                    list.set(index, t);
                }
                index++;
            }

            // On error the list is still cut to the items received so far; the error itself is
            // only logged.
            @Override
            public void onError(Throwable t) {
                if (index < list.size()) {
                    // Drops the tail by position, so an earlier element equal to a tail element
                    // stays.
                    list.subList(index, list.size()).clear();
                }
                Log.w("setToList", t);
            }

            @Override
            public void onComplete() {
                if (index < list.size()) {
                    list.subList(index, list.size()).clear();
                }
            }
        };
    }

    /**
     * Merges a stream into the list by equals: an item equal to an existing entry replaces it in
     * place, and a new item is appended. On termination, entries that were never re-emitted are
     * removed. Example: [a,b,c] with stream b2, d, where b2 equals b, becomes [a,b2,c,d] and then
     * [b2,d] after onComplete. An item emitted twice is appended the second time, because its
     * pending entry was already consumed.
     */
    @NonNull
    public static final <T> DisposableSubscriber<T> updateList(@NonNull final List<T> listNeedsUpdate) {
        return new DisposableSubscriber<T>() {

            // Entries not yet matched by an emission; it is filled in onStart, which runs on
            // subscription before any item arrives.
            @NonNull
            private List<T> itemsNeedRemove = Collections.emptyList();

            @Override
            public void onStart() {
                super.onStart();
                itemsNeedRemove = new ArrayList<>(listNeedsUpdate);
            }

            @Override
            public void onNext(T value) {
                // Removing from the snapshot consumes only the first equal entry, in line with
                // indexOf, which finds the first equal entry in the live list. If that entry has
                // meanwhile left the live list, indexOf gives -1 and the value is appended
                // instead.
                if (itemsNeedRemove.remove(value)) {
                    final int index = listNeedsUpdate.indexOf(value);
                    if (index >= 0) {
                        listNeedsUpdate.set(index, value);
                        return;
                    }
                }

                listNeedsUpdate.add(value);
            }

            @Override
            public void onError(Throwable e) {
                for (T item : itemsNeedRemove) listNeedsUpdate.remove(item); // one by one, so an observable list reports each
                Log.w("updateList", e);
            }

            @Override
            public void onComplete() {
                for (T item : itemsNeedRemove) listNeedsUpdate.remove(item);
            }
        };
    }

    /**
     * Appends every item without deduplicating; it can be paired with notIn to skip items already
     * present.
     */
    @NonNull
    public static final <T> Consumer<T> appendTo(@NonNull final List<T> list) {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                list.add(t);
            }
        };
    }

    /**
     * Relies on List.contains, so matching is by equals and each test scans the whole list.
     */
    @NonNull
    public static final <T> Predicate<T> notIn(@NonNull final List<T> list) {
        return new Predicate<T>() {
            @Override
            public boolean test(T t) throws Exception {
                return !list.contains(t);
            }
        };
    }

    /**
     * Sets the binding variable with the generated id variableId to each item. The boolean that
     * setVariable returns for an unknown id is ignored.
     */
    @NonNull
    public static final <T, B extends ViewDataBinding> Consumer<T> setTo(@NonNull final B binding, final int variableId) {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                binding.setVariable(variableId, t);
            }
        };
    }

    /**
     * Filter that keeps only responses whose isSucceed is true.
     */
    @NonNull
    public static final Predicate<SimpleResponse> succeed
            = new Predicate<SimpleResponse>() {
        @Override
        public boolean test(SimpleResponse simpleResponse) throws Exception {
            return simpleResponse.isSucceed();
        }
    };

    /**
     * Returns one object that works both as an Action, for example in doFinally, and as a
     * Consumer, for example in doOnSubscribe. Either way it sets target to toValue.
     */
    @NonNull
    public static final <T> SetObservableBoolean<T> set(@NonNull ObservableBoolean target, boolean toValue) {
        return new SetObservableBoolean<>(target, toValue);
    }

    /**
     * The consumed value is ignored; the type parameter only lets the object fit any Consumer
     * slot.
     */
    private static final class SetObservableBoolean<T> implements Action, Consumer<T> {

        private final boolean toValue;
        @NonNull
        private final ObservableBoolean target;

        private SetObservableBoolean(@NonNull ObservableBoolean target, boolean toValue) {
            this.toValue = toValue;
            this.target = target;
        }

        @Override
        public void run() throws Exception {
            target.set(toValue);
        }

        @Override
        public void accept(T disposable) throws Exception {
            target.set(toValue);
        }
    }
}
