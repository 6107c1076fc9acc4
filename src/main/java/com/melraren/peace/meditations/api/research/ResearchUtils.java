/*
 * Static helpers for the research feature: they build remote database references under the project
 * node, check user and access codes against each other, convert between epoch milliseconds and the
 * shared text format, and strip research-master results out of result lists. Access-code checking
 * first runs the user-code check, then derives the expected trailing letter from the user code's
 * last digit.
 */
package com.melraren.peace.meditations.api.research;

import static com.melraren.peace.meditations.api.research.ResearchConstants.ACCESS_CODE_LENGTH;
import static com.melraren.peace.meditations.api.research.ResearchConstants.BASE_ACCESS_CODE;
import static com.melraren.peace.meditations.api.research.ResearchConstants.CONTROL_GROUP_PREFIX;
import static com.melraren.peace.meditations.api.research.ResearchConstants.RESEARCH_DATE_FORMATTER;
import static com.melraren.peace.meditations.api.research.ResearchConstants.RESEARCH_MASTER_IDS;
import static com.melraren.peace.meditations.api.research.ResearchConstants.RESEARCH_NODE;
import static com.melraren.peace.meditations.api.research.ResearchConstants.RESEARCH_PROJECT_NODE;
import static com.melraren.peace.meditations.api.research.ResearchConstants.TEST_GROUP_PREFIX;
import static com.melraren.peace.meditations.api.research.ResearchConstants.USER_CODE_LENGTH;

import android.text.TextUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.melraren.peace.meditations.api.research.type.ResearchType;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.Logger;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class ResearchUtils {

    /**
     * Starts at the project node and appends each child in order; for example, ("Users", "abc")
     * yields Research/Mindfulness Research Project/Users/abc, and no arguments yields the project
     * node itself.
     */
    public static DatabaseReference getResearchReference(String... children) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference()
                .child(RESEARCH_NODE).child(RESEARCH_PROJECT_NODE);
        if (children != null) {
            for (String node : children) {
                reference = reference.child(node);
            }
        }
        return reference;
    }

    /**
     * Only a leading "1" gives the test group; any other code, even one that fails validation, is
     * put in the control group, and a null code throws.
     */
    public static ResearchType defineResearchType(String userCode) {
        return userCode.startsWith(TEST_GROUP_PREFIX) ?
                ResearchType.TEST_GROUP : ResearchType.CONTROL_GROUP;
    }

    /**
     * Check length and validate prefix
     */
    public static boolean isUserCodeValid(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // The length is checked on the trimmed code, but the logged length is that of the
        // untrimmed code.
        boolean valid = code.trim().length() == USER_CODE_LENGTH;
        if (!valid) {
            Logger.e("User code length invalid: %d", code.length());
        }
        // Both checks always run, so a code that is wrong in length and prefix logs both errors
        // before returning false.
        boolean codeGroupValid = code.startsWith(TEST_GROUP_PREFIX) || code.startsWith(CONTROL_GROUP_PREFIX);
        if (!codeGroupValid) {
            Logger.e("User code group invalid: %s", code);
        }
        return valid && codeGroupValid;
    }

    /**
     * Compare user code and access code.
     * Access code is the base code followed by the letter
     * matching the last digit of the user code.
     *
     * USER: 100000000003
     * ACCESS: TGDFXADD
     */
    public static boolean isAccessCodeValid(String userCode, String accessCode) {
        // An invalid user code rejects the pair outright, which also means decodeUserCodeChunk
        // only ever sees a non-empty user code of valid length.
        if (!isUserCodeValid(userCode) || TextUtils.isEmpty(accessCode)) {
            return false;
        }
        boolean valid = accessCode.trim().length() == ACCESS_CODE_LENGTH;
        if (!valid) {
            Logger.e("Access code length invalid: %d", accessCode.length());
        }
        boolean baseValid = accessCode.startsWith(BASE_ACCESS_CODE);
        if (!baseValid) {
            Logger.e("Access code base invalid: %s", accessCode);
        }
        // The trailing letter must match the user code's last digit; for example, a user code
        // ending in 0 needs an access code ending in "A".
        String decode = decodeUserCodeChunk(userCode);
        boolean decodeValid = accessCode.endsWith(decode);
        if (!decodeValid) {
            Logger.e("Access code decode invalid: %s. Expected: %s", accessCode, decode);
        }
        return valid && baseValid && decodeValid;
    }

    private static String decodeUserCodeChunk(String userCode) {
        // The last character is parsed as a digit; if it is not one, parseInt throws
        // NumberFormatException out of isAccessCodeValid.
        String lastNum = userCode.substring(userCode.length() - 1);
        int position = Integer.parseInt(lastNum);
        String alphabet = "abcdefghijklmnopqrstuvwxyz";
        // A digit from 0 to 9 indexes the first ten letters, so 7 gives 'h', upper-cased to "H".
        char letter = alphabet.charAt(position);
        String letterString = String.format(Locale.ENGLISH, "%s", letter).toUpperCase();
        Logger.i("Decode user code. Last num: %d. Decoded: %s", position, letterString);
        return letterString;
    }

    public static String formatTime(long date) {
        // Zero stands for no time and maps to null, mirroring parseDate, which maps null back to
        // 0.
        if (date == 0) {
            return null;
        } else {
            return RESEARCH_DATE_FORMATTER.format(new Date(date));
        }
    }

    public static long parseDate(String text) {
        if (text == null) {
            return 0;
        }
        // Unparseable text is logged and yields 0, the same value as missing text, so callers
        // cannot tell the two apart.
        try {
            Date date = RESEARCH_DATE_FORMATTER.parse(text);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Remove results that belong to research masters
     */
    public static void filter(List<Result> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Removing through the iterator keeps the traversal valid; the list must support removal,
        // because it is changed in place.
        ListIterator<Result> iterator = list.listIterator();
        while (iterator.hasNext()) {
            Result result = iterator.next();
            if (isResearchMaster(result.getMasterId())) {
                iterator.remove();
            }
        }
    }

    /**
     * A linear scan is enough because the id array holds a single entry.
     */
    public static boolean isResearchMaster(int masterId) {
        for (int id : RESEARCH_MASTER_IDS) {
            if (masterId == id) {
                return true;
            }
        }
        return false;
    }
}
