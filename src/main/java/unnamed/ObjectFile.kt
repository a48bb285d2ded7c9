package unnamed

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** One serialized object kept in a file (RequestThrottle's site stats). */
class ObjectFile(private val file: File) {
    fun read(): Any? = ObjectInputStream(file.inputStream().buffered()).use { it.readObject() }

    companion object {
        @JvmStatic
        fun write(obj: Any, file: File) {
            file.parentFile?.mkdirs()
            ObjectOutputStream(file.outputStream().buffered()).use { it.writeObject(obj) }
        }
    }
}
