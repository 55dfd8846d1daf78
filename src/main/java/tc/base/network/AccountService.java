/*
 * Declares the account endpoints as a Retrofit interface whose methods each POST a JSON body. It
 * also declares the request bodies for sign-in and head-icon upload. Server.accountService() turns
 * the interface into a live client. The dummy field offers the same methods but returns a
 * DummyCall from each. SignIn fills in a fixed login type and the app version itself, so callers
 * supply only the credentials.
 */
package tc.base.network;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import tc.base.Application;
import tc.base.User;
import tc.base.utils.StringUtils;

public interface AccountService {
    /**
     * Each method casts a new DummyCall to the raw Call type and ignores the entity argument; the
     * cast is unchecked, hence the suppression comments.
     */
    AccountService dummy = new AccountService() {
        @Override
        public Call<User> signIn(@Body @NonNull final SignIn entity) {
            //noinspection unchecked
            return (Call) new DummyCall();
        }

        @Override
        public Call<SimpleResponse> ChangePassword(@Body @NonNull final Entity entity) {
            //noinspection unchecked
            return (Call) new DummyCall();
        }

        @Override
        public Call<SimpleResponse> UpdateUserNickName(@Body @NonNull final Entity entity) {
            //noinspection unchecked
            return (Call) new DummyCall();
        }

        @Override
        public Call<SimpleResponse> UpdateUserPhoneNumber(@Body @NonNull final Entity entity) {
            //noinspection unchecked
            return (Call) new DummyCall();
        }

        @Override
        public Call<SimpleResponse> UpdateUserHeadIcon(@Body @NonNull final Entity entity) {
            //noinspection unchecked
            return (Call) new DummyCall();
        }
    };

    /**
     * Signs in through the InDoor path and parses the reply straight into a User.
     */
    @POST("AccountService.svc/InDoor")
    Call<User> signIn(@Body @NonNull SignIn entity);

    @POST("AccountService.svc/ChangePassword")
    Call<SimpleResponse> ChangePassword(@Body @NonNull Entity entity);

    @POST("AccountService.svc/UpdateUserNickName")
    Call<SimpleResponse> UpdateUserNickName(@Body @NonNull Entity entity);

    @POST("AccountService.svc/UpdateUserPhone")
    Call<SimpleResponse> UpdateUserPhoneNumber(@Body @NonNull Entity entity);

    @POST("AccountService.svc/UpdateUserHeadIcon")
    Call<SimpleResponse> UpdateUserHeadIcon(@Body @NonNull Entity entity);

    /**
     * Request body whose public field names become the JSON keys, such as UserName and ClientVer.
     */
    class SignIn {
        @Keep
        public final int LoginType;
        @NonNull
        public final String UserName;
        @NonNull
        public final String Password;
        @NonNull
        public final String ClientVer;

        /**
         * Java picks this overload only for CharSequence arguments that are not a String, such as
         * an Editable, and only this path Base64-encodes the credentials.
         */
        public SignIn(@NonNull final CharSequence username, @NonNull final CharSequence password) {
            LoginType = 1;
            UserName = StringUtils.toBase64String(username);
            Password = StringUtils.toBase64String(password);
            ClientVer = Application.currentVersion();
        }

        /**
         * Stores the strings unchanged; any String argument lands here rather than in the encoding
         * constructor above.
         */
        public SignIn(@NonNull final String userName, @NonNull final String password) {
            LoginType = 1;
            UserName = userName;
            Password = password;
            ClientVer = Application.currentVersion();
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

    /**
     * Body for a new head icon; FileContent is stored exactly as passed, with no encoding done
     * here.
     */
    class UpdateUserHeadIcon {
        @NonNull
        public final String FileContent;
        @Keep
        public final int UserID;

        public UpdateUserHeadIcon(@NonNull final String newIconContentBase64,
                                  final int userID) {
            FileContent = newIconContentBase64;
            UserID = userID;
        }
    }
}
