package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Guesses the encoding of Chinese text from its bytes: a UTF-16 byte order mark, plain ASCII,
 * valid UTF-8, else Big5 or GBK by which one's lead/trail byte ranges fit the double bytes.
 */
public class EncodingDetector {

    public int detectEncoding(File file) {
        return detectEncoding(readFileBytes(file));
    }

    public int detectEncoding(byte[] bytes) {
        // Either byte order mark gives UNICODE; input shorter than two bytes cannot carry one.
        if (bytes.length >= 2 && ((bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFE)
                || (bytes[0] == (byte) 0xFE && bytes[1] == (byte) 0xFF))) {
            return EncodingTypes.UNICODE;
        }
        boolean ascii = true;
        for (byte b : bytes) {
            // Java bytes are signed, so any byte of 0x80 or above is negative.
            if (b < 0) {
                ascii = false;
                break;
            }
        }
        if (ascii) {
            return EncodingTypes.ASCII;
        }
        if (isUtf8(bytes)) {
            return EncodingTypes.UTF8;
        }
        int big5 = 0;
        int gbk = 0;
        // The bound i + 1 < length keeps a lone final byte out of the count.
        for (int i = 0; i + 1 < bytes.length; i++) {
            int lead = bytes[i] & 0xFF;
            int trail = bytes[i + 1] & 0xFF;
            // Bytes below 0x81 are skipped one at a time.
            if (lead < 0x81) {
                continue;
            }
            // Big5 trails are 0x40-0x7E or 0xA1-0xFE; GBK's common hanzi lie in 0xB0-0xF7 / 0xA1-0xFE.
            if (lead >= 0xA4 && lead <= 0xF9 && (trail >= 0x40 && trail <= 0x7E)) {
                big5++;
            }
            if (lead >= 0xB0 && lead <= 0xF7 && trail >= 0xA1) {
                gbk++;
            }
            // With the loop's own increment, both bytes of a counted pair are skipped.
            i++;
        }
        // A tie, including no pairs at all, gives GBK.
        return big5 > gbk ? EncodingTypes.BIG5 : EncodingTypes.GBK;
    }

    private static boolean isUtf8(byte[] bytes) {
        int i = 0;
        while (i < bytes.length) {
            int b = bytes[i] & 0xFF;
            // A lead byte of 110xxxxx takes one follow byte, 1110xxxx two and 11110xxx three; any
            // other byte of 0x80 or above fails.
            int follow = b < 0x80 ? 0 : (b >> 5) == 0x6 ? 1 : (b >> 4) == 0xE ? 2 : (b >> 3) == 0x1E ? 3 : -1;
            if (follow < 0) {
                return false;
            }
            for (int k = 1; k <= follow; k++) {
                // A sequence cut off at the end of a sample still counts as UTF-8.
                if (i + k < bytes.length && (bytes[i + k] & 0xC0) != 0x80) {
                    return false;
                }
            }
            i += follow + 1;
        }
        return true;
    }

    public static byte[] readFileBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            // An unreadable file reads as no bytes, which detectEncoding reports as ASCII.
            return new byte[0];
        }
    }
}
