package dev.tallavex.xml.deserializer

/**
 * What a handler sees of the element it was invoked for
 */
interface HandlerContext<T> {
    /**
     * The element the handler was invoked for
     */
    val element: XmlElement

    /**
     * The object the handlers fill
     */
    val result: T

    /**
     * Configuration for the parsing
     */
    val config: XmlContextParserConfig

    /**
     * Parses the element's subtree up to its end tag into the object that [factory] returns
     */
    fun <C> parse(handlers: HandlerRegistrations<C>, factory: () -> C): C
}
