/*
 * Builds a class-file constant pool in a ByteVector and adds each constant only once, looking it
 * up by a key made of its tag or boxed type name plus its text. constantPoolCount is the next free
 * index and starts at 1, so no entry gets index 0. Long and Double take two slots. A String
 * constant first adds its UTF8 entry and then refers to it.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import org.objectweb.asm.ByteVector;

/**
 * The constant pool of a class being written: each constant is added once and keeps its index.
 */
public final class SymbolTable {
    public final int majorVersion;
    public final ByteVector constantPool = new ByteVector();
    public int constantPoolCount = 1;
    private final Map<String, Integer> indexes = new HashMap<>();

    public SymbolTable(int majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int addConstantUtf8(String value) {
        // The "1:" prefix keeps a UTF8 entry apart from the "String:" key of the same text.
        Integer index = indexes.get("1:" + value);
        if (index == null) {
            constantPool.putByte(1).putUTF8(value);
            index = add("1:" + value, 1);
        }
        return index;
    }

    /** Adds an Integer, Float, Long, Double or String constant (Byte, Short, Character and Boolean as Integer). */
    public Symbol addConstant(Object value) {
        if (value instanceof Boolean) {
            // Boolean, Character, Byte and Short become Integer before the key is built, so true
            // and 1 share one entry.
            value = ((Boolean) value) ? 1 : 0;
        } else if (value instanceof Character) {
            value = (int) (Character) value;
        } else if (value instanceof Byte || value instanceof Short) {
            value = ((Number) value).intValue();
        }
        // Example: 5L gets the key "Long:5" and 5 gets "Integer:5", so the two stay separate
        // entries.
        String key = value.getClass().getSimpleName() + ":" + value;
        Integer index = indexes.get(key);
        if (index != null) {
            return new Symbol(index);
        }
        if (value instanceof Integer) {
            constantPool.putByte(3).putInt((Integer) value);
            return new Symbol(add(key, 1));
        } else if (value instanceof Float) {
            constantPool.putByte(4).putInt(Float.floatToRawIntBits((Float) value));
            return new Symbol(add(key, 1));
        } else if (value instanceof Long) {
            constantPool.putByte(5).putLong((Long) value);
            return new Symbol(add(key, 2));
        } else if (value instanceof Double) {
            constantPool.putByte(6).putLong(Double.doubleToRawLongBits((Double) value));
            return new Symbol(add(key, 2));
        } else if (value instanceof String) {
            // The UTF8 entry is written before the tag-8 byte, so its index comes before the
            // String entry's index.
            int utf8 = addConstantUtf8((String) value);
            constantPool.putByte(8).putShort(utf8);
            return new Symbol(add(key, 1));
        }
        throw new IllegalArgumentException("value " + value);
    }

    private int add(String key, int slots) {
        int index = constantPoolCount;
        constantPoolCount += slots;
        indexes.put(key, index);
        return index;
    }

    /** A constant of the pool. */
    public static final class Symbol {
        public final int index;

        Symbol(int index) {
            this.index = index;
        }
    }
}
