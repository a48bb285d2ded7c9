package unnamed;

/** An account of the sync server: the name and the password as typed. */
public class UserInfo {

    /**
     * Gson reads and writes these fields by name for the saved user, so renaming them breaks users
     * already saved.
     */
    private String userName;
    private String password;

    public UserInfo(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
