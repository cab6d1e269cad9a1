package app.lanvoro

private val EMPTY_ARRAY: Array<Any?> = emptyArray()

internal fun Collection<*>.toArray(): Array<Any?> {
    // Shortcut for empty collection
    val size = size
    // Every empty collection gets this one shared instance, so callers must not write into it.
    if (size == 0) return EMPTY_ARRAY

    val it = iterator()
    // A collection may report a size but yield no elements
    if (!it.hasNext()) return EMPTY_ARRAY

    // Start with the reported size; grow or trim when size() is out of sync with the actual contents.
    var listOfObjects = arrayOfNulls<Any?>(size)
    var index = 0
    while (true) {
        listOfObjects[index++] = it.next()
        if (index >= listOfObjects.size) {
            if (!it.hasNext())
                return listOfObjects
            // Grow by about half: index 10 gives (31 ushr 1) = 15. If index * 3 + 1 overflows,
            // newSize is not above index, and the next line caps the size or throws.
            val newSize = (index * 3 + 1).ushr(1)
            val actualSize = if (newSize > index) newSize else if (index < Integer.MAX_VALUE - 2) Integer.MAX_VALUE - 2 else throw OutOfMemoryError()
            val copyOfArray = listOfObjects.copyOf(actualSize)
            listOfObjects = copyOfArray
        } else if (!it.hasNext()) {
            // size() overstated the contents, so trim to the elements actually read.
            return listOfObjects.copyOf(index)
        }
    }
}

/**
 * Returns an array containing all of the elements of this collection using the provided
 * [array], or a new array of the same runtime type if this collection
 * has more elements than the array.
 *
 */
@Suppress("UNCHECKED_CAST")
internal fun Collection<*>.toArrayReusing(array: Array<Any?>?): Array<Any?> {
    if (array == null) throw NullPointerException()
    val size = size
    if (size == 0) {
        // An empty result is marked by nulling the first slot of the caller's array.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val it = iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    // Reuse the caller's array when it fits. Otherwise allocate one with the same component type
    // so the result keeps the caller's runtime array type.
    var result = if (size <= array.size) array
    else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var index = 0
    while (true) {
        result[index++] = it.next()
        if (index >= result.size) {
            if (!it.hasNext())
                return result
            val newSize = (index * 3 + 1).ushr(1)
            val actualSize = if (newSize > index) newSize else if (index < Integer.MAX_VALUE - 2) Integer.MAX_VALUE - 2 else throw OutOfMemoryError()
            val copyOfArray = result.copyOf(actualSize)
            result = copyOfArray
        } else if (!it.hasNext()) {
            if (result === array) {
                // Null after the last element marks where the contents end in a larger array.
                array[index] = null // terminate if the same array
                return array
            } else {
                return result.copyOf(index)
            }
        }
    }
}
