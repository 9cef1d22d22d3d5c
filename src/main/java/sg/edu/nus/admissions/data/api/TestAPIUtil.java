/*
 * Hands out one shared instance that lazily builds and caches a Liferay session with basic
 * authentication, using the credentials held in DataHolder, plus an anonymous session, both
 * against the server URL of its Env.
 */
package sg.edu.nus.admissions.data.api;

import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;

import sg.edu.nus.admissions.data.data_management.DataHolder;

public class TestAPIUtil {
    private static TestAPIUtil _instance;
    private static Session session;
    private static Session unauthenticatedSession;

    private Env env;

    private TestAPIUtil(Env env) {
        this.env = env;
    }

    public static TestAPIUtil getInstance() {
        return getInstance(Env.getEnv());
    }

    /**
     * Only the env of the first call is kept; later calls return the existing instance whatever
     * env they pass.
     */
    public static TestAPIUtil getInstance(Env env) {
        if (_instance == null) {
            _instance = new TestAPIUtil(env);
        }

        return _instance;
    }

    public Session getSession() {
        // The session is rebuilt when absent or lacking authentication, so setSession(null) forces
        // fresh credentials to be read; otherwise later credential changes are not seen.
        if (session == null || session.getAuthentication() == null) {
            BasicAuthentication authentication = new BasicAuthentication(DataHolder.getInstance().getUserName(), DataHolder.getInstance().getPass());
            session = new SessionImpl(env.getServerURL(), authentication);
        }

        return session;
    }

    public Session getUnauthenticatedSession() {
        if (unauthenticatedSession == null) {
            unauthenticatedSession = new SessionImpl(env.getServerURL());
        }

        return unauthenticatedSession;
    }

    public void setSession(Session session) {
        TestAPIUtil.session = session;
    }

}
