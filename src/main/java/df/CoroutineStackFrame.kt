/*
 * Links a coroutine frame to its caller; a null callerFrame ends the chain.
 */
package df

public interface CoroutineStackFrame {
    public val callerFrame: CoroutineStackFrame?
}
