/*
 * Runs a pull loop over a depth-aware reader. It creates one result from the factory and, for
 * every start element, passes the handler registrations a context holding a wrapper around the
 * reader, the element with access to its text, the shared result and the config. End elements only
 * control stopping: once depth falls below zero the subtree is done and the filled result is
 * returned.
 */
package dev.tallavex.xml.deserializer

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * XmlContextParser implementation that accepts a handler for start elements and depending on the implementation a
 * handler for text elements
 *
 * @param config Configuration for the XmlContext parser
 */
class ConfigurableXmlContextParser<T>(
    private val reader: DepthAwareXmIterator,
    private val config: XmlContextParserConfig
) : XmlContextParser<T> {
    override fun <T> parse(
        element: XmlElement,
        handlers: HandlerRegistrations<T>,
        factory: () -> T
    ): T {
        // Built once before the loop, so every handler call fills the same instance.
        val result = factory.invoke()
        while (reader.hasNext()) {
            val xmlEvent = reader.next()

            if (xmlEvent.isStartElement) {
                logger.debug { "Start element: ${xmlEvent.asStartElement()}, depth: ${reader.depth}" }

                handlers.invoke(
                    HandlerContextParserConfig(
                        WrappedDepthAwareXmIterator(reader),
                        StartElementXmlElement(xmlEvent.asStartElement(), reader::text),
                        result,
                        config
                    )
                )
            } else if (xmlEvent.isEndElement) {
                logger.debug { "End element: ${xmlEvent.asEndElement()}, depth: ${reader.depth}" }

                // Negative depth means more end elements than start elements have been read since
                // depth was zero. For example, from depth 0, reading </parent> gives -1.
                if (reader.depth < 0) {
                    logger.debug {
                        "Finished ${xmlEvent.asEndElement()} subtree - the depth is < 0>"
                    }

                    break
                }
            }
        }

        return result
    }
}
