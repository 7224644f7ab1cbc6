/*
 * Supplies a ViewModelProvider.Factory that hands each create call to
 * ViewModelInitializers.createViewModel, together with the requested class as a KClass, the
 * creation extras and every Initializer passed to the constructor.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.internal.ViewModelInitializers
import kotlin.reflect.KClass

/**
 * 一个组合性的 Factory 类，可以从多个 [Initializer] 的实例中创建 ViewModel。
 *
 * @param initializers 创建 ViewModel 实例的初始进程列表。
 */
public class InitializerViewModelFactory(
    private vararg val initializers: Initializer<*>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        return ViewModelInitializers.createViewModel(modelClass.kotlin, extras, *initializers)
    }
}
