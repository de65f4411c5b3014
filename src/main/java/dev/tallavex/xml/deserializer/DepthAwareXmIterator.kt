package dev.tallavex.xml.deserializer

import javax.xml.stream.events.XMLEvent

/**
 * Iterator for XMLEvents that exposes a depth value
 */
interface DepthAwareXmIterator : Iterator<XMLEvent> {
    /**
     * The current depth that is maintained while parsing and depending on the element type (start, end)
     * increased or decreased accordingly
     */
    val depth: Int

    /**
     * Returns the element text. This is the equivalent of [XMLEventReader.getElementText].
     * The depth is decreased accordingly.
     */
    val text: String
}
