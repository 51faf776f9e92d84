/*
 * Holds process-wide static fields that other screens read and set: storage directory paths, web
 * addresses built from one site root, and counters and boolean flags. The address fields are
 * joined from siteUrl while the class is initialised, so they all share the same root. The flags
 * and counters are mutable, so any screen can change what another one reads.
 */
package com.obrefen.app;

public class AppState {
    public static final String serverHost = "http://203.0.113.10";
    public static final boolean isDebug = false;

    public static final String imageCacheDir = "/shuashua/image/cache/";
    public static final String tempCacheDir = "/shuashua/image/cache/tmp";
    public static final String imageDir = "/shuashua/image/";
    public static final String appDir = "/shuashua/";
    public static final String rootDir = "/刷刷/";

    public static final String headerDir = "shuashua/image/header";
    public static final String userHeaderFile = "userheader.png";
    public static final String circleLogoFile = "circlelogo.png";

    public static final boolean isDemo = false;
    public static final boolean isOffline = false;

    public static final String uploadDir = "/shuashua/image/upload/";

    /**
     * Read from the system property shuashua.siteUrl when the class is initialised, with the given
     * default used otherwise. Every URL field below is concatenated from this value only once, so
     * assigning siteUrl later leaves those fields unchanged.
     */
    public static String siteUrl = System.getProperty("shuashua.siteUrl", "http://www.portal.example");

    public static final String baseUrl = siteUrl;

    public static final String endImageUrl = siteUrl + "/addons/theme/stv1/_static/image/end.png";
    public static final String shuashuaImageUrl = siteUrl + "/addons/theme/stv1/_static/image/shuashua.png";
    public static final String shareScoreImageUrl = siteUrl + "/addons/theme/stv1/_static/image/share_score.png";

    public static final String agreementUrl = siteUrl + "/office/agreement.html";

    /**
     * These four URLs, like the two prefixes further down, are not final, so other code can
     * reassign them after they are first built.
     */
    public static String checkinUrl = siteUrl + "/checkin";
    public static String flsIndexUrl = siteUrl + "/fls/index";
    public static String taskIndexUrl = siteUrl + "/task/index";
    public static String gradeStrategyUrl = siteUrl + "/task/grade_strategy";

    public static int pendingCount = 0;

    public static boolean cacheEnabled = true;

    public static String lastUrl = "";

    public static boolean pendingLogin = false;
    public static boolean pendingRefresh = false;
    public static boolean newFriendPending = false;

    public static String postUrlPrefix = siteUrl + "/oxo/post_";
    public static String contentUrlPrefix = siteUrl + "/content";

    public static boolean pendingUpdate = false;

    public static int appVersion = 0;
    public static boolean hasNewMessage = false;
    public static boolean needHelp = false;
    public static boolean hasFuli = false;
    public static boolean tipsRead = false;
}
