package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.io.File

/** A list of Parcelables kept in a file (BookSourceCache's disk cache). */
class FileStore<T : Parcelable>(private val file: File, private val creator: Parcelable.Creator<T>) {

    /** The stored list, or null when there is no file or it cannot be read. */
    fun load(): List<T>? {
        if (!file.exists()) return null
        val parcel = Parcel.obtain()
        return try {
            val bytes = file.readBytes()
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the position at the end, and reading from there would find no
            // list.
            parcel.setDataPosition(0)
            parcel.createTypedArrayList(creator)
        } catch (e: Exception) {
            // A truncated or unreadable file gives null, the same as a missing file.
            e.printStackTrace()
            null
        } finally {
            parcel.recycle()
        }
    }

    companion object {
        @JvmStatic
        fun <T : Parcelable> save(list: List<T>, file: File) {
            val parcel = Parcel.obtain()
            try {
                parcel.writeTypedList(list)
                file.writeBytes(parcel.marshall())
            } finally {
                parcel.recycle()
            }
        }
    }
}
