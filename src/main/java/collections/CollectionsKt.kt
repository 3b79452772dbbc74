/*
 * Copies a collection into an array while allowing its size to change during iteration. The array
 * is first sized from size(). If the iterator yields more elements, the array grows; if it yields
 * fewer, the array is trimmed. The second version reuses the caller's array when it is big enough,
 * as Java's toArray(T[]) does.
 */
package collections

/**
 * Shared zero-length array returned for every empty input.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result: Array<Any?> = arrayOfNulls(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // The collection holds more elements than it reported, so grow by half
            val newSize = index * 3 + 1 ushr 1
            result = result.copyOf(if (newSize > index) newSize else {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            })
        } else if (!iterator.hasNext()) return result.copyOf(index)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> toArray(collection: Collection<*>, array: Array<T>): Array<T> {
    val size = collection.size
    // An empty collection returns the caller's array with its first slot nulled, if it has one.
    if (size == 0) {
        if (array.isNotEmpty()) {
            (array as Array<Any?>)[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            (array as Array<Any?>)[0] = null
        }
        return array
    }
    // The caller's array is filled in place when it fits; otherwise reflection creates a new array
    // with the same component type.
    var result = if (size <= array.size) array as Array<Any?> else {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var index = 0
    while(true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result as Array<T>
            // The collection holds more elements than it reported, so grow by half
            var newSize = index * 3 + 1 ushr 1
            result = result.copyOf(if (newSize > index) newSize else {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                Int.MAX_VALUE - 2
            })
        } else if (!iterator.hasNext()) {
            // A newly created array is trimmed to the number of elements actually read.
            if (result !== array) return result.copyOf(index) as Array<T>
            // Mark the end of the elements inside the caller's larger array
            (array as Array<Any?>)[index] = null
            return array
        }
    }
}
