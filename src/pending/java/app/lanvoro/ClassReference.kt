package app.lanvoro

import reflection.DeclarationContainer

/**
 * A class reference backed only by its Java class.
 */
interface ClassReference : DeclarationContainer {
    /**
     * Returns the Java [Class] instance corresponding to this class reference.
     */
    val javaClass: Class<*>
}
