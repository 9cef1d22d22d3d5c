package sg.edu.nus.admissions.common;

/**
 * Stored credentials, written and read by PreferenceManager as Gson JSON.
 */
public class LoginItem {
    private String username;
    private String password;

    public LoginItem(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
