/*
 * Keeps one shared DataManager and signs a user in to the server through the Liferay mobile SDK.
 * getInstance must be called first, because it stores the Context that login later uses for
 * toasts. login then builds a basic-auth Session against Env's server URL and reports the outcome
 * asynchronously by log line and toast.
 */
package sg.edu.nus.admissions.data.data_management;

import android.content.Context;
import android.util.Log;

import com.liferay.mobile.android.auth.SignIn;
import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;

import org.json.JSONObject;

import sg.edu.nus.admissions.data.Const;
import sg.edu.nus.admissions.data.Utils;
import sg.edu.nus.admissions.data.api.Env;

public class DataManager {

    private static DataManager instance;
    private static Session session;
    private static Context context;

    private DataManager(Context context, Session session){
        this.context = context;
        this.session = session;
    }

    private DataManager(Context context){
        this.context = context;
    }

    /**
     * Only the first call's Context is kept; later calls return the same object and ignore their
     * argument.
     */
    public static DataManager getInstance(Context context) {
        Log.d(Const.TAG_APP, "Create new instance here ");
        if(instance == null){
           instance = new DataManager(context);
        }
        return instance;
    }

    public void login(String userName, String password) {

        // Each call replaces the static session, so the last login attempt wins even if it fails.
        session = new SessionImpl(Env.getEnv().getServerURL(), new BasicAuthentication(userName, password));
        SignIn.signIn(session, new JSONObjectCallback() {
            @Override
            public void onSuccess(JSONObject user) {
                Log.d(Const.TAG_APP, "Successful sign-in, user details: " + user);
                Utils.showToast(context, "Sign in success, userName: "+userName);
            }

            @Override
            public void onFailure(Exception e) {
                Log.d(Const.TAG_APP, "Fail sign-in");
                Utils.showToast(context, "Sign in fail, userName: "+userName);
                e.printStackTrace();
            }
        });
    }


}
