/*
 * Names the fixed-length silence clips from 1 to 60 seconds and builds lists of clip file names
 * for a given span. decouple splits a number of seconds into clips greedily, largest first, and
 * extendLength maps a clip to a longer sequence when extended length applies. Static helpers
 * recognise and look up silence file names.
 */
package com.melraren.peace.meditations.api.audio.type;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public enum SilenceAudioType {
    _1("1.m4a", 1),
    _2("2.m4a", 2),
    _3("3.m4a", 3),
    _4("4.m4a", 4),
    _5("5.m4a", 5),
    _6("6.m4a", 6),
    _7("7.m4a", 7),
    _8("8.m4a", 8),
    _9("9.m4a", 9),
    _10("10.m4a", 10),
    _15("15.m4a", 15),
    _20("20.m4a", 20),
    _30("30.m4a", 30),
    _40("40.m4a", 40),
    _50("50.m4a", 50),
    _60("60.m4a", 60),
    ;

    final String file;
    final int seconds;

    SilenceAudioType(String file, int seconds) {
        this.file = file;
        this.seconds = seconds;
    }

    public String getFile() {
        return file;
    }

    /**
     * Accepts any "<positive integer>.m4a" name, even one with no constant, such as "12.m4a".
     * "0.m4a" gives false, and names like "abc.m4a" or "5" raise an exception that is caught and
     * turned into false.
     */
    public static boolean isSilence(String file) {
        try {
            if (file == null) {
                return false;
            }

            String[] parts = file.split("\\.");

            int seconds = Integer.parseInt(parts[0]);
            return (seconds > 0) && parts[1].equalsIgnoreCase("m4a");
        } catch (Exception ignore) {}
        return false;
    }

    /**
     * Unlike isSilence, this matches only listed files, ignoring case, and returns null otherwise.
     */
    public static SilenceAudioType match(String file) {
        for (SilenceAudioType type : values()) {
            if (type.file.equalsIgnoreCase(file)) {
                return type;
            }
        }

        return null;
    }

    public String getAssetsAudioPath() {
        return "resources" + File.separator + "Silence" + File.separator + file;
    }

    /**
     * The result depends only on input, not on the constant it is called on. Mapped clips grow,
     * for example _30 becomes two "30.m4a" (60 s) and _60 becomes four "30.m4a" (120 s); _1 to _6,
     * _8 and _9 return their own file unchanged.
     */
    public List<String> extendLength(SilenceAudioType input) {
        List<String> audioFiles = new LinkedList<>();

        switch (input) {
            case _7:
                audioFiles.add(_10.getFile());
                break;
            case _10:
                audioFiles.add(_20.getFile());
                break;
            case _15:
                audioFiles.add(_30.getFile());
                break;
            case _20:
                audioFiles.add(_40.getFile());
                break;
            case _30:
                for (int i = 0; i < 2; i++) {
                    audioFiles.add(_30.getFile());
                }
                break;
            case _40:
                for (int i = 0; i < 2; i++) {
                    audioFiles.add(_40.getFile());
                }
                break;
            case _50:
                for (int i = 0; i < 2; i++) {
                    audioFiles.add(_50.getFile());
                }
                break;
            case _60:
                for (int i = 0; i < 4; i++) {
                    audioFiles.add(_30.getFile());
                }
                break;
            default:
                audioFiles.add(input.getFile());
                break;
        }

        return audioFiles;
    }

    /**
     * Greedy largest-first split: for example, 75 becomes _60 and _15, and 37 becomes _30 and _7.
     * Because _1 exists, any positive value is covered exactly; zero or negative input gives an
     * empty list.
     */
    public static List<SilenceAudioType> decouple(int seconds) {
        List<Integer> types = new LinkedList<>();
        for (SilenceAudioType audioType : values()) {
            types.add(audioType.seconds);
        }

        // Sorts seconds descending; the subtraction cannot overflow, since all values are at most
        // 60.
        Collections.sort(types, (i1, i2) -> i2 - i1);

        List<SilenceAudioType> pieces = new LinkedList<>();

        for (int step : types) {
            while (seconds >= step) {
                seconds -= step;
                // step always comes from a constant, so with(step) finds a match and never reaches
                // its _1 fallback here.
                pieces.add(SilenceAudioType.with(step));
            }
        }

        return pieces;
    }

    private static SilenceAudioType with(int seconds) {
        for (SilenceAudioType silenceAudioType : values()) {
            if (silenceAudioType.seconds == seconds) {
                return silenceAudioType;
            }
        }

        return _1;
    }

}
