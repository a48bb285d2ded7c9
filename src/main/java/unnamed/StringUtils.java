/*
 * Static string helpers: random letter-and-digit strings, a lenient substring-between search, and
 * null, empty and blank checks.
 */
package unnamed;

import java.util.Random;

public class StringUtils {

    public static String randomAlphanumeric(int count) {
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            // Each character is a letter or a digit with equal chance, so letters make up about
            // half the result. A count of 0 or less gives an empty string.
            if (random.nextInt(2) % 2 == 0) {
                //字母
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97; //取得大寫字母还是小寫字母
                // Adding 0 to 25 to the base gives one of the 26 letters of that case.
                builder.append((char) (choice + random.nextInt(26)));
            } else {
                //数字
                builder.append(String.valueOf(random.nextInt(10)));
            }
        }
        return builder.toString();
    }

    public static String substringBetween(String str, String open, String close) {
        int start = 0;
        if (null != open && !open.isEmpty()) {
            // Only the first occurrence of open counts; if open is absent or empty, the result
            // starts at index 0.
            int index = str.indexOf(open);
            if (index > -1) {
                start = index + open.length();
            }
        }
        // close is searched from just after open. For example, ("a[b]c", "[", "]") gives start 2
        // and end 3 and returns "b", while "a[bc" has no "]" and returns "bc". A null str throws
        // NullPointerException.
        int end = null == close ? -1 : str.indexOf(close, start);
        if (0 > end || null == close || close.isEmpty()) {
            end = str.length();
        }
        return str.substring(start, end);
    }

    public static boolean isNullOrEmpty(String string) {
        // The text is normalized first, and the literal string "null" also counts as empty.
        string = null == string ? null : HtmlUtils.normalize(string);
        return null == string || string.equals("") || string.equals("null");
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String string) {
        return null == string || string.trim().isEmpty();
    }
}
