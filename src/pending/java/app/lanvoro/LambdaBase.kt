package app.lanvoro

import java.io.Serializable

/**
 * The base class for lambdas with a fixed arity.
 */
abstract class LambdaBase<out R>(override val arity: Int) : FunctionWithArity<R>, Serializable {
    /**
     * Rendering is delegated to LambdaReflection.factory instead of Any's default toString.
     */
    public override fun toString(): String = LambdaReflection.factory.renderLambdaToString(this)
}
