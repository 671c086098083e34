package cz.dorvezo.softphone.chime.interfaces

import androidx.fragment.app.Fragment

/**
 * A fragment that reports to an interface its parents implement.
 */
interface ClientFragment<T> {
    fun getParentInterface(): T?

    /**
     * The nearest parent fragment implementing the type, else the activity when it does.
     */
    fun getParentInterface(type: Class<T>, fragment: Fragment): T? {
        val parents = generateSequence(fragment.parentFragment) { it.parentFragment } + listOfNotNull(fragment.activity)
        return parents.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
    }
}
