/*
 * An immutable pairing of a gate name with its boolean value, compared by both fields.
 */
package gate

data class GateKeeper(val name: String, val value: Boolean)
