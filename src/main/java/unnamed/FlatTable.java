package unnamed;

import java.nio.ByteBuffer;

/**
 * A table of a flat buffer: its position, and its fields found through its vtable.
 */
public class FlatTable {
    public ByteBuffer buffer;
    public int position;
    private int vtableStart;
    private int vtableSize;

    public void reset(int tablePosition, ByteBuffer byteBuffer) {
        buffer = byteBuffer;
        if (byteBuffer == null) {
            position = 0;
            vtableStart = 0;
            vtableSize = 0;
        } else {
            position = tablePosition;
            // A table starts with a signed offset back to its vtable, which is subtracted from the
            // table's position.
            vtableStart = position - byteBuffer.getInt(position);
            // The vtable's first short is its own size in bytes, and fieldOffset checks against
            // it.
            vtableSize = byteBuffer.getShort(vtableStart);
        }
    }

    /** The field's offset from the table's position, or 0 when the table lacks it. */
    public int fieldOffset(int vtableOffset) {
        return vtableOffset < vtableSize ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }

    /** Where the elements of the vector at the field offset start. */
    public int vectorStart(int offset) {
        offset += position;
        // Skips the 4-byte length prefix: a field at 40 holding 60 points to a vector at 100,
        // whose elements start at 104.
        return offset + buffer.getInt(offset) + 4;
    }

    public int vectorLength(int offset) {
        offset += position;
        return buffer.getInt(offset + buffer.getInt(offset));
    }
}
