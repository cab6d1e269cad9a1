/*
 * Supplies a java.util.Random from ImplStorage for AbstractRandom's draws.
 */
package random

import java.util.Random

internal class PlatformRandom : AbstractRandom() {

    private val implStorage = ImplStorage<Random>()
    public override fun getRandom(): Random = implStorage.get()

}
