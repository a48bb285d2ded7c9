/*
 * Reads the fields of one table stored in a ByteBuffer, with FlatTable supplying the position, the
 * field-offset lookup and the vector helpers. When fieldOffset gives 0 the field is absent, and
 * each getter then returns 0 or false.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class TableAccessor extends FlatTable {
    /**
     * Re-points this accessor at a new table and returns it, so one instance can be reused across
     * many tables.
     */
    final public TableAccessor wrap(int i, ByteBuffer byteBuffer) {
        init(i, byteBuffer);
        return this;
    }

    public void init(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
    }

    public int getArrayInt(int j) {
        // Slot 16 holds a vector of ints. Element j is read at vectorStart plus 4·j, so j = 2
        // reads 8 bytes in. The index is not checked against getVectorLength.
        int offset = fieldOffset(16);
        return offset != 0 ? buffer.getInt(vectorStart(offset) + j * 4) : 0;
    }

    public int getVectorLength() {
        int offset = fieldOffset(16);
        return offset != 0 ? vectorLength(offset) : 0;
    }

    public boolean getFlag() {
        int offset = fieldOffset(6);
        // Any nonzero byte counts as true.
        return offset != 0 && this.buffer.get(offset + position) != 0;
    }

    public short getSmallValue() {
        int offset = fieldOffset(14);
        return offset != 0 ? this.buffer.getShort(offset + position) : 0;
    }

    public int getIntValue() {
        int offset = fieldOffset(4);
        return offset != 0 ? this.buffer.getInt(offset + position) : 0;
    }

    public short getSmallCount() {
        int offset = fieldOffset(8);
        return offset != 0 ? this.buffer.getShort(offset + position) : 0;
    }

    public short getSmallId() {
        int offset = fieldOffset(12);
        return offset != 0 ? this.buffer.getShort(offset + position) : 0;
    }


}
