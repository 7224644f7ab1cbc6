package utils

import app.account.formatPrice

/** The price of a plan of [months] months, per month, e.g. "$1.00" for $12.00 over 12. */
fun formatPricePerMonth(currencyCode: String, priceInMicros: Long, months: Int): String =
    formatPrice(currencyCode, priceInMicros, months)
