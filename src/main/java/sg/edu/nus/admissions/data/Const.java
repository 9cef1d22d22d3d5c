/*
 * Gathers the fixed values the app shares: system property keys, the dev and prod server roots,
 * the numeric and string ids that Env bundles per environment, integer and string codes for
 * events, push messages and sign-up forms, and one compiled email pattern. The two server roots
 * are read from a system property once, while the class initialises, so a property set after that
 * is not seen.
 */
package sg.edu.nus.admissions.data;

import java.util.regex.Pattern;

public class Const {
    /**
     * Key of the system property that Env.getEnv reads to choose between the two environments.
     */
    public static String NUS_OAM_ENV = "nusoamenv";
    public static String TAG_PARAMS = "NUSAdmissionParams";
    public static String TAG_SUCCESS = "NUSAdmissionSuccess";
    public static String TAG_FAILURE = "NUSAdmissionFailure";
    public static String TAG_APP = "NUSAdmissionFlag";


    /**
     * Key of the system property that, when set, replaces the server root of both environments.
     */
    public static String NUS_OAM_SERVER = "nusoamserver";

    /**
     * Static fields initialise in declaration order, and NUS_OAM_SERVER is not a final constant,
     * so it must stay declared above this line or it would still be null when read here; with the
     * property unset this root is the default literal.
     */
    private static final String DEV_SERVER_URL = System.getProperty(NUS_OAM_SERVER, "https://devserver.example");

    private static final String PROD_SERVER_URL = System.getProperty(NUS_OAM_SERVER, "https://prodserver.example");

    /**
     * Per-environment ids that Env receives by position; the DEV_ and PROD_ entries for company
     * and user ids hold equal numbers.
     */
    public static class IDS {

        public static final long DEV_CompanyId = 20155;
        public static final long PROD_CompanyId = 20155;

        public static final long DEV_ScopeGroupId = 24978;
        public static final long PROD_ScopeGroupId = 20692;

        public static final long DEV_UserId = 22606;
        public static final long PROD_UserId = 22606;

        public static final long DEV_UserGroupId = 23401;
        public static final long PROD_UserGroupId = 20629;

        public static final long PROD_carousel2022folderId = 261867;
        public static final long DEV_carousel2022folderId = 68525;
    }

    /**
     * Content identifiers kept as strings, unlike the long ids in IDS; Env passes them on
     * unchanged as link and folder content.
     */
    public static class NUS_FOLDER {
        public static final String DEV_LINK_CONTENT = "27957";
        public static final String PROD_LINK_CONTENT = "21601";

        public static final String DEV_FOLDER_CONTENT = "27952";
        public static final String PROD_FOLDER_CONTENT = "21596";
    }

    public static class EVENT {
        public static class EVENT_TYPE {
            public static final int FREE_EVENT = 1;
            public static final int PAID_EVENT = 2;
            public static final int CLOSED_EVENT = 3;
        }
    }

    public static class PUSH_TYPE {
        public static final String GENERAL = "nusadmission.pushnotification.PushMessage";
        public static final String WAIT_UPDATE = "nusadmission.event.WaitingListUpdate";
        public static final String INVITATION = "nusadmission.event.EventInvitation";
    }

    /**
     * Each value equals its own field name, so the name itself can be stored and compared as text.
     */
    public static class DATE_MODE {
        public static final String DATE_OF_BIRTH = "DATE_OF_BIRTH";
        public static final String MATRICULATION = "MATRICULATION";
        public static final String SCHOOL_TAKE = "SCHOOL_TAKE";
        public static final String SCHOOL_NOT_TAKE = "SCHOOL_NOT_TAKE";
    }

    public static class SIGN_UP {
        public static final String SENDER_ID ="YOUR_SENDER_ID";
        public static final int DEFAULT_INT = 4;
        /**
         * final fixes only the array reference; any code that holds the array can still overwrite
         * its elements.
         */
        public static final int[] TMO_GROUP_IDS = {24228, 20629, 20637, 20641};

        public static class GENDER {
            public static final int MALE = 1;
            public static final int FEMALE = 2;
        }

        public static class NATIONAL_SERVICE {
            public static final int CURRENT_ENLISTED = 1;
            public static final int GOING_TO_ENLIST = 2;
            public static final int COMPLETED = 3;
            public static final int NA = 4;
        }

        public static class QUALIFICATION_ID {
            public static final String NUS_HIGH_SCHOOL = "NUS High School Dip";
            public static final String A_LEVEL = "Singapore-Cambridge A Levels";
            public static final String IB = "IB Dip";
            public static final String POLY = "Polytechnic Diploma";
            public static final String OTHERS = "Others";
        }

        /**
         * These fields are neither final nor assigned in this class, so each is null until some
         * code sets it, and readers must allow for that.
         */
        public static class QUALIFICATION_ID_NUM {
            public static String NUS_HIGH_SCHOOL;
            public static String A_LEVEL;
            public static String IB;
            public static String POLY;
            public static String OTHERS;
        }

        public static class HIGH_SCHOOL_EXAM {
            public static final int TAKEN = 1;
            public static final int NOT_TAKEN = 2;

        }

        public static class MATRIC_TYPE {
            public static final int APPLICABLE = 1;
            public static final int NA = 2;
        }

        public static class RECEIVE_INFO {
            public static final String ART = "Art";
            public static final String MUSIC = "Music";
            public static final String SPORT = "Sports";
        }

        public static class POSITION {
            public static final int TEACHER = 1;
            public static final int COUNSELLOR = 2;
            public static final int HEAD_OF_DEPARTMENT = 3;
            public static final int VICE_PRINCIPAL = 4;
            public static final int PRINCIPAL = 5;
        }

    }


    public static class LIFE_RAY{
        public static final String DEV_URL = DEV_SERVER_URL + "/liferay";
        public static final String PROD_URL = PROD_SERVER_URL+ "/liferay";
        public static final String DEV_IMAGE_PREFIX = DEV_SERVER_URL;
        public static final String PROD_IMAGE_PREFIX = PROD_SERVER_URL;
    }
    public static Pattern _emailAddressPattern = Pattern.compile("[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?");
}
