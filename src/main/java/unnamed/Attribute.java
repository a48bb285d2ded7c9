/*
 * Builds the class-file bytes of member attributes. A chain of Attribute objects linked by
 * nextAttribute is counted, sized and written in turn, and the static pair does the same for the
 * Synthetic, Signature and Deprecated attributes chosen by the access flags. Sizing adds each
 * attribute name to the SymbolTable, and writing asks it again for the index it puts before each
 * attribute. Set gathers one prototype per attribute type.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.objectweb.asm.ByteVector;

/**
 * A non-standard attribute of a class member (its type name and its content), chained to the next
 * one; the static methods size and write the standard Synthetic, Signature and Deprecated ones.
 */
public class Attribute {
    /**
     * Bit masks tested against the member's accessFlags by the static sizing and writing methods.
     */
    private static final int ACC_SYNTHETIC = 4096;
    private static final int ACC_DEPRECATED = 131072;

    public final String type;
    public final byte[] content;
    public Attribute nextAttribute;

    public Attribute(String type, byte[] content) {
        this.type = type;
        this.content = content;
    }

    public final int getAttributeCount() {
        int count = 0;
        for (Attribute attribute = this; attribute != null; attribute = attribute.nextAttribute) {
            count++;
        }
        return count;
    }

    /**
     * Each attribute costs a 6-byte header (2-byte name index, 4-byte length) plus its content.
     * Contents of 10 and 0 bytes give 16 + 6 = 22.
     */
    public final int computeAttributesSize(SymbolTable symbolTable) {
        int size = 0;
        for (Attribute attribute = this; attribute != null; attribute = attribute.nextAttribute) {
            symbolTable.addConstantUtf8(attribute.type);
            size += 6 + attribute.content.length;
        }
        return size;
    }

    public final void putAttributes(SymbolTable symbolTable, ByteVector output) {
        for (Attribute attribute = this; attribute != null; attribute = attribute.nextAttribute) {
            output.putShort(symbolTable.addConstantUtf8(attribute.type)).putInt(attribute.content.length)
                    .putByteArray(attribute.content, 0, attribute.content.length);
        }
    }

    public static int computeAttributesSize(SymbolTable symbolTable, int accessFlags, int signatureIndex) {
        int size = 0;
        // Only class files below major version 49 get a Synthetic attribute; from 49 on the flag
        // bit alone marks the member.
        if ((accessFlags & ACC_SYNTHETIC) != 0 && symbolTable.getMajorVersion() < 49) {
            symbolTable.addConstantUtf8("Synthetic");
            size += 6;
        }
        if (signatureIndex != 0) {
            symbolTable.addConstantUtf8("Signature");
            // Eight bytes: the 6-byte header plus the 2-byte constant-pool index of the signature.
            // A signatureIndex of 0 means there is no signature.
            size += 8;
        }
        if ((accessFlags & ACC_DEPRECATED) != 0) {
            symbolTable.addConstantUtf8("Deprecated");
            size += 6;
        }
        return size;
    }

    /**
     * Must write the same attributes that computeAttributesSize counted for the same flags,
     * version and index, or the computed size will not match the bytes written.
     */
    public static void putAttributes(SymbolTable symbolTable, int accessFlags, int signatureIndex, ByteVector output) {
        if ((accessFlags & ACC_SYNTHETIC) != 0 && symbolTable.getMajorVersion() < 49) {
            output.putShort(symbolTable.addConstantUtf8("Synthetic")).putInt(0);
        }
        if (signatureIndex != 0) {
            output.putShort(symbolTable.addConstantUtf8("Signature")).putInt(2).putShort(signatureIndex);
        }
        if ((accessFlags & ACC_DEPRECATED) != 0) {
            output.putShort(symbolTable.addConstantUtf8("Deprecated")).putInt(0);
        }
    }

    /** The distinct attribute types met in a class, as prototypes. */
    public static final class Set {
        public final List<Attribute> attributes = new ArrayList<>();

        /**
         * Walks the chain and keeps the first attribute of each type not yet listed. A later one
         * with an equal type is skipped, even when its content differs.
         */
        public void addAttributes(Attribute attributeList) {
            for (Attribute attribute = attributeList; attribute != null; attribute = attribute.nextAttribute) {
                boolean known = false;
                for (Attribute seen : attributes) {
                    known |= seen.type.equals(attribute.type);
                }
                if (!known) {
                    attributes.add(attribute);
                }
            }
        }
    }
}
