/*
 * Prints an aapt2 stable-ids file built from a committed R.java, so a build can keep each resource
 * at the same id. It scans each "public static final class" block in the source: ordinary blocks
 * give "type/name" entries directly, and the styleable block is used to recover app attrs from its
 * arrays and index fields. Entries collect in a sorted map and are printed once at the end as
 * "package:type/name = 0x........" lines.
 */
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

/**
 * Reads the committed R.java and prints an aapt2 --stable-ids file, so that each resource keeps the
 * id R.java gives it: every "type/name = id", plus the attrs that the styleable arrays name.
 * Usage: java StableIds.java <R.java> <package>
 */
public class StableIds {
    public static void main(String[] a) throws Exception {
        String src = Files.readString(Path.of(a[0]));
        String pkg = a[1];
        Map<String, String> out = new TreeMap<>();
        Map<String, long[]> arrays = new HashMap<>();
        Matcher cls = Pattern.compile("public static final class (\\w+) \\{").matcher(src);
        List<int[]> spans = new ArrayList<>();
        List<String> types = new ArrayList<>();
        // Stores where each class header ends and the type it names; the blocks are then cut
        // between consecutive header ends.
        while (cls.find()) { spans.add(new int[]{cls.end()}); types.add(cls.group(1)); }
        for (int i = 0; i < types.size(); i++) {
            // A block runs to the end of the next header, or to the end of the source for the last
            // class.
            int end = i + 1 < spans.size() ? spans.get(i + 1)[0] : src.length();
            String body = src.substring(spans.get(i)[0], end), type = types.get(i);
            if (!type.equals("styleable")) {
                // Only decimal values match here; for example 2131034112 is written as
                // "0x7f050000".
                Matcher m = Pattern.compile("public static int (\\w+) = (-?\\d+);").matcher(body);
                // R names a style "A.B" as A_B
                while (m.find()) out.put(type + "/" + (type.equals("style") ? m.group(1).replace('_', '.') : m.group(1)),
                        String.format("0x%08x", Long.parseLong(m.group(2))));
                continue;
            }
            // Long.decode accepts both hex and decimal array entries.
            Matcher arr = Pattern.compile("public static int\\[\\] (\\w+) = \\{([^}]*)\\};").matcher(body);
            while (arr.find()) {
                // Empty braces give an empty array rather than one blank entry that Long.decode
                // would reject.
                String[] parts = arr.group(2).trim().isEmpty() ? new String[0] : arr.group(2).split(",");
                long[] ids = new long[parts.length];
                for (int k = 0; k < parts.length; k++) ids[k] = Long.decode(parts[k].trim());
                arrays.put(arr.group(1), ids);
            }
            // Index fields are plain non-negative decimals; "int[]" lines cannot match this
            // pattern.
            Matcher idx = Pattern.compile("public static int (\\w+) = (\\d+);").matcher(body);
            while (idx.find()) {
                String field = idx.group(1);
                String best = null;
                // The longest array name that prefixes the field wins, so with arrays "Foo" and
                // "Foo_Bar", the field "Foo_Bar_size" maps to array Foo_Bar and attr "size".
                for (String k : arrays.keySet())
                    if (field.startsWith(k + "_") && (best == null || k.length() > best.length())) best = k;
                // Fields that no array prefixes are skipped.
                if (best == null) continue;
                String attr = field.substring(best.length() + 1);
                long id = arrays.get(best)[Integer.parseInt(idx.group(2))];
                // Framework attrs and ids outside 0x7f000000–0x7fffffff are dropped; putIfAbsent
                // keeps an id already listed by the attr class or by an earlier styleable.
                if (!attr.startsWith("android_") && id >= 0x7f000000L && id <= 0x7fffffffL)
                    out.putIfAbsent("attr/" + attr, String.format("0x%08x", id));
            }
        }
        StringBuilder sb = new StringBuilder();
        // The TreeMap gives the lines sorted by "type/name".
        out.forEach((k, v) -> sb.append(pkg).append(':').append(k).append(" = ").append(v).append('\n'));
        System.out.print(sb);
    }
}
