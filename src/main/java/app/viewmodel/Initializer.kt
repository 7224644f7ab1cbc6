package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Initializer 会构建 ViewModel 并被使用在 [InitializerViewModelFactory] 中。
 *
 * @param clazz 与 [initializer] 参数相关的 ViewModel 类。
 * @param initializer 指定如何构建 [clazz] 类对应的实例。
 */
public class Initializer<T : ViewModel>(
    public val clazz: KClass<T>,
    public val initializer: CreationExtras.() -> T,
)
