/*
 * Bundles, for each of the two environments, the server URL, image prefix, content identifiers and
 * numeric ids taken from Const, and picks one environment from a system property. Callers read the
 * chosen constant through plain getters; its values are fixed once the enum initialises.
 */
package sg.edu.nus.admissions.data.api;

import sg.edu.nus.admissions.data.Const;

public enum Env {

    /**
     * Arguments are positional and five of them are longs, so swapping two ids still compiles and
     * silently wires the wrong value.
     */
    CLOUD_PROD(Const.LIFE_RAY.PROD_URL, Const.LIFE_RAY.PROD_IMAGE_PREFIX,
            Const.NUS_FOLDER.PROD_LINK_CONTENT, Const.NUS_FOLDER.PROD_FOLDER_CONTENT,
            Const.IDS.PROD_CompanyId, Const.IDS.PROD_ScopeGroupId,
            Const.IDS.PROD_UserId, Const.IDS.PROD_UserGroupId, Const.IDS.PROD_carousel2022folderId),

    CLOUD_DEV(Const.LIFE_RAY.DEV_URL, Const.LIFE_RAY.DEV_IMAGE_PREFIX,
            Const.NUS_FOLDER.DEV_LINK_CONTENT, Const.NUS_FOLDER.DEV_FOLDER_CONTENT,
            Const.IDS.DEV_CompanyId, Const.IDS.DEV_ScopeGroupId,
            Const.IDS.DEV_UserId, Const.IDS.DEV_UserGroupId, Const.IDS.DEV_carousel2022folderId);

    private long userId;
    private String serverURL;
    private String imagePrefix;
    private String linkContent;
    private String folderContent;
    private long companyId;
    private long scopeGroupId;
    private long userGroupId;
    private long carousel2022folderId;

    /**
     * Parameter order differs from the field order above: userId arrives seventh, after companyId
     * and scopeGroupId.
     */
    private Env(String serverURL, String imagePrefix, String linkContent, String folderContent, long companyId, long scopeGroupId, long userId, long userGroupId, long carousel2022folderId) {
        this.userId = userId;
        this.serverURL = serverURL;
        this.imagePrefix = imagePrefix;
        this.linkContent = linkContent;
        this.folderContent = folderContent;
        this.companyId = companyId;
        this.scopeGroupId = scopeGroupId;
        this.userGroupId = userGroupId;
        this.carousel2022folderId = carousel2022folderId;
    }

    // The system property set to "dev" selects the dev environment; anything else means prod
    public static Env getEnv() {
        // Starting from prod means an unset or unrecognised property never selects dev.
        boolean isPROD = true;

        String env = System.getProperty(Const.NUS_OAM_ENV);

        // The null check covers an unset property; equals is case-sensitive, so a value of Dev, or
        // dev with a trailing space, yields CLOUD_PROD.
        if (env != null && env.equals("dev")) {
            isPROD = false;
        }

        return isPROD ? CLOUD_PROD : CLOUD_DEV;
    }

    public String getServerURL() {
        return serverURL;
    }

    public long getCompanyId() {
        return companyId;
    }

    public long getScopeGroupId() {
        return scopeGroupId;
    }

    public long getUserId() {
        return userId;
    }

    public long getUserGroupId() {
        return userGroupId;
    }

    public String getImagePrefix() {
        return imagePrefix;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public String getFolderContent() {
        return folderContent;
    }

    public long getCarousel2022folderId() {
        return carousel2022folderId;
    }

}
