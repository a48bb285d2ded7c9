/*
 * Sends one HTTP request described by a BookRequest and returns the response body as text. fetch
 * adds the request's headers and, when it has params, a form POST body. It runs the request on a
 * copy of the shared client that ProxySettings configures for the URL. It decodes the bytes in the
 * request's charset, or in one CharsetDetector guesses from the bytes when none is given.
 * fetchPage wraps a URL and charset into a BookRequest whose other two arguments are null.
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Fetches a source's pages with OkHttp and decodes them in the source's charset. */
public class HttpUtils {
    /**
     * Sent on every request; header() replaces earlier values, so a "User-Agent" entry in the
     * request's headers overrides it.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 Mobile Safari/537.36";

    /**
     * Shared base client with 15 s connect and 30 s read timeouts; the per-call copies made by
     * newBuilder keep these and share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static String fetchPage(String url, String charset) throws IOException {
        return fetch(new BookRequest(url, null, charset, null));
    }

    /** A GET, or a form POST when the request has a body. */
    public static String fetch(BookRequest request) throws IOException {
        Request.Builder builder = new Request.Builder().url(request.url).header("User-Agent", USER_AGENT);
        if (request.headers != null) {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (request.params != null) {
            // params becomes the body text as given, encoded by OkHttp in the charset named in the
            // content type.
            builder.post(RequestBody.create(request.params,
                    MediaType.get("application/x-www-form-urlencoded; charset=" + request.charset)));
        }
        // A fresh client per call, so the proxy chosen for this URL applies to this request only.
        OkHttpClient proxied = ProxySettings.applyTo(client.newBuilder(), request.url).build();
        try (Response response = proxied.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body becomes an IOException naming the code and URL;
            // try-with-resources closes the response on every path.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " " + request.url);
            }
            byte[] bytes = body.bytes();
            String charset = request.charset == null ? CharsetDetector.detectCharset(bytes) : request.charset;
            // Charset.forName throws for an unknown name, so a bad charset fails the fetch too.
            return new String(bytes, Charset.forName(charset));
        }
    }
}
