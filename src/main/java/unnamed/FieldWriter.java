/*
 * Collects everything about one class-file field as it is visited: constant-pool indices for its
 * name, descriptor, signature and constant value, plus chains of annotation writers and a list of
 * extra attributes. computeFieldSize and putFieldInfo then turn that state into a field_info
 * structure, and the two must agree byte for byte on which attributes exist. The shared
 * SymbolTable receives every constant the field refers to, including attribute names added while
 * sizing.
 */
package unnamed;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ByteVector;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.TypePath;

public final class FieldWriter extends FieldVisitor {

    public final SymbolTable symbolTable;
    public final int access;
    public final int nameIndex;
    public final int descriptorIndex;
    /**
     * Zero means no signature, since valid constant-pool indices start at 1.
     */
    public int signatureIndex;
    /**
     * Zero means no ConstantValue attribute; it is set only when a constant value was given.
     */
    public int constantValueIndex;
    public AnnotationWriter visibleAnnotations;
    public AnnotationWriter invisibleAnnotations;
    public AnnotationWriter visibleTypeAnnotations;
    public AnnotationWriter invisibleTypeAnnotations;
    public Attribute firstAttribute;

    public FieldWriter(SymbolTable symbolTable, int access, String name, String descriptor, String signature, Object constantValue) {
        super(Opcodes.ASM9);
        this.symbolTable = symbolTable;
        this.access = access;
        // Name and descriptor enter the shared constant pool at construction, so they appear there
        // even if this field is never written.
        this.nameIndex = symbolTable.addConstantUtf8(name);
        this.descriptorIndex = symbolTable.addConstantUtf8(descriptor);
        if (signature != null) {
            this.signatureIndex = symbolTable.addConstantUtf8(signature);
        }

        if (constantValue != null) {
            // Only the index of the returned entry is kept.
            this.constantValueIndex = symbolTable.addConstant(constantValue).index;
        }

    }

    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
        if (visible) {
            // The current head is passed to create and the field then holds the new writer, so
            // each visible annotation extends the same chain.
            this.visibleAnnotations = AnnotationWriter.create(this.symbolTable, descriptor, this.visibleAnnotations);
            return this.visibleAnnotations;
        } else {
            this.invisibleAnnotations = AnnotationWriter.create(this.symbolTable, descriptor, this.invisibleAnnotations);
            return this.invisibleAnnotations;
        }
    }

    public void visitAttribute(Attribute attribute) {
        // Attributes are pushed onto the front, so the list runs in reverse order of visits.
        attribute.nextAttribute = this.firstAttribute;
        this.firstAttribute = attribute;
    }

    public void visitEnd() {
    }

    public AnnotationVisitor visitTypeAnnotation(int typeRef, TypePath typePath, String descriptor, boolean visible) {
        if (visible) {
            this.visibleTypeAnnotations = AnnotationWriter.create(this.symbolTable, typeRef, typePath, descriptor, this.visibleTypeAnnotations);
            return this.visibleTypeAnnotations;
        } else {
            this.invisibleTypeAnnotations = AnnotationWriter.create(this.symbolTable, typeRef, typePath, descriptor, this.invisibleTypeAnnotations);
            return this.invisibleTypeAnnotations;
        }
    }

    public int computeFieldSize() {
        // These 8 bytes cover access_flags, name_index, descriptor_index and attributes_count, two
        // bytes each.
        int size = 8;
        if (this.constantValueIndex != 0) {
            // The attribute name is added here so it is already in the constant pool when
            // putFieldInfo writes it. The extra 8 bytes are a 2-byte name index, a 4-byte length
            // and a 2-byte value index.
            this.symbolTable.addConstantUtf8("ConstantValue");
            size += 8;
        }

        size += Attribute.computeAttributesSize(this.symbolTable, this.access, this.signatureIndex);
        size += AnnotationWriter.computeAnnotationsSize(this.visibleAnnotations, this.invisibleAnnotations, this.visibleTypeAnnotations, this.invisibleTypeAnnotations);
        if (this.firstAttribute != null) {
            size += this.firstAttribute.computeAttributesSize(this.symbolTable);
        }

        return size;
    }

    public void putFieldInfo(ByteVector output) {
        // Below major version 49, ACC_SYNTHETIC is left out of the written flags and emitted as an
        // attribute instead.
        boolean useSyntheticAndDeprecatedAttributes = this.symbolTable.getMajorVersion() < 49;
        // putShort keeps only the low 16 bits, so pseudo flags above that range, such as
        // ACC_DEPRECATED, never reach the written access field.
        output.putShort(this.access & (useSyntheticAndDeprecatedAttributes ? ~Opcodes.ACC_SYNTHETIC : -1)).putShort(this.nameIndex).putShort(this.descriptorIndex);
        // This count must equal the number of attributes written below, or the class file will not
        // parse. For example, a field with a constant value and a signature and nothing else gives
        // 2.
        int attributeCount = 0;
        if (this.constantValueIndex != 0) {
            ++attributeCount;
        }

        if ((this.access & Opcodes.ACC_SYNTHETIC) != 0 && useSyntheticAndDeprecatedAttributes) {
            ++attributeCount;
        }

        if (this.signatureIndex != 0) {
            ++attributeCount;
        }

        // ACC_DEPRECATED adds one attribute regardless of the class version.
        if ((this.access & Opcodes.ACC_DEPRECATED) != 0) {
            ++attributeCount;
        }

        if (this.visibleAnnotations != null) {
            ++attributeCount;
        }

        if (this.invisibleAnnotations != null) {
            ++attributeCount;
        }

        if (this.visibleTypeAnnotations != null) {
            ++attributeCount;
        }

        if (this.invisibleTypeAnnotations != null) {
            ++attributeCount;
        }

        if (this.firstAttribute != null) {
            attributeCount += this.firstAttribute.getAttributeCount();
        }

        output.putShort(attributeCount);
        if (this.constantValueIndex != 0) {
            // Length 2 covers only the constant-value index that follows.
            output.putShort(this.symbolTable.addConstantUtf8("ConstantValue")).putInt(2).putShort(this.constantValueIndex);
        }

        // Receives the same access and signatureIndex the count above was based on.
        Attribute.putAttributes(this.symbolTable, this.access, this.signatureIndex, output);
        AnnotationWriter.putAnnotations(this.symbolTable, this.visibleAnnotations, this.invisibleAnnotations, this.visibleTypeAnnotations, this.invisibleTypeAnnotations, output);
        if (this.firstAttribute != null) {
            this.firstAttribute.putAttributes(this.symbolTable, output);
        }

    }

    public final void accept(Attribute.Set attributePrototypes) {
        // Only the custom attribute list is added to the prototype set; annotations are not
        // included.
        attributePrototypes.addAttributes(this.firstAttribute);
    }

}
