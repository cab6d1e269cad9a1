package rendatec

import random.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Implementation of [random.RandomSource] using the thread-local random number generator
 * from the current platform.
 *
 * On the JVM, this is `java.util.concurrent.ThreadLocalRandom`.
 */
public class ThreadLocalRandomSource : AbstractRandom() {

    /**
     * Uses ThreadLocalRandom's bounded draw instead of the inherited loop; throws when from >=
     * until.
     */
    public override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    /**
     * Fetched per call, so each thread draws from its own generator.
     */
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
