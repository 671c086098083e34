/*
 * Forwards each event of the owner's lifecycle to the subclass's onLifecycleEvent; listeners sit
 * in a set, so registering one twice keeps one entry.
 */
package cz.dorvezo.common.viewmvx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A presenter with listeners that follows its owner's lifecycle.
 */
abstract class BaseObservablePresenterMvx<L>(owner: LifecycleOwner) {

    protected val listeners = mutableSetOf<L>()

    init {
        // addObserver can deliver catch-up events at once, while the subclass's own properties are
        // still uninitialized.
        owner.lifecycle.addObserver(LifecycleEventObserver { source, event -> onLifecycleEvent(source, event) })
    }

    fun registerListener(listener: L) {
        listeners.add(listener)
    }

    abstract fun onLifecycleEvent(source: LifecycleOwner, event: Lifecycle.Event)
}
