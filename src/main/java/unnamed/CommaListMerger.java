/*
 * Joins two comma-separated strings after stripping leading and trailing commas from each, so
 * "a,," and ",b" merge to "a,b".
 */
package unnamed;

import android.text.TextUtils;

public final class CommaListMerger extends StringMerger {

  
  /**
   * Returns the input itself when it is null, empty or has no edge commas. An all-comma string
   * like ",,," trims to empty.
   */
  public static String trimCommas(String string) {
    if (TextUtils.isEmpty(string)) {
      return string;
    }
    int start = 0;
    int end = string.length();
    while (start < string.length() && string.charAt(start) == ',') {
      start += 1;
    }
    while (end > start && string.charAt(end - 1) == ',') {
      end -= 1;
    }
    if (start == 0 && end == string.length()) {
      return string;
    }
    return string.substring(start, end);
  }

  
  @Override
  public final String merge(String first, String second) {
    first = trimCommas(first);
    second = trimCommas(second);
    // If either side is empty after trimming, the other is returned as is.
    if (TextUtils.isEmpty(first)) {
      return second;
    } else if (TextUtils.isEmpty(second)) {
      return first;
    } else {
      return new StringBuilder(String.valueOf(first).length()
          + 1 + String.valueOf(second).length())
          .append(first)
          .append(",")
          .append(second)
          .toString();
    }
  }
}
