/*
 * Wraps a StAX XMLEventReader and counts depth: each start element adds one and each end element
 * subtracts one, starting from zero.
 */
package dev.tallavex.xml.deserializer

import javax.xml.stream.XMLEventReader
import javax.xml.stream.events.XMLEvent
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Wrapper for an [XMLEventReader] that keeps track of the depth of starting and ending elements
 */
class DepthAwareXMLEventReader(private val reader: XMLEventReader) : DepthAwareXmIterator {
    private var _depth = 0

    override val depth: Int
        get() = _depth

    override fun hasNext(): Boolean {
        // Once depth is negative, iteration stops even if the underlying reader has events left.
        // For example, reading <a></a></b> from zero gives 1, 0, -1, then false.
        return reader.hasNext() && _depth >= 0
    }

    override fun next(): XMLEvent {
        return reader.nextEvent().also {
            when {
                it.isStartElement -> {
                    logger.debug { "Start element: ${it.asStartElement().name} -- increasing depth to ${depth + 1}" }

                    _depth++
                }

                it.isEndElement -> {
                    logger.debug { "End element: ${it.asEndElement().name} -- decreasing depth to ${depth - 1}" }

                    _depth--
                }
            }
        }
    }

    override val text: String
        get() {
            logger.debug { "Text element: decreasing depth to ${depth - 1}" }
            // getElementText reads up to and including the matching end element, which next never
            // returns, so the depth is lowered here instead.
            _depth--

            return reader.elementText
        }
}
