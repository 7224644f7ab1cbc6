package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.internal.ViewModelInitializers
import app.viewmodel.internal.canonicalName
import kotlin.reflect.KClass

/**
 * 构建 [InitializerViewModelFactory] 的 builder。
 */
public class InitializerViewModelFactoryBuilder {

    /**
     * Insertion order is kept, so build hands initializers over in the order they were added.
     * Keying by class allows one initializer per class.
     */
    private val initializers: LinkedHashMap<KClass<*>, Initializer<*>> = LinkedHashMap()

    /**
     * Add an Initializer to construct a ViewModel.
     * @param clazz The ViewModel class associated with [initializer].
     * @param initializer how to construct an instance of [clazz].
     * @throws [IllegalArgumentException] clazz 已经添加好了 initializer.
     */
    public fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: CreationExtras.() -> T,
    ) {
        // A second registration for the same class throws rather than replacing the first, which
        // stays in effect.
        if (initializers.containsKey(clazz)) {
            throw IllegalArgumentException(
                "A `initializer` with the same `clazz` has already been added: " +
                    "${canonicalName(clazz)}."
            )
        }
        initializers[clazz] = Initializer(clazz, initializer)
    }

    /**
     * 创建 ViewModel 的 Factory.
     */
    public fun build(): ViewModelProvider.Factory {
        // Each call passes all registrations made so far, in insertion order. build may be called
        // more than once.
        return ViewModelInitializers.createFactory(initializers.values)
    }
}
