/*
 * Persists app-wide settings in the private preferences file "nusadmissions": a remembered
 * username and password, a saved login encoded as JSON, last-login text, an error flag, a top card
 * margin and a notification marker. The constructor opens the file and keeps one editor that every
 * setter reuses, committing synchronously after each change. saveLogin copies credentials out of
 * DataHolder, and isLoggedIn copies them back into it, so a login saved in one session restores
 * DataHolder in the next. logout drops only that login entry and leaves the remembered pair in
 * place.
 */
package sg.edu.nus.admissions.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import sg.edu.nus.admissions.data.data_management.DataHolder;

public class PreferenceManager {

    private Context activity;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private final static String _NUS_PREF = "nusadmissions";
    private final static String _LAST_LOGIN = "lastLogin";

    private final static String _ERROR = "error";

    private final static String _REMEMBERUN_PREF = "rememberUn";
    private final static String _REMEMBERPW_PREF = "rememberPw";

    private final static String _LOGIN_PREF = "login";

    private final static String _MARGIN = "margin";

    public PreferenceManager(Context activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences(_NUS_PREF, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Returns "" when nothing has been remembered, so use isRemembered to tell an absent value
     * from a stored empty string.
     */
    public String getRememberUsername() {
        return sharedPreferences.getString(_REMEMBERUN_PREF, "");
    }

    public String getRememberPassword() {
        return sharedPreferences.getString(_REMEMBERPW_PREF, "");
    }

    public void setRememberUsername(String un) {
        editor.remove(_REMEMBERUN_PREF);
        editor.commit();
        editor.putString(_REMEMBERUN_PREF, un);
        editor.commit();
    }

    public void setRememberPassword(String pw) {
        editor.remove(_REMEMBERPW_PREF);
        editor.commit();
        editor.putString(_REMEMBERPW_PREF, pw);
        editor.commit();
    }

    /**
     * Uses null as the default so only absent keys count as missing; a stored empty string still
     * counts as remembered, and both keys must exist.
     */
    public boolean isRemembered() {
        return sharedPreferences.getString(_REMEMBERUN_PREF, null) != null
                && sharedPreferences.getString(_REMEMBERPW_PREF, null) != null;
    }

    public void clearRemembered() {
        editor.remove(_REMEMBERUN_PREF);
        editor.remove(_REMEMBERPW_PREF);
        editor.commit();
    }

    /**
     * Any exception, such as one raised while reading DataHolder, is printed and swallowed,
     * leaving the previous login entry unchanged.
     */
    public void saveLogin() {
        try {
            LoginItem loginItem = new LoginItem(DataHolder.getInstance().getUserName(), DataHolder.getInstance().getPass());
            Gson gson = new Gson();
            String jsonStr = gson.toJson(loginItem);
            editor.putString(_LOGIN_PREF, jsonStr);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides answering, this loads the stored username and password into DataHolder as a side
     * effect; JSON that fails to parse is caught and reported as not logged in.
     */
    public boolean isLoggedIn() {
        try {
            String loginItemStr = sharedPreferences.getString(_LOGIN_PREF, null);
            if (loginItemStr != null) {
                Gson gson = new Gson();
                LoginItem loginItem = gson.fromJson(loginItemStr, LoginItem.class);
                DataHolder.getInstance().setUserName(loginItem.getUsername());
                DataHolder.getInstance().setPassword(loginItem.getPassword());
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void logout() {
        editor.remove(_LOGIN_PREF);
        editor.commit();
    }

    public String getLastLogin() {
        return sharedPreferences.getString(_LAST_LOGIN, "");
    }

    public void setLastLogin(String date) {
        editor.putString(_LAST_LOGIN, date);
        editor.commit();
    }

    public boolean hasError() {
        return sharedPreferences.getBoolean(_ERROR, false);
    }

    public void setHasError(boolean val) {
        editor.putBoolean(_ERROR, val);
        editor.commit();
    }

    public void setTopCardMargin(int margin) {
        editor.putInt(_MARGIN, margin);
        editor.commit();
    }

    /**
     * Returns 0 until setTopCardMargin has been called.
     */
    public int getTopCardMargin() {
        return sharedPreferences.getInt(_MARGIN, 0);
    }


    //return and set the if the user is first time 
    public void setNotification_first(String val) {
        editor.putString("CHECK_NOTIFICATION_FIRTS", val);
        editor.commit();
    }

    public String getNotification_first() {
        return sharedPreferences.getString("CHECK_NOTIFICATION_FIRTS", "");
    }

}
