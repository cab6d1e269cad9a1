/*
 * A suspend lambda with a given arity that gets ContinuationImpl's context and interception. Its
 * string form is rendered as a lambda until a completion is attached.
 */
package df

import bf.Continuation2
import app.lanvoro.FunctionWithArity
import app.lanvoro.LambdaRenderer

internal abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation2<Any?>?
) : ContinuationImpl(completion), FunctionWithArity<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null)
            // this is lambda
            LambdaRenderer.factory.renderLambdaToString(this)
        else
            // this is continuation
            super.toString()
}
