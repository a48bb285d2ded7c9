package unnamed;

import java.util.Comparator;

public final class ByteArrayLengthComparator implements Comparator<byte[]> {
    @Override
    public final int compare(byte[] obj, byte[] obj2) {
        // Shorter arrays sort first; both arrays must be non-null.
        return obj.length - obj2.length;
    }
}
