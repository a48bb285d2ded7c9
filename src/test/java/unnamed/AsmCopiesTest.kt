/*
 * Builds a minimal class file by hand around one FieldWriter's output and reads it back with ASM's
 * ClassReader, so an independent parser checks the writer's bytes. The SymbolTable is shared
 * state. The field writer adds its constants first, classWith then appends the two class entries,
 * and only after that is the pool copied out, so the written count matches the bytes. Each test
 * calls computeFieldSize before classWith.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.objectweb.asm.AnnotationVisitor
import org.objectweb.asm.ByteVector
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.FieldVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.TypePath
import org.objectweb.asm.TypeReference

/** The ASM field writer: a field it writes, in a class file around it, read back by ASM's reader. */
class AsmCopiesTest {

    private fun ByteVector.bytes(): ByteArray {
        // The backing array is read by reflection and cut to size(), since it can be longer than
        // the bytes actually written.
        val data = ByteVector::class.java.getDeclaredField("data").apply { isAccessible = true }.get(this) as ByteArray
        return data.copyOf(size())
    }

    /** A class T extends Object with the one field of the writer. */
    private fun classWith(symbols: SymbolTable, field: FieldWriter): ByteArray {
        val fieldInfo = ByteVector().also { field.putFieldInfo(it) }
        val names = listOf(symbols.addConstantUtf8("T"), symbols.addConstantUtf8("java/lang/Object"))
        // constantPoolCount is the next free index, so the first class entry added below lands
        // there and the second lands at thisClass + 1.
        val thisClass = symbols.constantPoolCount
        // Tag 7 marks a CONSTANT_Class entry pointing at a UTF8 name, and the count is raised by
        // hand for each one.
        names.forEach { symbols.constantPool.putByte(7).putShort(it); symbols.constantPoolCount++ }
        val superClass = thisClass + 1
        val pool = symbols.constantPool.bytes()
        // The header follows class-file order: magic, minor version 0, major version, then the
        // constant pool count and its entries.
        val out = ByteVector().putInt(0xCAFEBABE.toInt()).putShort(0).putShort(symbols.majorVersion)
            .putShort(symbols.constantPoolCount)
        out.putByteArray(pool, 0, pool.size)
        // Access flags, this class, super class, zero interfaces and one field; after the field
        // come zero methods and zero class attributes.
        out.putShort(Opcodes.ACC_PUBLIC).putShort(thisClass).putShort(superClass).putShort(0).putShort(1)
        val info = fieldInfo.bytes()
        out.putByteArray(info, 0, info.size).putShort(0).putShort(0)
        return out.bytes()
    }

    @Test
    fun fieldReadsBackWithItsValueSignatureAndAnnotations() {
        val symbols = SymbolTable(Opcodes.V1_8)
        val field = FieldWriter(symbols, Opcodes.ACC_PUBLIC or Opcodes.ACC_STATIC or Opcodes.ACC_DEPRECATED,
            "names", "Ljava/util/List;", "Ljava/util/List<Ljava/lang/String;>;", "unused")
        field.visitAnnotation("LVisible;", true)
        field.visitAnnotation("LHidden;", false)
        field.visitTypeAnnotation(TypeReference.newTypeReference(TypeReference.FIELD).value,
            TypePath.fromString("0;"), "LNonNull;", true)
        val size = field.computeFieldSize()
        val bytes = classWith(symbols, field)

        val seen = mutableListOf<String>()
        ClassReader(bytes).accept(object : ClassVisitor(Opcodes.ASM9) {
            override fun visitField(access: Int, name: String, descriptor: String, signature: String?, value: Any?): FieldVisitor {
                // ACC_DEPRECATED is written as a Deprecated attribute rather than an access bit,
                // so seeing it in access shows the attribute was written and read back.
                seen += "$name $descriptor $signature $value deprecated=${access and Opcodes.ACC_DEPRECATED != 0}"
                return object : FieldVisitor(Opcodes.ASM9) {
                    override fun visitAnnotation(descriptor: String, visible: Boolean): AnnotationVisitor? {
                        seen += "@$descriptor $visible"; return null
                    }
                    override fun visitTypeAnnotation(typeRef: Int, typePath: TypePath?, descriptor: String, visible: Boolean): AnnotationVisitor? {
                        seen += "@$descriptor ${TypeReference(typeRef).sort} $typePath"; return null
                    }
                }
            }
        }, 0)
        assertEquals(listOf("names Ljava/util/List; Ljava/util/List<Ljava/lang/String;>; unused deprecated=true",
            "@LVisible; true", "@LHidden; false", "@LNonNull; ${TypeReference.FIELD} 0;"), seen)
        // The size computed before writing must equal the number of bytes putFieldInfo then
        // writes.
        assertEquals(ByteVector().also { field.putFieldInfo(it) }.size(), size)

    }

    @Test
    fun longConstantTakesTwoPoolSlotsAndReadsBack() {
        val symbols = SymbolTable(Opcodes.V1_8)
        val counter = FieldWriter(symbols, Opcodes.ACC_STATIC or Opcodes.ACC_FINAL, "count", "J", null, 7L)
        counter.computeFieldSize()
        // This writer's constants go into the pool after the long, so the count written must
        // include the long's second slot for the reader to reach them.
        val after = FieldWriter(symbols, Opcodes.ACC_STATIC or Opcodes.ACC_FINAL, "ratio", "D", null, 0.5)
        after.computeFieldSize()
        var value: Any? = null
        ClassReader(classWith(symbols, counter)).accept(object : ClassVisitor(Opcodes.ASM9) {
            override fun visitField(access: Int, name: String, descriptor: String, signature: String?, v: Any?): FieldVisitor? {
                value = v; return null
            }
        }, 0)
        assertEquals(7L, value)
    }
}
