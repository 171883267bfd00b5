/*
 * Base for ad network adapter initializers in Tapsell's component startup. preInitialize builds
 * the adapter's component and registers it, and it must run first because it sets
 * mediatorComponent. postInitialize then waits for the mediator config and calls the subclass's
 * initialize with the config that matches this network. Each outcome comes back through a timed
 * listener. The listener stores either the adapter registry or the failure message in the
 * mediator's adapter provider, removes the network from the pending set and calls update.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import android.content.Context

import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.AdNetworkTracker
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.utils.common.Time

abstract class AdapterInitializer<AdapterComponentType: AdapterComponent>
  : TapsellComponentInitializer() {

  abstract val adNetwork: AdNetwork.Name

  abstract fun initialize(
    context: Context,
    config: AdNetworkConfig,
    listener: AdNetworkInitializationListener
  )

  abstract val componentType: Class<AdapterComponentType>
  abstract fun buildComponent(
    core: CoreComponent,
    mediator: MediatorComponent
  ): AdapterComponentType

  /**
   * Assigned in preInitialize; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var component: AdapterComponentType
  private lateinit var mediatorComponent: MediatorComponent

  final override fun postInitialize(context: Context) {
    // Adapter initialization is deferred until the mediator lifecycle allows it
    mediatorComponent.mediatorLifecycle().configReady.wait {
      val configs = mediatorComponent.adNetworkConfigProvider()
        .configs

      // If no config names this network, initialize is never called and no timeout listener is
      // created, so nothing is recorded for it.
      val config = configs.firstOrNull { it.name == adNetwork }
      if (config != null) {
        Tlog.trace(
          "Mediator", "Adapter", "Initialization",
          "Requesting for adNetwork adapter initialization.",
          "AdNetwork" to adNetwork
        )
        // The listener's timeout is started when it is constructed, so config.timeout counts from
        // this request.
        initialize(
          context,
          config,
          AdapterInitListener(
            this@AdapterInitializer,
            config.timeout
          )
        )
      }
    }
  }

  @Throws(ComponentNotAvailableException::class)
  final override fun preInitialize(context: Context) {
    // Core and mediator must already be registered; otherwise this throws and neither the
    // component nor the tracker entry is added.
    val core = TapsellInternals.getComponent(CoreComponent::class.java)
      ?: throw ComponentNotAvailableException("Core")
    val mediator = TapsellInternals.getComponent(MediatorComponent::class.java)
      ?: throw ComponentNotAvailableException("Mediator")
    mediatorComponent = mediator

    component = buildComponent(
      core,
      mediator
    )

    AdNetworkTracker.registered.add(adNetwork)
    TapsellInternals.registerComponent(
      adNetwork.name,
      componentType,
      component
    )
  }

  /**
   * Whichever comes first of success, failure or the timer firing wins. The pending flag, checked
   * and cleared under the lock, makes every later call return without touching the adapter
   * provider. For example, a network that reports success after the timeout stays recorded as
   * failed with "Tapsell timeout".
   */
  abstract class TimedInitListener(timeout: Time) : AdNetworkInitializationListener {
    private var pending: Boolean = true
    init {
      cpuExecutor(timeout) {
        onFailure("Tapsell timeout")
      }
    }

    final override fun onSuccess(registry: AdapterRegistry) {
      synchronized(this) {
        if (!pending) return
        this.pending = false
      }

      // The initializer is reached through the AdapterInitListener cast, which gives both
      // callbacks the mediator and the network name.
      val listener = this as AdapterInitListener
      Tlog.debug(
        "Mediator", "Adapter", "Initialization",
        "New adNetwork was successfully initialized",
        "AdNetwork" to registry.adNetwork,
        "Types" to registry.adapters.map { it.key }
      )

      val mediator = listener.initializer.mediatorComponent
      val adapterProvider = mediator.adapterProvider()
      // Replaces any earlier adapter list for this network with the registry's current adapters.
      adapterProvider.adapters[registry.adNetwork] = registry.adapters.values.toList()
      adapterProvider.pending.remove(registry.adNetwork)
      adapterProvider.update()
    }

    final override fun onFailure(message: String) {
      synchronized(this) {
        if (!pending) return
        this.pending = false
      }

      val listener = this as AdapterInitListener
      Tlog.error.message("Initialization of an adNetwork has failed")
        .withTag("Mediator", "Adapter", "Initialization")
        .withData("AdNetwork", listener.initializer.adNetwork)
        .withData("Message", message)
        .log()
      val mediator = listener.initializer.mediatorComponent
      val adapterProvider = mediator.adapterProvider()
      val adNetwork = listener.initializer.adNetwork
      adapterProvider.failures[adNetwork] = message
      adapterProvider.pending.remove(adNetwork)
      adapterProvider.update()
    }
  }
}
