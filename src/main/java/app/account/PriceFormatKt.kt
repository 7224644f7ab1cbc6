package app.account

import java.util.Currency
import java.util.Locale

/**
 * 根据货币代码和“微单位价格”返回格式化后的货币字符串。
 *
 * @param currencyCode ISO 4217 货币代码（如 "USD", "CNY", "JPY", "EUR"）
 * @param priceInMicros 价格，单位为“微”（即 10^-6），例如 $12.30 存储为 12300000
 * @param microsPerUnit 换算倍数，默认为 1，表示 1 单位 = microsPerUnit * 1_000_000 微
 * @return 格式化后的货币字符串，如 "$12.30"
 */
fun formatPrice(
    currencyCode: String,
    priceInMicros: Long,
    microsPerUnit: Int = 1
): String {
    // getInstance throws IllegalArgumentException for an unknown currency code.
    val currency = Currency.getInstance(currencyCode)
    val symbol = currency.getSymbol(Locale.US)

    // 将微单位转换为标准单位并截断到两位小数（如 2300000 => 2.30）
    val flooredValue = (priceInMicros / (microsPerUnit * 10_000L)) / 100.0

    // The value is already truncated, so %.2f never rounds up. For example, 12_349_999 micros
    // gives "$12.34". Zero-decimal currencies still show two decimals.
    return "${symbol}${String.format(Locale.US, "%.2f", flooredValue)}"
}
