package start

import backend.BackendServer
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Starts the app as Android does: the manifest's content providers (FirebaseInitProvider,
 * androidx.startup, Facebook's) are installed before the Application's onCreate. Robolectric has
 * this step but leaves it off.
 * Each test class runs in a JVM of its own (pom.xml), so every start finds the app's statics and
 * stores as a new process would. The JVM trusts the backend stand-in's certificate for the outside
 * hosts it plays (set before the app's first TLS connection, whose trust the platform keeps).
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java)
            .invoke(environment, true)
        System.setProperty("javax.net.ssl.trustStore", BackendServer.trustStore())
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
