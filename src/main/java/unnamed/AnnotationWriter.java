/*
 * Collects one class member's annotations as a linked chain, newest first, and writes them as the
 * four runtime annotation attributes of a class file. Callers keep the last writer of each kind,
 * size the output with computeAnnotationsSize and then emit bytes with putAnnotations; both walk
 * each chain through previous. Every annotation is written with zero element-value pairs, so each
 * takes four bytes plus any type-annotation prefix.
 */
package unnamed;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ByteVector;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.TypePath;

/**
 * An annotation of a class member, by its type (element values are not kept), chained to the
 * annotation added before it. A type annotation also keeps its type reference (a field's target
 * sort, which has no further target info) and its type path.
 */
public final class AnnotationWriter extends AnnotationVisitor {
    public final SymbolTable symbolTable;
    public final int typeIndex;
    public final boolean typeAnnotation;
    public final int typeRef;
    public final TypePath typePath;
    public final AnnotationWriter previous;

    private AnnotationWriter(SymbolTable symbolTable, boolean typeAnnotation, int typeRef, TypePath typePath,
                             String descriptor, AnnotationWriter previous) {
        super(Opcodes.ASM9);
        this.symbolTable = symbolTable;
        // The descriptor goes into the constant pool at creation, so its index is fixed before any
        // size is computed or bytes are written.
        this.typeIndex = symbolTable.addConstantUtf8(descriptor);
        this.typeAnnotation = typeAnnotation;
        this.typeRef = typeRef;
        this.typePath = typePath;
        this.previous = previous;
    }

    public static AnnotationWriter create(SymbolTable symbolTable, String descriptor, AnnotationWriter previous) {
        return new AnnotationWriter(symbolTable, false, 0, null, descriptor, previous);
    }

    public static AnnotationWriter create(SymbolTable symbolTable, int typeRef, TypePath typePath, String descriptor,
                                          AnnotationWriter previous) {
        return new AnnotationWriter(symbolTable, true, typeRef, typePath, descriptor, previous);
    }

    /**
     * Counts the bytes put writes: 2 for the type index and 2 for the pair count. A type
     * annotation adds 1 target byte, 1 path-length byte and 2 per path step, so a 3-step path
     * gives 4 + 2 + 6 = 12.
     */
    private int size() {
        int size = 4;
        if (typeAnnotation) {
            size += 2 + (typePath == null ? 0 : 2 * typePath.getLength());
        }
        return size;
    }

    private void put(ByteVector output) {
        if (typeAnnotation) {
            // Only the top byte of typeRef is written, the one target byte that size counts.
            output.putByte(typeRef >>> 24);
            int length = typePath == null ? 0 : typePath.getLength();
            output.putByte(length);
            for (int i = 0; i < length; i++) {
                output.putByte(typePath.getStep(i)).putByte(typePath.getStepArgument(i));
            }
        }
        // The 0 is the element-value pair count, so readers see an annotation with no elements.
        output.putShort(typeIndex).putShort(0);
    }

    /**
     * Gives a whole attribute's bytes: 2 for the name index, 4 for the length and 2 for the count,
     * plus each annotation's size. A null chain gives 0 and produces no attribute.
     */
    private static int attributeSize(String name, AnnotationWriter last) {
        if (last == null) {
            return 0;
        }
        // Adds the attribute name to the constant pool while sizing, so that entry exists before
        // any bytes are written.
        last.symbolTable.addConstantUtf8(name);
        int size = 8;
        for (AnnotationWriter writer = last; writer != null; writer = writer.previous) {
            size += writer.size();
        }
        return size;
    }

    private static void putAttribute(SymbolTable symbolTable, String name, AnnotationWriter last, ByteVector output) {
        if (last == null) {
            return;
        }
        int count = 0;
        // Starts at 2 for the count field. The attribute length excludes the 6-byte name and
        // length header, so it is 6 less than attributeSize's total for the same chain.
        int length = 2;
        for (AnnotationWriter writer = last; writer != null; writer = writer.previous) {
            count++;
            length += writer.size();
        }
        output.putShort(symbolTable.addConstantUtf8(name)).putInt(length).putShort(count);
        // Written in the order they were added: from the first to the last.
        for (int i = count - 1; i >= 0; i--) {
            // Reaches the writer i steps behind the last. With count 3, i runs 2, 1, 0, so the
            // oldest is written first. Each step walks the chain again, so the cost grows with the
            // square of its length.
            AnnotationWriter writer = last;
            for (int j = 0; j < i; j++) {
                writer = writer.previous;
            }
            writer.put(output);
        }
    }

    /**
     * Sums the four attributes in the same order putAnnotations writes them, so the reserved size
     * matches the emitted bytes.
     */
    public static int computeAnnotationsSize(AnnotationWriter visible, AnnotationWriter invisible,
                                             AnnotationWriter visibleType, AnnotationWriter invisibleType) {
        return attributeSize("RuntimeVisibleAnnotations", visible)
                + attributeSize("RuntimeInvisibleAnnotations", invisible)
                + attributeSize("RuntimeVisibleTypeAnnotations", visibleType)
                + attributeSize("RuntimeInvisibleTypeAnnotations", invisibleType);
    }

    /**
     * Emits nothing for a null chain, so an attribute appears only for the kinds that have
     * annotations.
     */
    public static void putAnnotations(SymbolTable symbolTable, AnnotationWriter visible, AnnotationWriter invisible,
                                      AnnotationWriter visibleType, AnnotationWriter invisibleType, ByteVector output) {
        putAttribute(symbolTable, "RuntimeVisibleAnnotations", visible, output);
        putAttribute(symbolTable, "RuntimeInvisibleAnnotations", invisible, output);
        putAttribute(symbolTable, "RuntimeVisibleTypeAnnotations", visibleType, output);
        putAttribute(symbolTable, "RuntimeInvisibleTypeAnnotations", invisibleType, output);
    }
}
