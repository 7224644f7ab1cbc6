/*
 * Derives a stable pseudonymous ID by SHA-256 hashing "identifier|salt" as UTF-8 bytes and writing
 * the 32-byte digest as 64 lowercase hex characters; hashUserId keeps only the first 32
 * characters, which are the first 16 digest bytes.
 */
package com.torvelio.app.payment

import java.nio.charset.StandardCharsets
import java.security.MessageDigest

/**
 * 用户ID哈希工具类
 *
 * 职责：
 * - 使用SHA-256哈希算法生成不可逆的用户标识符
 * - 盐值相同时，相同用户始终生成相同的标识符
 */
object UserIdHasher {
    private fun byteToHex(b: Byte): CharSequence {
        // %02x always gives two digits per byte, so byte 0x0a becomes "0a" and byte -1 becomes
        // "ff".
        return String.format("%02x", b)
    }

    /**
     * 生成SHA256哈希值（十六进制字符串）
     */
    fun sha256Hex(userIdentifier: String, salt: String): String {
        val input = "$userIdentifier|$salt"
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(input.toByteArray(StandardCharsets.UTF_8))
        return bytes.joinToString("") { byteToHex(it) }
    }

    /**
     * 生成稳定且不可逆的用户标识符（取哈希值的前 32 个字符）
     * @param userIdentifier 用户标识
     * @param salt 盐值，默认使用内置的混淆密钥
     * @return 混淆后的用户标识符字符串
     */
    fun hashUserId(userIdentifier: String, salt: String = "YOUR_OBFUSCATION_SALT"): String {
        return sha256Hex(userIdentifier, salt).take(32)
    }
}
