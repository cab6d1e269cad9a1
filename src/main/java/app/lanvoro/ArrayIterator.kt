/*
 * Iterates an array in order; past the end it undoes the index increment and throws
 * NoSuchElementException.
 */
package app.lanvoro

class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        return try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
