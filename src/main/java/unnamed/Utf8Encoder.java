/*
 * Abstract contract for writing ASCII and UTF-8 bytes into byte arrays within offset bounds.
 */
package unnamed;

public abstract class Utf8Encoder {

    public abstract int encodeAscii(int state, byte[] bytes, int offset, int limit);

    public abstract int encodeUtf8(CharSequence input, byte[] output, int offset,
            int length);

}
