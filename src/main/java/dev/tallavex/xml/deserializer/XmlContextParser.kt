package dev.tallavex.xml.deserializer

/**
 * Parser for the subtree of an element
 */
interface XmlContextParser<T> {
    /**
     * Parses the subtree of [element] with [handlers] into the object that [factory] returns
     */
    fun <T> parse(element: XmlElement, handlers: HandlerRegistrations<T>, factory: () -> T): T
}
