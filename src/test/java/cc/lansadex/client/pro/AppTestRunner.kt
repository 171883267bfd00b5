package cc.lansadex.client.pro

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric runner that loads every class of the app's own build inside the sandbox, as a device loads
 * all classes of the APK. Robolectric leaves the packages `kotlin.` and `org.bouncycastle.` to the outer
 * class loader, and the app has classes there (obfuscated names) that use app and Android classes.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        AppClassesConfiguration(super.createClassLoaderConfig(method))

    private class AppClassesConfiguration(base: InstrumentationConfiguration) : InstrumentationConfiguration(
        base.classNameTranslations(), field(base, "interceptedMethods"), field(base, "instrumentedPackages"),
        field(base, "instrumentedClasses"), field(base, "classesToNotAcquire"), field(base, "packagesToNotAcquire"),
        field(base, "classesToNotInstrument"), field(base, "packagesToNotInstrument"),
        field<String?>(base, "classesToNotInstrumentRegex"),
    ) {
        override fun shouldAcquire(name: String): Boolean = super.shouldAcquire(name) || isAppClass(name)

        private fun isAppClass(name: String): Boolean {
            if (!name.startsWith("kotlin.") && !name.startsWith("org.bouncycastle.")) return false
            val url = ClassLoader.getSystemResource(name.replace('.', '/') + ".class") ?: return false
            return url.protocol == "file" && url.path.contains("/target/classes/")
        }
    }

    private companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> field(config: InstrumentationConfiguration, name: String): T =
            InstrumentationConfiguration::class.java.getDeclaredField(name).apply { isAccessible = true }.get(config) as T
    }
}
