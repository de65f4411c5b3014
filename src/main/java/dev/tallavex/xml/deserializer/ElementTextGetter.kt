/*
 * Reads the iterator's current text only when invoked, so the result can be null.
 */
package dev.tallavex.xml.deserializer

internal class ElementTextGetter(private val iterator: DepthAwareXmIterator) : () -> String? {
    override fun invoke(): String? = iterator.text
}
