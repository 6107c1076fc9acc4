/*
 * A snapshot of user settings for backup, built by create from the chosen gender, the audio
 * settings and the config, and mapped to short Firebase keys through @PropertyName accessors.
 * Every value is a boxed type, so a key that is missing from stored data leaves its field null. On
 * write, serverTime holds the ServerValue.TIMESTAMP placeholder, which the database replaces with
 * its own clock.
 */
package com.melraren.peace.meditations.api.backup.model;

import com.google.firebase.database.PropertyName;
import com.google.firebase.database.ServerValue;
import com.melraren.peace.meditations.api.account.Gender;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.api.config.ConfigApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Supported setting keys
 *
 * {
 * "APP_LINK_SHARED_TO_FRIENDS": "2018-09-21 19:26:24+00:00",
 * "A_AB": true,
 * "A_IS": false,
 * "A_TH": false,
 * "A_MM": false,
 * "A_CS": false,
 * "A_ZL": false,
 * "A_ER": true,
 * "A_RAT": false,
 * "A_MB": false,
 * "A_GW": false,
 * "A_FS": false,
 * "A_V": 54,
 * "A_IIS": 3,
 * "A_IB": true,
 * "A_ES": 5,
 * "A_EB": true,
 * "A_LP": true,
 * "USER_SEX": "male",
 * "ServerTime": {
 * ".sv": "timestamp"
 * }
 * }
 */
public class SettingKeys {

    /**
     * One formatter is shared by every call to create. With no time zone set on it, it formats in
     * the device default zone.
     */
    public static SimpleDateFormat REMOTE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZZZZZ", Locale.ENGLISH);

    /**
     * Stays null unless the config reports the share challenge as completed.
     */
    private String sharedToFriendsDate;
    /**
     * Stays null when the gender is NONE.
     */
    private String userSex;

    // audio
    private Integer audioVolume;
    /**
     * Boolean rather than boolean, so an absent A_AB reads back as null instead of false.
     */
    private Boolean audioAB;
    private Boolean audioIS;
    private Boolean audioTH;
    private Boolean audioMM;
    private Boolean audioCS;
    private Boolean audioZL;
    private Boolean audioER;
    private Boolean audioRAT;
    private Boolean audioMB;
    private Boolean audioGW;
    private Boolean audioFS;
    /**
     * Whole seconds of intro silence, taken from getIntroSilence().seconds(); A_IIS is 3 in the
     * sample above.
     */
    private Integer audioISilence;
    private Boolean audioIBell;
    private Integer audioESilence;
    private Boolean audioEBell;
    private Boolean audioLPauses;

    /**
     * Object, because it holds the TIMESTAMP placeholder on write but may hold a number when read
     * back.
     */
    private Object serverTime;

    /**
     * The order of steps doesn't matter, because each step sets a separate field; nothing here
     * writes to Firebase.
     */
    public static SettingKeys create(Gender usedGender, AudioSettingsApi audioSettingsApi, ConfigApi configApi) {
        SettingKeys keys = new SettingKeys();
        // The placeholder is replaced by the database server at write time, so the stored time
        // comes from the server clock, not the device.
        keys.setServerTime(ServerValue.TIMESTAMP);

        // getShareChallengeDate is passed to Date(long) as epoch milliseconds and formatted with
        // REMOTE_DATE_FORMAT into a string shaped like the APP_LINK_SHARED_TO_FRIENDS sample
        // above.
        if (configApi.hasShareChallengeCompleted()) {
            Date date = new Date(configApi.getShareChallengeDate());
            keys.setSharedToFriendsDate(REMOTE_DATE_FORMAT.format(date));
        }

        // With NONE, USER_SEX is left null, so no gender value is stored.
        if (usedGender != Gender.NONE) {
            keys.setUserSex(usedGender.getRemote());
        }

        // Fields are assigned directly here. The setters only assign, so this has the same effect.
        keys.audioVolume = audioSettingsApi.getMusicVolume();
        // Each of the eleven background audio types sets one boolean key, from A_AB through A_FS,
        // using whatever isAudioEnabled returns for it.
        keys.audioAB = audioSettingsApi.isAudioEnabled(BackgroundAudioType.AMBIENT_BLISS);
        keys.audioIS = audioSettingsApi.isAudioEnabled(BackgroundAudioType.INNER_SANCTUM);
        keys.audioTH = audioSettingsApi.isAudioEnabled(BackgroundAudioType.TRANQUIL_HARMONY);
        keys.audioMM = audioSettingsApi.isAudioEnabled(BackgroundAudioType.MYSTIC_MELODIES);
        keys.audioCS = audioSettingsApi.isAudioEnabled(BackgroundAudioType.COSMIC_SYMPHONY);
        keys.audioZL = audioSettingsApi.isAudioEnabled(BackgroundAudioType.ZEN_LULLABY);
        keys.audioER = audioSettingsApi.isAudioEnabled(BackgroundAudioType.EVENING_RAIN);
        keys.audioRAT = audioSettingsApi.isAudioEnabled(BackgroundAudioType.RAIN_AND_THUNDER);
        keys.audioMB = audioSettingsApi.isAudioEnabled(BackgroundAudioType.MORNING_BIRDSONG);
        keys.audioGW = audioSettingsApi.isAudioEnabled(BackgroundAudioType.GENTLE_WAVES);
        keys.audioFS = audioSettingsApi.isAudioEnabled(BackgroundAudioType.FOREST_SOUND);
        // Intro and end silence are stored as second counts, and their gongs as booleans under
        // A_IB and A_EB.
        keys.audioISilence = audioSettingsApi.getIntroSilence().seconds();
        keys.audioIBell = audioSettingsApi.hasIntroGong();
        keys.audioESilence = audioSettingsApi.getEndSilence().seconds();
        keys.audioEBell = audioSettingsApi.hasEndGong();
        // Whether audio length is extended is stored under A_LP.
        keys.audioLPauses = audioSettingsApi.hasAudioLengthExtended();

        return keys;
    }

    @PropertyName("APP_LINK_SHARED_TO_FRIENDS")
    public void setSharedToFriendsDate(String sharedToFriendsDate) {
        this.sharedToFriendsDate = sharedToFriendsDate;
    }

    @PropertyName("APP_LINK_SHARED_TO_FRIENDS")
    public String getSharedToFriendsDate() {
        return sharedToFriendsDate;
    }

    @PropertyName("USER_SEX")
    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    @PropertyName("USER_SEX")
    public String getUserSex() {
        return userSex;
    }

    @PropertyName("A_V")
    public Integer getAudioVolume() {
        return audioVolume;
    }

    @PropertyName("A_V")
    public void setAudioVolume(Integer audioVolume) {
        this.audioVolume = audioVolume;
    }

    @PropertyName("A_AB")
    public Boolean isAudioAB() {
        return audioAB;
    }

    @PropertyName("A_AB")
    public void setAudioAB(Boolean audioAB) {
        this.audioAB = audioAB;
    }

    @PropertyName("A_IS")
    public Boolean isAudioIS() {
        return audioIS;
    }

    @PropertyName("A_IS")
    public void setAudioIS(Boolean audioIS) {
        this.audioIS = audioIS;
    }

    @PropertyName("A_TH")
    public Boolean isAudioTH() {
        return audioTH;
    }

    @PropertyName("A_TH")
    public void setAudioTH(Boolean audioTH) {
        this.audioTH = audioTH;
    }

    @PropertyName("A_MM")
    public Boolean isAudioMM() {
        return audioMM;
    }

    @PropertyName("A_MM")
    public void setAudioMM(Boolean audioMM) {
        this.audioMM = audioMM;
    }

    @PropertyName("A_CS")
    public Boolean isAudioCS() {
        return audioCS;
    }

    @PropertyName("A_CS")
    public void setAudioCS(Boolean audioCS) {
        this.audioCS = audioCS;
    }

    @PropertyName("A_ZL")
    public Boolean isAudioZL() {
        return audioZL;
    }

    @PropertyName("A_ZL")
    public void setAudioZL(Boolean audioZL) {
        this.audioZL = audioZL;
    }

    @PropertyName("A_ER")
    public Boolean isAudioER() {
        return audioER;
    }

    @PropertyName("A_ER")
    public void setAudioER(Boolean audioER) {
        this.audioER = audioER;
    }

    @PropertyName("A_RAT")
    public Boolean isAudioRAT() {
        return audioRAT;
    }

    @PropertyName("A_RAT")
    public void setAudioRAT(Boolean audioRAT) {
        this.audioRAT = audioRAT;
    }

    @PropertyName("A_MB")
    public Boolean isAudioMB() {
        return audioMB;
    }

    @PropertyName("A_MB")
    public void setAudioMB(Boolean audioMB) {
        this.audioMB = audioMB;
    }

    @PropertyName("A_GW")
    public Boolean isAudioGW() {
        return audioGW;
    }

    @PropertyName("A_GW")
    public void setAudioGW(Boolean audioGW) {
        this.audioGW = audioGW;
    }

    @PropertyName("A_FS")
    public Boolean isAudioFS() {
        return audioFS;
    }

    @PropertyName("A_FS")
    public void setAudioFS(Boolean audioFS) {
        this.audioFS = audioFS;
    }

    @PropertyName("A_IIS")
    public Integer getAudioISilence() {
        return audioISilence;
    }

    @PropertyName("A_IIS")
    public void setAudioISilence(Integer audioISilence) {
        this.audioISilence = audioISilence;
    }

    @PropertyName("A_IB")
    public Boolean isAudioIBell() {
        return audioIBell;
    }

    @PropertyName("A_IB")
    public void setAudioIBell(Boolean audioIBell) {
        this.audioIBell = audioIBell;
    }

    @PropertyName("A_ES")
    public Integer getAudioESilence() {
        return audioESilence;
    }

    @PropertyName("A_ES")
    public void setAudioESilence(Integer audioESilence) {
        this.audioESilence = audioESilence;
    }

    @PropertyName("A_EB")
    public Boolean isAudioEBell() {
        return audioEBell;
    }

    @PropertyName("A_EB")
    public void setAudioEBell(Boolean audioEBell) {
        this.audioEBell = audioEBell;
    }

    /**
     * The A_LP getter and setter are separated by the ServerTime accessors; the matching
     * annotation pairs them, so their position doesn't matter.
     */
    @PropertyName("A_LP")
    public Boolean isAudioLPauses() {
        return audioLPauses;
    }

    /**
     * Accepts the TIMESTAMP placeholder or any value read back from the database.
     */
    @PropertyName("ServerTime")
    public void setServerTime(Object serverTime) {
        this.serverTime = serverTime;
    }

    @PropertyName("ServerTime")
    public Object getServerTime() {
        return serverTime;
    }

    @PropertyName("A_LP")
    public void setAudioLPauses(Boolean audioLPauses) {
        this.audioLPauses = audioLPauses;
    }

    /**
     * Lists every field, including serverTime, which prints the placeholder value before the
     * database replaces it.
     */
    @Override
    public String toString() {
        return "SettingKeys{" +
                "sharedToFriendsDate='" + sharedToFriendsDate + '\'' +
                ", userSex='" + userSex + '\'' +
                ", audioVolume=" + audioVolume +
                ", audioAB=" + audioAB +
                ", audioIS=" + audioIS +
                ", audioTH=" + audioTH +
                ", audioMM=" + audioMM +
                ", audioCS=" + audioCS +
                ", audioZL=" + audioZL +
                ", audioER=" + audioER +
                ", audioRAT=" + audioRAT +
                ", audioMB=" + audioMB +
                ", audioGW=" + audioGW +
                ", audioFS=" + audioFS +
                ", audioISilence=" + audioISilence +
                ", audioIBell=" + audioIBell +
                ", audioESilence=" + audioESilence +
                ", audioEBell=" + audioEBell +
                ", audioLPauses=" + audioLPauses +
                ", serverTime=" + serverTime +
                '}';
    }

}
