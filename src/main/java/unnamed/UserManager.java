/*
 * Keeps the signed-in user and an account name as strings in AppConfig, and sends login, register,
 * backup and restore as form POSTs to the server that getServerUrl names. The user is stored as
 * Gson JSON under "user", and an empty string there means logged out. Each request is built inside
 * Observable.fromCallable and passed through RxSchedulers.ioToMain, so no network call happens
 * until the caller subscribes.
 */
package unnamed;


import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The signed-in account: the session is kept in the app's preferences, and login, register, backup
 * and restore of the bookshelf go to the account/sync server named by the setting "account_url".
 */
public class UserManager {

    public static final UserManager instance = new UserManager();

    private static final OkHttpClient client = new OkHttpClient();

    public static String getServerUrl() {
        // Without a saved setting, requests go to a local address on port 8097.
        return AppConfig.getInstance().getString("account_url", "http://127.0.0.1:8097");
    }

    /** The saved user, or null when nobody is logged in. */
    public static UserInfo getCurrentUser() {
        String json = AppConfig.getInstance().getString("user", "");
        // logout writes an empty string, so a key that was never set and a logged-out one both
        // give null here.
        return json.isEmpty() ? null : GsonHolder.getGson().fromJson(json, UserInfo.class);
    }

    public void saveUser(UserInfo user) {
        AppConfig.getInstance().putString("user", GsonHolder.getGson().toJson(user));
    }

    public void saveAccount(String account) {
        AppConfig.getInstance().putString("account", account);
    }

    public String getAccount() {
        return AppConfig.getInstance().getString("account", "");
    }

    public void logout() {
        AppConfig.getInstance().putString("user", "");
    }

    public Observable<ApiResult> login(UserInfo user) {
        return post("login", user, null);
    }

    public Observable<ApiResult> register(UserInfo user) {
        return post("register", user, null);
    }

    /** Uploads the books of the shelf. */
    public Observable<ApiResult> backup(UserInfo user) {
        // Only backup passes a field name, and post fills that field with the shelf's books as
        // JSON.
        return post("backup", user, "books");
    }

    /** Fetches the bookshelf last uploaded. */
    public Observable<ApiResult> restore(UserInfo user) {
        return post("restore", user, null);
    }

    public static Observable<ApiResult> syncBookshelf(UserInfo user) {
        return instance.restore(user);
    }

    private Observable<ApiResult> post(String path, UserInfo user, String booksField) {
        // An IOException or parse error thrown inside the callable reaches subscribers as onError
        // rather than being thrown to the caller.
        return RxSchedulers.ioToMain(Observable.fromCallable(() -> {
            FormBody.Builder body = new FormBody.Builder()
                    .add("userName", user.getUserName())
                    .add("password", user.getPassword());
            if (booksField != null) {
                body.add(booksField, GsonHolder.getGson().toJson(BookshelfRepository.getInstance().getBooks()));
            }
            Request request = new Request.Builder().url(getServerUrl() + "/" + path).post(body.build()).build();
            // try-with-resources closes the response and its body on every path, including the
            // error throw.
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx status ends the call with an error that names the code, for example
                // "HTTP 500".
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                return GsonHolder.getGson().fromJson(response.body().string(), ApiResult.class);
            }
        }));
    }
}
