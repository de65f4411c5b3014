package dev.tallavex.xml.deserializer

import java.io.Reader
import javax.xml.stream.XMLInputFactory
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

/**
 * Iterator over the objects of the elements in [reader] that a handler took. Nothing is read before it is iterated.
 */
class XmlIterator<T>(
    reader: Reader,
    handlers: HandlerRegistrations<T>,
    config: XmlContextParserConfig,
    factory: () -> T
) : Iterator<T> by iterator({
    // Creating the StAX reader already reads, so it is made once iteration starts.
    val events = DepthAwareXMLEventReader(XMLInputFactory.newInstance().createXMLEventReader(reader))

    while (events.hasNext()) {
        val event = events.next()
        if (!event.isStartElement) continue

        val element = StartElementXmlElement(event.asStartElement(), ElementTextGetter(events))
        logger.debug(SearchingForHandlerMessage(element))

        val result = try {
            factory()
        } catch (e: Throwable) {
            logger.warn(ObjectFactoryErrorMessage(e))

            val processingException = ProcessingException(ProcessingType.ObjectFactory, element, e)
            config.processingExceptionHandler?.invoke(processingException) ?: throw processingException
            continue
        }

        if (handlers(HandlerContextParserConfig(WrappedDepthAwareXmIterator(events), element, result, config))) {
            logger.debug(ElementProcessedMessage)
            yield(result)
        } else {
            logger.debug(ElementNotHandledMessage)
        }
    }
})
