/*
 * Returns the string without its first n characters, or an empty string when n exceeds its length.
 */
package kotlin.text

public fun String.drop(n: Int): String {
    require(n >= 0) { "Requested character count $n is less than zero." }
    return substring(n.coerceAtMost(length))
}
