package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.OneDReader;

import java.util.Arrays;
import java.util.Map;

/**
 * <p>
 * Decodes Code 39 barcodes.
 * </p>
 */
public final class Code39Reader extends OneDReader {

    /**
     * Element i of a nine-element character is wide when bit 8 - i is set, as toNarrowWidePattern
     * builds it. Each entry's index is that character's position in the alphabet in patternToChar.
     */
    public static final int[] CHARACTER_ENCODINGS = {
            0x034, 0x121, 0x061, 0x160, 0x031, 0x130, 0x070, 0x025, 0x124, 0x064, // 0-9
            0x109, 0x049, 0x148, 0x019, 0x118, 0x058, 0x00D, 0x10C, 0x04C, 0x01C, // A-J
            0x103, 0x043, 0x142, 0x013, 0x112, 0x052, 0x007, 0x106, 0x046, 0x016, // K-T
            0x181, 0x0C1, 0x1C0, 0x091, 0x190, 0x0D0, 0x085, 0x184, 0x0C4, 0x094, // U-*
            0x0A8, 0x0A2, 0x08A, 0x02A                                          // $-%
    };

    /**
     * Index 39 is '*' in patternToChar's alphabet: ten digits, 26 letters, '-', '.', ' ', then
     * '*'.
     */
    public static final int ASTERISK_ENCODING = CHARACTER_ENCODINGS[39];

    public final boolean usingCheckDigit;
    public final boolean extendedMode;
    public final StringBuilder decodeRowResult;
    public final int[] counters;

    /**
     * Creates a reader that assumes all encoded data is data, and does not treat the final
     * character as a check digit. It will not decoded "extended Code 39" sequences.
     */
    public Code39Reader() {
        this(false);
    }

    /**
     * Creates a reader that can be configured to check the last character as a check digit.
     * It will not decoded "extended Code 39" sequences.
     *
     * @param usingCheckDigit if true, treat the last data character as a check digit, not
     *                        data, and verify that the checksum passes.
     */
    public Code39Reader(boolean usingCheckDigit) {
        this(usingCheckDigit, false);
    }

    /**
     * Creates a reader that can be configured to check the last character as a check digit,
     * or optionally attempt to decode "extended Code 39" sequences that are used to encode
     * the full ASCII character set.
     *
     * @param usingCheckDigit if true, treat the last data character as a check digit, not
     *                        data, and verify that the checksum passes.
     * @param extendedMode    if true, will attempt to decode extended Code 39 sequences in the
     *                        text.
     */
    public Code39Reader(boolean usingCheckDigit, boolean extendedMode) {
        this.usingCheckDigit = usingCheckDigit;
        this.extendedMode = extendedMode;
        decodeRowResult = new StringBuilder(20);
        counters = new int[9];
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {

        // The counters and the result builder are instance fields reused on every call, hence the
        // reset before decoding.
        int[] counters = this.counters;
        Arrays.fill(counters, 0);
        StringBuilder result = decodeRowResult;
        result.setLength(0);

        int[] start = findStartGuard(row, counters);
        // Read off white space
        int currentStart = row.getNextSet(start[1]);
        int end = row.getSize();

        char decodedChar;
        int lastStart;
        // Reads nine-element characters until the '*' stop pattern. The stop character is appended
        // too and removed after the loop.
        do {
            recordPattern(row, currentStart, counters);
            int pattern = toNarrowWidePattern(counters);
            if (pattern < 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            decodedChar = patternToChar(pattern);
            result.append(decodedChar);
            lastStart = currentStart;
            for (int counter : counters) {
                currentStart += counter;
            }
            // Read off white space
            currentStart = row.getNextSet(currentStart);
        } while (decodedChar != '*');

        // Remove asterisk
        result.setLength(result.length() - 1);

        int lastPatternSize = 0;
        for (int counter : counters) {
            lastPatternSize += counter;
        }

        // Should be at least one more black module
        if (currentStart != end && (currentStart - lastStart - lastPatternSize) * 2 < lastPatternSize) {
            throw NotFoundException.getNotFoundInstance();
        }

        if (usingCheckDigit) {
            int max = result.length() - 1;
            int total = 0;
            for (int i = 0; i < max; i++) {
                // This alphabet lacks '*', so values run 0 to 42. Example: "AB" sums 10 + 11 = 21,
                // so the check character must be 'L'.
                total += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".indexOf(decodeRowResult.charAt(i));
            }
            if (result.charAt(max) != "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".charAt(total % 43)) {
                throw ChecksumException.getChecksumInstance();
            }
            // The verified check character is dropped, so it never appears in the text returned.
            result.setLength(max);
        }

        // Also rejects a start guard followed directly by the stop pattern with nothing between.
        if (result.length() == 0) {
            // false positive
            throw NotFoundException.getNotFoundInstance();
        }

        String resultString;
        if (extendedMode) {
            resultString = decodeExtended(result);
        } else {
            resultString = result.toString();
        }

        // left is the middle of the start guard, and right is the middle of the stop pattern.
        float left  = (float) (start[1] + start[0]) / 2.0F;
        float right = (float) lastStart + (float) lastPatternSize / 2.0F;

        return new Result(
                resultString,
                null,
                new ResultPoint[]{
                        new ResultPoint(left, (float) rowNumber),
                        new ResultPoint(right, (float) rowNumber)},
                BarcodeFormat.CODE_39);
    }

    public static int[] findStartGuard(BitArray row, int[] counters) throws NotFoundException {
        int width = row.getSize();
        int rowOffset = row.getNextSet(0);
        int patternLength = counters.length;
        int patternStart = rowOffset;
        boolean isWhite = false;
        int counterPosition = 0;
        // Slides a nine-element window over alternating runs. On a miss it drops one bar and one
        // space, so the window still starts on a bar.
        for (int i = rowOffset; i < width; i++) {
            if (row.get(i) ^ isWhite) {
                counters[counterPosition]++;
            } else {
                if (counterPosition == patternLength - 1) {
                    // Require a quiet zone of half the pattern's width before it, clipped at the row start
                    if (toNarrowWidePattern(counters) == ASTERISK_ENCODING
                            && row.isRange(Math.max(0, patternStart - (i - patternStart) / 2), patternStart, false)) {
                        return new int[]{patternStart, i};
                    }
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, patternLength - 2);
                    counters[patternLength - 2] = 0;
                    counters[patternLength - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Returns a pattern only when exactly three elements are wide and none is too wide, otherwise
     * -1. The narrow threshold rises through the distinct widths while more than three exceed it.
     */
    public static int toNarrowWidePattern(int[] counters) {
        int numCounters = counters.length;
        int maxNarrowCounter = 0;
        int wideCounters;
        do {
            int minCounter = Integer.MAX_VALUE;
            for (int counter : counters) {
                if (counter < minCounter && counter > maxNarrowCounter) {
                    minCounter = counter;
                }
            }
            maxNarrowCounter = minCounter;
            wideCounters = 0;
            int totalWideCountersWidth = 0;
            int pattern = 0;
            for (int i = 0; i < numCounters; i++) {
                int counter = counters[i];
                if (counter > maxNarrowCounter) {
                    pattern |= 1 << (numCounters - 1 - i);
                    wideCounters++;
                    totalWideCountersWidth += counter;
                }
            }
            if (wideCounters == 3) {
                // Found 3 wide counters, but are they close enough in width?
                // We can perform a cheap, conservative check to see if any individual
                // counter is more than 1.5 times the average:
                for (int i = 0; i < numCounters && wideCounters > 0; i++) {
                    int counter = counters[i];
                    if (counter > maxNarrowCounter) {
                        wideCounters--;
                        // totalWideCountersWidth = 3 * average, so this checks if counter >= 3/2 * average
                        if ((counter << 1) >= totalWideCountersWidth) {
                            return -1;
                        }
                    }
                }
                return pattern;
            }
        } while (wideCounters > 3);
        return -1;
    }

    public static char patternToChar(int pattern) throws NotFoundException {
        for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
            if (CHARACTER_ENCODINGS[i] == pattern) {
                return "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. *$/+%".charAt(i);
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    public static String decodeExtended(CharSequence encoded) throws FormatException {
        int length = encoded.length();
        StringBuilder decoded = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char c = encoded.charAt(i);
            // The shift character and the letter after it become one output character.
            if (c == '+' || c == '$' || c == '%' || c == '/') {
                char next = i + 1 < length ? encoded.charAt(i + 1) : '\0';
                char decodedChar = '\0';
                switch (c) {
                    case '+':
                        // +A to +Z map to a to z
                        if (next >= 'A' && next <= 'Z') {
                            // Example: "+A" gives 65 + 32 = 97, which is 'a'.
                            decodedChar = (char) (next + 32);
                        } else {
                            throw FormatException.getFormatInstance();
                        }
                        break;
                    case '$':
                        // $A to $Z map to control codes SH to SB
                        if (next >= 'A' && next <= 'Z') {
                            // Example: "$A" gives 65 - 64 = 1.
                            decodedChar = (char) (next - 64);
                        } else {
                            throw FormatException.getFormatInstance();
                        }
                        break;
                    case '%':
                        // %A to %E map to control codes ESC to US
                        if (next >= 'A' && next <= 'E') {
                            // Example: "%A" gives 65 - 38 = 27, and "%F" gives 70 - 11 = 59, which
                            // is ';'.
                            decodedChar = (char) (next - 38);
                        } else if (next >= 'F' && next <= 'W') {
                            decodedChar = (char) (next - 11);
                        } else {
                            throw FormatException.getFormatInstance();
                        }
                        break;
                    case '/':
                        // /A to /O map to ! to / and /Z maps to :
                        if (next >= 'A' && next <= 'O') {
                            // Example: "/A" gives 65 - 32 = 33, which is '!'.
                            decodedChar = (char) (next - 32);
                        } else if (next == 'Z') {
                            decodedChar = ':';
                        } else {
                            throw FormatException.getFormatInstance();
                        }
                        break;
                }
                decoded.append(decodedChar);
                // bump up i again since we read two characters
                i++;
            } else {
                decoded.append(c);
            }
        }
        return decoded.toString();
    }
}
