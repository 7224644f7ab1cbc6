/*
 * Builds view models from a list of initializers, each pairing a class with a function of the
 * creation extras. createFactory hands the list to InitializerViewModelFactory. createViewModel
 * runs the first initializer whose class matches.
 */
package app.viewmodel.internal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.Initializer
import app.viewmodel.InitializerViewModelFactory
import kotlin.reflect.KClass

/**
 * Kotlin has no qualified name for local or anonymous classes, so the JVM class name stands in for
 * them.
 */
internal fun canonicalName(clazz: KClass<*>): String = clazz.qualifiedName ?: clazz.java.name

internal object ViewModelInitializers {

    fun createFactory(initializers: Collection<Initializer<*>>): ViewModelProvider.Factory =
        InitializerViewModelFactory(*initializers.toTypedArray())

    /** Builds [modelClass] with the initializer registered for it; none registered is an error. */
    fun <VM : ViewModel> createViewModel(
        modelClass: KClass<VM>,
        extras: CreationExtras,
        vararg initializers: Initializer<*>,
    ): VM {
        // Matches by exact KClass equality, so an initializer for a subclass or superclass of
        // modelClass does not match; with duplicates the earlier one wins.
        val initializer = initializers.firstOrNull { it.clazz == modelClass }
            ?: throw IllegalArgumentException("No initializer set for given class ${canonicalName(modelClass)}")
        @Suppress("UNCHECKED_CAST")
        return (initializer as Initializer<VM>).initializer(extras)
    }
}
