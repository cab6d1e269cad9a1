/*
 * Declares a generic interface with two type parameters and no members.
 */
package app.types

interface Pair <P, Q> {

}
