package dev.tallavex.xml.deserializer

/**
 * [HandlerContext] that parses the element's subtree with a [ConfigurableXmlContextParser] over [reader]
 */
class HandlerContextParserConfig<T>(
    private val reader: DepthAwareXmIterator,
    override val element: XmlElement,
    override val result: T,
    override val config: XmlContextParserConfig
) : HandlerContext<T> {
    override fun <C> parse(handlers: HandlerRegistrations<C>, factory: () -> C): C =
        ConfigurableXmlContextParser<C>(reader, config).parse(element, handlers, factory)
}
