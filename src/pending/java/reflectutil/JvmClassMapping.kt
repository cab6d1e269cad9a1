/*
 * Gives c_2 receivers their Java class by casting them to d_2 and calling c(). javaObjectType
 * returns boxed wrappers for primitives and throws ClassCastException on other receivers.
 */
package reflectutil

import app.lanvoro.d_2
import reflection.c_2

val <T : Any> c_2<T>.javaClass: Class<T>
    get() = (this as d_2).c() as Class<T>

val <T : Any> c_2<T>.javaObjectType: Class<T>
    get() {
        val java: Class<*> = (this as d_2).c()
        if (!java.isPrimitive) {
            return java as Class<T>
        }
        // Each primitive maps to its wrapper; for example, int becomes java.lang.Integer and void
        // becomes java.lang.Void.
        return when (java.name) {
            "void" -> Void::class.java
            "boolean" -> Boolean::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "double" -> Double::class.javaObjectType
            else -> java
        } as Class<T>
    }
