package app.viewmodel

/**
 * Extras 是从提供程序传递到 initializer 的额外的一组键和值。可以借此将信息从 provider 传递到 initializer 中。
 *
 * 使用 [MutableCreationExtras] 并设置一些值，或者是空的 [Empty]，这取决于你想要做什么。
 */
public abstract class CreationExtras {

    private val extras = mutableMapOf<Key<*>, Any?>()

    /**
     * Key 由 init 在 map 中被用来存储相应的值。
     *
     * @param T the type of value that the key relates to.
     */
    public interface Key<T>

    /**
     * 返回与给定的[key]相关的值。
     */
    public abstract operator fun <T> get(key: Key<T>): T?

    internal fun getExtras(): MutableMap<Key<*>, Any?> = extras

    /**
     * Equality and hash use only the stored entries, so Empty equals any MutableCreationExtras
     * that holds no entries.
     */
    override fun equals(other: Any?): Boolean = other is CreationExtras && this.extras == other.extras

    override fun hashCode(): Int = extras.hashCode()

    override fun toString(): String = "CreationExtras(extras=$extras)"

    /**
     * [CreationExtras] 的默认空扩展。
     */
    public object Empty : CreationExtras() {
        /**
         * Empty answers null for every key, whatever its stored map holds.
         */
        override fun <T> get(key: Key<T>): T? = null
    }

    public companion object
}
