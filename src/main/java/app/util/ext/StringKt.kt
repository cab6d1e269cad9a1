/*
 * String helpers: an email pattern check, a lowercase hex MD5 of UTF-8 bytes, lenient numeric
 * parsing through Double, and a trimmed length that treats null as zero.
 */
@file:JvmName("StringKt")

package app.util.ext

import java.security.MessageDigest
import java.util.regex.Pattern

fun isEmail(value: CharSequence?): Boolean {
    if (value.isNullOrEmpty()) return false
    val pattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"
    return Pattern.matches(pattern, value)
}

fun md5(string: String?): String {
    // Null or empty input returns an empty string rather than the digest of zero bytes.
    if (string.isNullOrEmpty()) {
        return ""
    }
    // 定义一个字节数组
    val secretBytes: ByteArray
    // 生成一个MD5计算摘要
    val md: MessageDigest = MessageDigest.getInstance("MD5")
    // 对字符串计算摘要
    secretBytes = md.digest(string.toByteArray(charset("UTF-8")))
    // 创建一个字符串保存摘要的十六进制形式
    val md5code = StringBuilder(2 * secretBytes.size)
    // 负数字节加 256 后转为十六进制，不足两位补 0
    for (element in secretBytes) {
        var tmp: Int = element.toInt()
        if (element < 0) {
            tmp += 256;
        }
        if (tmp < 16) {
            md5code.append("0");
        }
        md5code.append(Integer.toHexString(tmp))
    }
    // 返回小写的十六进制字符串
    return md5code.toString().lowercase()
}

fun String?.toIntByDoubleOrNull(): Int? {
    return this?.toDoubleOrNull()?.toInt()
}

/**
 * Parses through Double, so "3.9" gives 3 and "-2.5" gives -2, while null or non-numeric text
 * gives 0.
 */
fun String?.toIntOrZero(): Int {
    return this?.toDoubleOrNull()?.toInt() ?: 0
}

val CharSequence?.trimmedLength get() = this?.trim()?.length ?: 0
