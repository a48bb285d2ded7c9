/*
 * Array that grows when written past its end, while reads beyond the end return null. Growth
 * copies the slots into a new AtomicReferenceArray and publishes it through the volatile field.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

class GrowableArray<T>(initialLength: Int) {

    @Volatile
    private var array = AtomicReferenceArray<T>(initialLength)

    fun getAt(index: Int): T?{
        // A local copy makes the bounds check and the read use the same array.
        val array = this.array
        return if (index < array.length()) array[index] else null
    }

    fun putAt(index: Int, value: T){
        val array = this.array
        val length = array.length()
        if(index < length){
            array[index] = value
            return
        }
        // Example: length 4 and index 10 gives max(11, 8) = 11; index 5 gives max(6, 8) = 8;
        // length 0 always yields index + 1.
        val newLength = (index + 1).coerceAtLeast(length * 2)
        val newArray = AtomicReferenceArray<T>(newLength)
        for(i in 0 until length){
            newArray[i] = array[i]
        }
        newArray[index] = value
        this.array = newArray
    }

    fun size(): Int = array.length()
}
