package unnamed;

/** The encodings EncodingDetector tells apart, by index, under their Java names. */
public class EncodingTypes {
    public static final int UTF8 = 0;
    public static final int GBK = 1;
    public static final int BIG5 = 2;
    public static final int UNICODE = 3;
    public static final int ASCII = 4;

    /**
     * Indexed by the constants above, so their values and this order must stay in step.
     */
    public static final String[] JAVA_NAMES = {"UTF-8", "GBK", "Big5", "Unicode", "ASCII"};
}
