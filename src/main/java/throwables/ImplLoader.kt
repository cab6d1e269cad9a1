package throwables

import app.transition.compat.CompatTransitionFactory
import random.RandomSource

/**
 * Written from its user, RandomSource.Default: the platform's random source, taken once from the
 * newest platform helper, CompatTransitionFactory.
 */
internal object ImplLoader {
    val impl: RandomSource = CompatTransitionFactory().defaultRandom()
}
