/*
 * Initializes the legacy ad network for mediation. buildComponent stores the core component in
 * CoreComponentHolder and returns a new LegacyComponent. initialize starts the Tapsell SDK with
 * the configured key and then passes the subclass's adapter registry to the listener. Adapter
 * types are left to subclasses.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.Tapsell

abstract class AbstractLegacyInitializer : AdapterInitializer<LegacyAdapter>() {
    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Legacy
    final override val componentType: Class<LegacyAdapter> = LegacyAdapter::class.java

    final override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): LegacyAdapter {
        CoreComponentHolder.coreComponent = core
        return LegacyComponent()
    }

    abstract fun createAdapterRegistry(): AdapterRegistry

    final override fun initialize(
            context: Context,
            config: AdNetworkConfig,
            listener: AdNetworkInitializationListener
    ) {
        (context.applicationContext as? Application)?.let { app ->
            Tapsell.initialize(app, config.key)
            // Success is reported only after Tapsell.initialize returns. The return keeps the
            // failure call below from also running.
            listener.onSuccess(createAdapterRegistry())
            return
        }
        // Reached only when the application context is missing or is not an Application.
        listener.onFailure("Could not get application context needed to initialize.")
    }
}
