/*
 * Holds GateKeeper entries in a two-level concurrent map, looked up by outer key first and then
 * inner key.
 */
package gate

import java.util.concurrent.ConcurrentHashMap

class GateRegistry {
    val gates: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()
}
