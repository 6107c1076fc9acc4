/*
 * Holds shared values for the app: remote asset and service addresses, storage folder names, key
 * strings, player action names, numeric limits and date formatters. As interface fields, every
 * entry is implicitly public static final and can be read through the interface name. The arrays,
 * the map and the formatters are still mutable objects shared by all readers.
 */
package com.melraren.peace.meditations.utils;

import com.melraren.peace.meditations.api.locale.LocaleSupport;
import com.squareup.okhttp.MediaType;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public interface Constants {

  int BASE_CORNER = 30;
  int BASE_STROKE = 5;
  float DISABLED_ALPHA = 0.75f;

  String EMPTY = "";
  String SPACE = " ";
  /**
   * ZIP_LINK and VOICE_LINK each carry one %s placeholder that must be filled with String.format
   * before use, while MUSIC_LINK and SFX_LINK below have no placeholder and are used as they
   * stand.
   */
  String ZIP_LINK = "https://storage.googleapis.com/studio-assets.example/SerenityMono/%s_Zip/";
  String VOICE_LINK = "https://storage.googleapis.com/studio-assets.example/SerenityMono/%s_Voice/";
  String MUSIC_LINK = "https://storage.googleapis.com/studio-assets.example/SerenityMono/AndroidMusic/";
  String SFX_LINK = "https://storage.googleapis.com/studio-assets.example/SerenityMono/SFX/";
  String LEGAL_TERMS = "https://termsfeed.com/eula/4978a88dd275bb145622f30a772a10a1";

  /**
   * Computed in int arithmetic and then widened: 24 * 60 * 60 * 1000 = 86,400,000 fits in an int,
   * so nothing overflows before the widening to long.
   */
  long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
  int ONBOARD_ANSWER_MORNING = 12;
  int CHALLENGES_SPAN = 5;
  int BUFFER = 4096;

  int STEREO_AUDIO_DELETE_VERSION = 143;

  int WEEKDAYS = 7;

  /**
   * A one-element array built from STEREO_AUDIO_DELETE_VERSION, so changing that constant changes
   * this entry; the array itself stays writable despite the final field.
   */
  Integer[] DELETE_ALL_AUDIO_MAP = new Integer[]{
      STEREO_AUDIO_DELETE_VERSION
  };

  /**
   * Filled by an instance initializer in an anonymous HashMap subclass, and only EN and ES have
   * entries. get returns null for any other LocaleSupport value, so callers that unbox the result
   * to int would throw.
   */
  Map<LocaleSupport, Integer> DELETE_AUDIO_MAP = new HashMap<LocaleSupport, Integer>() {
    {
      put(LocaleSupport.EN, 55);
      put(LocaleSupport.ES, 70);
    }
  };

  /**
   * Seven entries, matching WEEKDAYS, each the string "1".
   */
  String[] DEFAULT_WEEKDAYS = new String[]{
      "1", "1", "1", "1", "1", "1", "1"
  };

  String RESULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
  /**
   * Locale.ENGLISH keeps output independent of the device locale. SimpleDateFormat holds internal
   * state, so using this one shared instance from several threads needs outside synchronization.
   */
  SimpleDateFormat RESULT_DATE_FORMAT = new SimpleDateFormat(RESULT_PATTERN, Locale.ENGLISH);
  /**
   * OkHttp media type for UTF-8 JSON request bodies.
   */
  MediaType JSON = MediaType.parse("application/json; charset=utf-8");

  int EXPECTED_SHARE_COUNT = 1;
  int FEEDBACK_SESSIONS_COUNT = 30;

  String PURCHASE_STATE_WRAPPER = "purchase.state.wrapper";
  String PURCHASE_SESSION_STATE = "purchase.session.state";
  String PURCHASE_FROM_LOCKED_KEY = "purchase.from.locked.key";
  String PURCHASE_FROM_BANNER_KEY = "purchase.from.banner.key";
  String PURCHASE_FROM_WHATS_FREE_KEY = "purchase.from.whats.free.key";
  String PURCHASE_STATUS_STATE_KEY = "purchase.status.state.key";
  String PURCHASE_INDIVIDUAL_KEY = "purchase.individual.key";
  String SHOW_DOWNLOAD_KEY = "download.show.key";

  // Folders
  String AUDIO_FOLDER = "Audio";
  String MUSIC_FOLDER = "Music";
  String MUSIC_LIMIT = "LIMIT";
  String MUSIC_NONE = "NONE";
  String SFX_FOLDER = "SFX";
  String SFX1_PREFIX = "SFX1_";
  String SFX2_PREFIX = "SFX2_";
  String SOUND_FOLDER = "Sound";
  String INFO_FOLDER = "info";
  String PREVIEW_FOLDER = "Preview";
  String SILENCE_FOLDER = "Silence";
  String WHAT_NEW_FOLDER = "what_new";
  String RESOURCES_FOLDER = "resources";

  // Extensions
  String AUDIO_EXTENSION = "m4a";
  int FIRST_ID = 1;

  // App constants
  String PRIVACY_LINK = "https://www.iubenda.com/privacy-policy/22577966";
  /**
   * Same value as PRIVACY_LINK.
   */
  String PRIVACY = "https://www.iubenda.com/privacy-policy/22577966";
  String CANCEL_FEEDBACK_API = "https://studio.example/submitcancellation";
  String CANCEL_FEEDBACK_API_V2 = "https://calmapp.example/appcancel";
  String TRIAL_REJECT_METADATA = "Free trial reject";
  String JUST_LOOKING_METADATA = "Just looking";
  String FREE_REQUEST_METADATA = "Free request";
  String GIFT_URL = "https://buy.studio.example/serenity/gift";
  String WEB_ACCESS_URL = "https://buy.studio.example/api/serenity/web-access";
  String SUPPORT_REQUEST_API = "https://calmapp.example/appsupport";
  /**
   * The %1s placeholder takes one string argument inserted right after the scheme, ahead of the
   * host. ALTERNATIVE_REVIEW_LINK holds the address with no placeholder.
   */
  String ALTERNATIVE_REVIEW_LINK_FORMAT = "https://%1scalmapp.example/review";
  String ALTERNATIVE_REVIEW_LINK = "https://calmapp.example/review";
  String SESSION_FEEDBACK_API = "https://calmapp.example/appfeedback";
  String NA = "n/a";
  String NA_PRICE = "$0.00";
  String GENDER_TAG = "SEX";
  String CUSTOM_Z_REPLACEMENT = "Z_Custom";
  String WEB_ACCESS_APP = "serenity";
  String PAYWALL_DIALOG_TAG = "paywall";
  String SESSION_PLAYER_CHANNEL = "uk.co.serenity.guided.meditation.session.player.channel";

  /**
   * Float volumes run from 0.0 to 1.0, while DEFAULT_MUSIC_VOLUME is an int on a separate scale.
   */
  float MIN_VOLUME = 0.0f;
  float VOLUME_50 = 0.5f;
  float MAX_VOLUME = 1.0f;
  int DEFAULT_MUSIC_VOLUME = 100;
  float DEFAULT_MUSIC_SPEED = 1.0f;

  int FREE_TRIAL_DENIED_RC = 4;
  int FEEDBACK_REQUEST_RC = 6;
  int FEEDBACK_LOOKING_RC = 8;

  /**
   * Both pin Locale.ENGLISH so day and month names stay English, and like RESULT_DATE_FORMAT each
   * is a single shared instance.
   */
  SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat("dd EEEE MMM yyyy | HH:mm:ss", Locale.ENGLISH);
  SimpleDateFormat SYNC_DATE_FORMAT = new SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.ENGLISH);
  /**
   * Only a pattern string, so callers build their own SimpleDateFormat from it.
   */
  String DATE_FORMAT_VALUE = "dd MMM yyyy";

  float MAX_FONT_SCALE = 1.5f;

  // Player actions extras
  String PLAYER_AUDIO_LIST_EXTRA = "uk.co.serenity.guided.meditation.AUDIO_LIST_EXTRA";
  String PLAYER_BACKGROUND_MUSIC_EXTRA = "uk.co.serenity.guided.meditation.BACKGROUND_MUSIC_EXTRA";
  String PLAYER_VOICE_AUDIO_VOLUME_EXTRA = "uk.co.serenity.guided.meditation.VOICE_AUDIO_VOLUME_EXTRA";
  String PLAYER_FADE_EXTRA = "uk.co.serenity.guided.meditation.FADE_EXTRA";
  String PLAYER_MUTE_MUSIC_EXTRA = "uk.co.serenity.guided.meditation.MUTE_MUSIC_EXTRA";
  String PLAYER_BACKGROUND_MUSIC_VOLUME_EXTRA = "uk.co.serenity.guided.meditation.BACKGROUND_MUSIC_VOLUME_EXTRA";
  String PLAY_PAUSE_SESSION = "uk.co.serenity.guided.meditation.PLAY_PAUSE_SESSION";
  String SEEK_FORWARD_SESSION = "uk.co.serenity.guided.meditation.SEEK_FORWARD_SESSION";
  String SEEK_BACKWARD_SESSION = "uk.co.serenity.guided.meditation.SEEK_BACKWARD_SESSION";

  // Player actions
  String PAUSE_SESSION = "uk.co.serenity.guided.meditation.PAUSE_SESSION";
  String PLAY_SESSION = "uk.co.serenity.guided.meditation.PLAY_SESSION";
  String LOAD_SESSION = "uk.co.serenity.guided.meditation.LOAD_SESSION";
  String RELEASE_SESSION = "uk.co.serenity.guided.meditation.RELEASE_SESSION";

  // Player extras
  String PLAYER_TITLE_EXTRA = "uk.co.serenity.guided.meditation.TITLE_EXTRA";
  String PLAYER_DESCRIPTION_EXTRA = "uk.co.serenity.guided.meditation.DESCRIPTION_EXTRA";
  String PLAYER_COLOR_EXTRA = "uk.co.serenity.guided.meditation.COLOR_EXTRA";
}
