package unnamed;

import java.util.Map;

/**
 * A request to a source's site: its URL, the form body when the source posts its search
 * (null for a GET), the charset of the page and the headers.
 */
public class BookRequest {
    public final String url;
    public final String params;
    public final String charset;
    /**
     * The map is kept as passed, so later changes by the caller show through.
     */
    public final Map<String, String> headers;

    public BookRequest(String url, String params, String charset, Map<String, String> headers) {
        this.url = url;
        this.params = params;
        this.charset = charset;
        this.headers = headers;
    }
}
