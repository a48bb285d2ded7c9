/*
 * Guesses the text encoding of downloaded bytes or a file. detectCharset parses the bytes as UTF-8
 * with jsoup and first looks for an encoding in a leading declaration node. It then checks meta
 * tags, using a charset attribute or the charset part of an http-equiv content-type. When none is
 * found, or parsing throws, it falls back to EncodingDetector on at most the first 2000 bytes. A
 * detector result of "Unicode" whose first byte is 0xFF is reported as UTF-16LE.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CharsetDetector {
    public static String detectCharset(byte[] bytes) {
        Document doc = null;
        try {
            doc = Jsoup.parse(new String(bytes, "UTF-8"));
            // offset > 0 means "encoding" appears somewhere after the start of the first node, when
            // that node is a declaration and not the page's first element.
            int offset = doc.childNode(0) instanceof Element ? -1 : doc.childNode(0).toString().indexOf("encoding");
            if (offset > 0) {
                String encoding = doc.childNode(0).toString().substring(offset);
                // Takes the text between the first pair of double quotes after "encoding". For
                // example, encoding="GBK"?> gives GBK.
                int startOffset = encoding.indexOf('"') + 1;
                int endOffset = encoding.indexOf('"', startOffset);
                encoding = encoding.substring(startOffset, endOffset);
                return encoding;
            } else {
                Elements es = doc.getElementsByTag("meta");

                for (Element element : es) {
                    String contentStr = element.attr("content");
                    String httpEquiv = element.attr("http-equiv");
                    String charsetAttr = element.attr("charset");
                    // A meta charset attribute is returned at once, ahead of any later tags.
                    if (!charsetAttr.isEmpty() && !TextUtils.isEmpty(charsetAttr)) {
                        return charsetAttr;
                    }

                    if (httpEquiv.toLowerCase().equals("content-type")) {
                        String encode;
                        if (contentStr.toLowerCase().contains("charset")) {
                            // Skips "charset" plus one character, the '='. For example,
                            // "text/html; charset=utf-8" gives "utf-8". Without "charset" it takes
                            // the text after the first ';', or the whole string when there is no
                            // ';' (indexOf -1 + 1 = 0).
                            encode = contentStr.substring(
                                    contentStr.toLowerCase().indexOf("charset") + "charset".length() + 1);
                        } else {
                            encode = contentStr.substring(contentStr.toLowerCase().indexOf(";") + 1);
                        }
                        if (!TextUtils.isEmpty(encode)) {
                            return encode;
                        }
                    }
                }
            }
        } catch (Exception err) {
        }

        // Also reached when any step above throws, since the catch is empty.
        return detectCharsetByBytes(bytes);
    }
    public static String detectFileCharset(File file) {
        EncodingDetector detector = new EncodingDetector();
        String charset = EncodingTypes.JAVA_NAMES[detector.detectEncoding(file)];
        if ("Unicode".equals(charset)) {
            byte[] bytes = EncodingDetector.readFileBytes(file);
            // -1 as a signed byte is 0xFF.
            if (bytes[0] == -1) {
                charset = "UTF-16LE";
            }
        }
        return charset;
    }
    public static String detectCharsetByBytes(byte[] bytes) {
        // Sizes the sample as min(length, 2000), so short arrays are copied whole.
        int distLength = (bytes.length > 2000) ? 2000 : bytes.length;
        byte[] tmp = new byte[distLength]; //取2000個字节足夠猜測
        System.arraycopy(bytes, 0, tmp, 0, distLength);

        EncodingDetector detector = new EncodingDetector();
        String charset = EncodingTypes.JAVA_NAMES[detector.detectEncoding(tmp)];

        if ("Unicode".equals(charset)) {
            if (tmp[0] == -1) {
                charset = "UTF-16LE";
            }
        }
        return charset;
    }
}
