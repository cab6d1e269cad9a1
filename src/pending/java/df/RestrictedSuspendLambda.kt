/*
 * A restricted-suspension lambda with a given arity. Its toString uses the lambda renderer while
 * it has no completion, and the continuation's string form once it has one.
 */
package df

import bf.Continuation2
import app.lanvoro.FunctionWithArity
import app.lanvoro.LambdaRenderer

internal abstract class RestrictedSuspendLambda(
    override val arity: Int,
    completion: Continuation2<Any?>?
) : RestrictedContinuationImpl(completion), FunctionWithArity<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String =
        if (completion == null)
            // this is lambda
            LambdaRenderer.factory.renderLambdaToString(this)
        else
            // this is continuation
            super.toString()
}
