@file:JvmName("XmlIteratorKt")

package dev.tallavex.xml.deserializer

import java.io.Reader

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Lazily parses this reader into a sequence of [T]; by default each object is
 * created through the no-argument constructor of [T].
 */
inline fun <reified T> Reader.parse(
        handlers: HandlerRegistrations<T>,
        config: XmlContextParserConfig = XmlContextParserConfig(),
        noinline factory: () -> T = { T::class.java.newInstance() }
): Sequence<T> {
    // Nothing is parsed until iteration starts, and asSequence allows iterating the result only
    // once.
    return XmlIterator(this, handlers, config, factory).asSequence()
}
