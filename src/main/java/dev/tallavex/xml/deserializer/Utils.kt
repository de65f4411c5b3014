/*
 * Generic nullIf returns null when the predicate matches the receiver, otherwise the receiver.
 */
package dev.tallavex.xml.deserializer

fun <T> T.nullIf(nullCond: (T) -> Boolean): T? = if (nullCond(this)) null else this
