/*
 * Wraps a Java Class as a ClassReference whose equality and hash follow the wrapped class, so two
 * wrappers of one class are equal.
 */
package app.lanvoro

internal class ClassReferenceImpl(val jClass: Class<*>) : ClassReference {
    override val javaClass: Class<*>
        get() = jClass

    override fun equals(other: Any?): Boolean {
        return other is ClassReferenceImpl && jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return "$jClass (Kotlin reflection is not available)"
    }
}
