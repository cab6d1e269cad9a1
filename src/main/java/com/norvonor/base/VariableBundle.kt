/*
 * Ordered id-to-value map for binding variables; addVariable chains, and a repeated id overwrites
 * its value.
 */
package com.norvonor.base

class VariableBundle() {
    val variables = LinkedHashMap<Int, Any?>()

    constructor(id: Int, value: Any) : this(){
        variables[id] = value
    }

    fun addVariable(id: Int, value: Any?): VariableBundle {
        variables[id] = value
        return this
    }
}
