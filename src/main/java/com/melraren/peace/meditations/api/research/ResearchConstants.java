/*
 * Shared constants for the research feature: the user-code group prefixes and lengths, the
 * preference keys, the node names under which data is stored remotely, the base of the access
 * code, the research master ids and the timestamp format. ResearchUtils reads most of them.
 */
package com.melraren.peace.meditations.api.research;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ResearchConstants {

    // Firebase and preference related constants
    public static final String CONTROL_GROUP_PREFIX = "2";
    /**
     * The first character of a user code selects the group: "1" means the test group and "2" the
     * control group; codes starting with anything else fail validation.
     */
    public static final String TEST_GROUP_PREFIX = "1";
    public static final String USER_CODE_KEY = "uk.co.serenity.guided.meditation.user.code.key";
    public static final String ACCESS_CODE_KEY = "uk.co.serenity.guided.meditation.access.code.key";
    public static final String RESEARCH_TYPE_KEY = "uk.co.serenity.guided.meditation.research.type.key";
    public static final String RESEARCH_START_KEY = "uk.co.serenity.guided.meditation.research.start.key";
    /**
     * Remote data lives under Research, then the project node; both node names are chained
     * together in this order for every reference.
     */
    public static final String RESEARCH_NODE = "Research";
    public static final String RESEARCH_PROJECT_NODE = "Mindfulness Research Project";
    public static final String RESEARCH_PROJECT_NAME = "Mindfulness Research Project";
    public static final String STATUS_NODE = "Status";
    public static final String USERS_NODE = "Users";
    public static final String SESSIONS_NODE = "Sessions";
    public static final String RESEARCH_PROJECT_EMAIL = "contact@study-team.example";

    // Install referrer param holding the code as <userCode>_<accessCode>
    public static final String CODE_URL_PARAM = "utm_source";

    // User code length
    public static final int USER_CODE_LENGTH = 12;

    /**
     * Seven characters long; with the one derived letter appended it gives the eight characters
     * that ACCESS_CODE_LENGTH requires.
     */
    public static final String BASE_ACCESS_CODE = "TGDFXAD";
    public static final int ACCESS_CODE_LENGTH = 8;

    public static final int RESEARCH_MASTER_ID = 55;

    /**
     * Second precision only, so milliseconds are dropped when a time is formatted and parsed back.
     */
    public static final SimpleDateFormat RESEARCH_DATE_FORMATTER =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Every id in this array is treated as a research master; results carrying one are removed by
     * ResearchUtils.filter.
     */
    public static final int[] RESEARCH_MASTER_IDS = new int[] {
         RESEARCH_MASTER_ID
    };
}
