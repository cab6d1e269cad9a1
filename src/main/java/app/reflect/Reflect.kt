/*
 * Wraps reflective lookups and calls so that each caught failure yields null: expected misses
 * return null quietly, while any other Throwable is passed to CrashGuard and also gives null. Each
 * method returns null at once while CrashGuard reports Reflect as already reported.
 */
package app.reflect

import crashreport.CrashGuard
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object Reflect {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (CrashGuard.isReported(Reflect::class.java)) return null
        return try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: Throwable) {
            CrashGuard.reportCrash(e, Reflect::class.java)
            null
        }
    }

    @JvmStatic
    fun findDeclaredMethod(c: Class<*>, name: String, vararg args: Class<*>?): Method? {
        if (CrashGuard.isReported(Reflect::class.java)) return null
        return try {
            try {
                // Finds a method declared on c itself, of any visibility, but not inherited ones.
                c.getDeclaredMethod(name, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashGuard.reportCrash(e, Reflect::class.java)
            null
        }
    }

    @JvmStatic
    fun findPublicMethod(c: Class<*>, name: String, vararg args: Class<*>?): Method? {
        if (CrashGuard.isReported(Reflect::class.java)) return null
        return try {
            try {
                // Finds public methods, including inherited ones.
                c.getMethod(name, *args)
            } catch (e: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashGuard.reportCrash(e, Reflect::class.java)
            null
        }
    }

    @JvmStatic
    fun invokeMethod(c: Class<*>, method: Method, target: Any?, vararg args: Any?): Any? {
        if (CrashGuard.isReported(Reflect::class.java)) return null
        return try {
            // A target of the wrong type throws ClassCastException here, which is reported; a null
            // target invokes a static method.
            val instance = target?.let { c.cast(it) }
            try {
                // A null result can mean a void method, a null return, or an exception the method
                // itself threw that was swallowed.
                method.invoke(instance, *args)
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            }
        } catch (e: Throwable) {
            CrashGuard.reportCrash(e, Reflect::class.java)
            null
        }
    }
}
