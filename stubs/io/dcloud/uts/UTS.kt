// Stand-in for the uni-app runtime's UTS types and helpers (io.dcloud.uts), which no registry
// serves: only the members that the modules call, each doing its work for real.
package io.dcloud.uts

import kotlin.text.lastIndexOf as textLastIndexOf
import kotlin.text.substring as textSubstring
import kotlin.text.toString as textToString

open class UTSObject

open class UTSJSONObject : UTSObject()

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class JsonNotNull

/** A JS callback; invoke hands it the callback's arguments. */
fun interface UTSCallback {
    fun invoke(vararg args: Any?): Any?
}

open class UTSArray<T> : ArrayList<T>() {
    val length: Number get() = size
    fun push(vararg items: T): Number {
        addAll(items)
        return size
    }
    fun includes(item: T): Boolean = contains(item)
}

fun <T> _uA(vararg items: T): UTSArray<T> = UTSArray<T>().apply { addAll(items) }

/** A JS Map built from [key, value] pairs; number keys match by value, as in JS. */
open class Map<K, V>(entries: UTSArray<out UTSArray<*>>? = null) {
    private val table = LinkedHashMap<Any?, V>()

    init {
        @Suppress("UNCHECKED_CAST")
        entries?.forEach { table[key(it[0])] = it[1] as V }
    }

    private fun key(k: Any?): Any? = if (k is Number) k.toDouble() else k

    operator fun get(k: K): V? = table[key(k)]
}

class Date {
    companion object {
        fun now(): Number = System.currentTimeMillis()
    }
}

object UTSNumber {
    fun from(value: Long): Number = value
}

fun numberEquals(a: Number?, b: Number?): Boolean =
    if (a == null || b == null) a == b else a.toDouble() == b.toDouble()

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

operator fun Number.plus(other: Number): Number =
    if (this is Double || this is Float || other is Double || other is Float) toDouble() + other.toDouble()
    else toLong() + other.toLong()

fun Number.toString(radix: Number): String = toLong().textToString(radix.toInt())

fun String.lastIndexOf(searchString: String): Number = textLastIndexOf(searchString)

fun String.substring(start: Number): String = textSubstring(start.toInt())
