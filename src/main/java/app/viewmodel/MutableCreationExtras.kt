package app.viewmodel

/**
 * [CreationExtras] 的默认，可变的实现。
 */
public class MutableCreationExtras : CreationExtras {

    /**
     * 创建一个空的[CreationExtras].
     */
    public constructor() : super()

    /**
     * 提供了初始的 extra keys 给创建 extras.
     *
     * @param initialExtras provide initial set of extras
     */
    public constructor(initialExtras: CreationExtras) : super() {
        // Copies the source's entries into this instance, so later sets here do not change the
        // source. The values themselves are shared.
        getExtras().putAll(initialExtras.getExtras())
    }

    /**
     * 用键值对进行初始化。
     *
     * @param initialExtras provide initial set of extras
     */
    internal constructor(initialExtras: MutableMap<Key<*>, Any?>) : super() {
        getExtras().putAll(initialExtras)
    }

    /**
     * Associates the given [key] with the given [value].
     */
    public operator fun <T> set(key: Key<T>, t: T) {
        getExtras()[key] = t
    }

    override fun <T> get(key: Key<T>): T? {
        // set only stores a value of the key's own type T, so entries added through set match this
        // cast. A missing key yields null.
        @Suppress("UNCHECKED_CAST")
        return getExtras()[key] as T
    }
}
