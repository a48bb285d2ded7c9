package unnamed;

/** The answer of the account/sync server: a code and its result (a message, a user or a list of books). */
public class ApiResult {

    /**
     * Set only by deserialization, because there are no setters.
     */
    private int code;
    private Object result;

    public int getCode() {
        return code;
    }

    public Object getResult() {
        return result;
    }
}
