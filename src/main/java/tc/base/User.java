/*
 * Holds the signed-in account as an immutable, parcelable value and keeps one process-wide current
 * user that starts as GUEST. Every change goes through updateCurrentUser, which swaps the static
 * reference and posts the new User as a sticky EventBus event, so listeners that register later
 * still receive the latest one. The name, icon and phone setters each rebuild a copy with one
 * field changed. The two sign-in helpers replay credentials saved in shared preferences against
 * the account service, one blocking and one through a callback.
 */
package tc.base;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

import tc.base.network.AccountService;
import tc.base.network.Server;

/**
 * 用户
 */
public final class User implements Parcelable {

    /**
     * Shared-preference keys for the last credentials; both sign-in methods below skip the request
     * when either stored value is missing or empty.
     */
    public static final String LastSignInAccount = "LastSignInAccount";
    public static final String LastSignInPassword = "LastSignInPassword";

    @SuppressWarnings("SpellCheckingInspection")
    @NonNull
    public static final String USER_ID = "UserID";

    @NonNull
    public static final String TOKEN = "Token";

    @NonNull
    public static final String NAME = "NickName";

    @NonNull
    public static final String ICON = "HeadUrl";

    @NonNull
    public static final String PHONE = "Mobile";

    /**
     * Placeholder with userID 0; because equals compares only userID, any User with id 0 counts as
     * GUEST and the update methods leave it untouched.
     */
    @NonNull
    public static final User GUEST = new User(0, "", "客人", "", "");

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Replaced through updateCurrentUser; currentUser() also restores GUEST if this is ever null.
     */
    private static transient User currentUser = GUEST;

    @JSONField(name = USER_ID)
    public final int userID;
    @JSONField(name = TOKEN)
    @NonNull
    public final String token;
    @JSONField(name = NAME)
    @NonNull
    public final String name;
    @JSONField(name = ICON)
    @NonNull
    public final String icon;
    @JSONField(name = PHONE)
    @NonNull
    public final String phone;

    /**
     * Used by fastjson when parsing server JSON. String.valueOf turns a missing field into the
     * text "null" rather than a null reference, so a response without a token yields token "null",
     * which refreshCurrentUserToken rejects; a missing userID becomes 0.
     */
    @JSONCreator
    protected User(@JSONField(name = USER_ID) Integer userID,
                   @JSONField(name = TOKEN) String token,
                   @JSONField(name = NAME) String name,
                   @JSONField(name = ICON) String icon,
                   @JSONField(name = PHONE) String phone) {
        this.userID = null == userID ? 0 : userID;
        this.token = String.valueOf(token);
        this.name = String.valueOf(name);
        this.icon = String.valueOf(icon);
        this.phone = String.valueOf(phone);
    }

    /**
     * Identity is the userID alone, so a copy with a changed name still equals the original, and
     * hashCode returns the same id to stay consistent with it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        User user = (User) o;
        return this.userID == user.userID;
    }

    @Override
    public int hashCode() {
        return this.userID;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @NonNull
    public static User currentUser() {
        return null == currentUser
                ? currentUser = GUEST
                : currentUser;
    }

    @SuppressWarnings("WeakerAccess")
    public static void updateCurrentUser(
            @NonNull User user
    ) {
        currentUser = user;
        EventBus.getDefault().postSticky(user);
    }

    @SuppressWarnings("unused")
    public static void updateCurrentUserName(@NonNull CharSequence name) {
        // No-op while signed out as GUEST; otherwise publishes a new copy with only the name
        // replaced.
        if (!GUEST.equals(currentUser))
            updateCurrentUser(new User(
                    currentUser.userID,
                    currentUser.token,
                    String.valueOf(name),
                    currentUser.icon,
                    currentUser.phone)
            );
    }

    @SuppressWarnings("unused")
    public static void updateCurrentUserIcon(
            @NonNull String iconURLPath
    ) {
        if (!GUEST.equals(currentUser))
            updateCurrentUser(new User(
                    currentUser.userID,
                    currentUser.token,
                    currentUser.name,
                    iconURLPath,
                    currentUser.phone)
            );
    }

    public static void updateCurrentUserPhone(@NonNull CharSequence phone) {
        if (!GUEST.equals(currentUser))
            updateCurrentUser(new User(
                    currentUser.userID,
                    currentUser.token,
                    currentUser.name,
                    currentUser.icon,
                    String.valueOf(phone))
            );
    }

    /**
     * Blocks on the network through execute(), so it must run off the main thread. It succeeds
     * only when a body arrives with a token that is neither empty nor "null"; an IOException is
     * logged and reported as false.
     */
    @WorkerThread
    public static boolean refreshCurrentUserToken() {
        boolean result = false;
        final SharedPreferences shared = Application.sharedPreferences();
        final String base64_account = shared.getString(LastSignInAccount, "");
        final String base64_password = shared.getString(LastSignInPassword, "");
        if (!(TextUtils.isEmpty(base64_account) || TextUtils.isEmpty(base64_password))) {
            try {
                final User user = Server
                        .accountService()
                        .signIn(new AccountService.SignIn(
                                base64_account,
                                base64_password)).execute().body();
                result = null != user && !user.token.isEmpty() && !"null".equalsIgnoreCase(user.token);
                if (result)
                    updateCurrentUser(user);
            } catch (IOException e) {
                Log.e("user", "refreshCurrentUserToken", e);
            }
        }
        return result;
    }

    /**
     * Asynchronous counterpart: returns the enqueued call so the caller can cancel it, or null
     * without ever invoking the callback when no credentials are stored. The callback decides what
     * to do with the result; nothing here updates currentUser.
     */
    @Nullable
    public static Call<User> autoSignIn(@NonNull Callback<User> callback) {
        final SharedPreferences shared = Application.sharedPreferences();
        final String base64_account = shared.getString(LastSignInAccount, "");
        final String base64_password = shared.getString(LastSignInPassword, "");
        Call<User> call = null;
        if (!(TextUtils.isEmpty(base64_account) || TextUtils.isEmpty(base64_password))) {
            call = Server.accountService().signIn(new AccountService.SignIn(
                    base64_account,
                    base64_password));
            call.enqueue(callback);
        }
        return call;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor, which reads the values back in the same
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userID);
        dest.writeString(this.token);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.phone);
    }

    private User(Parcel in) {
        this.userID = in.readInt();
        this.token = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.phone = in.readString();
    }
}
