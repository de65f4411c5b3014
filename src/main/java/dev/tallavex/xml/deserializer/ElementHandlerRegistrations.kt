package dev.tallavex.xml.deserializer

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Registration for element handlers
 *
 * @param namespaceAware Flag with `true` to compare namespaces when finding a registration for an element, otherwise
 * `false`
 */
class ElementHandlerRegistrations<T>(
    private val namespaceAware: Boolean,
) : HandlerRegistrations<T> {
    private val handlers: MutableMap<XmlElementRegistration, (HandlerContext<T>) -> Unit> = mutableMapOf()

    /**
     * Registers a handler for element names without a namespace
     */
    operator fun String.invoke(handler: (HandlerContext<T>) -> Unit) {
        logger.debug { "Adding a handler for element name '$this' with no namespace" }

        // Registering the same name again replaces the earlier handler.
        handlers[XmlElementRegistration(name = this)] = handler
    }

    /**
     * Registers a handler for [XmlElementName] instances
     */
    operator fun XmlElementName.invoke(handler: (HandlerContext<T>) -> Unit) {
        logger.debug { "Adding a handler for element name '$name' with namespace '$namespace'" }

        handlers[XmlElementRegistration(this, namespaceAware)] = handler
    }

    override operator fun invoke(context: HandlerContext<T>): Boolean {
        val handlerIdentifier = XmlElementRegistration(context.element.name, namespaceAware)
        val handler = handlers[handlerIdentifier]

        return if (handler != null) {
            try {
                logger.debug { "Handler found for element '$handlerIdentifier'" }
                handler.invoke(context)
            } catch (e: Throwable) {
                logger.warn { "Exception invoking handler for element name '$handlerIdentifier': $e" }

                val processingException = ProcessingException(ProcessingType.Handler, context.element, e)

                // With an exception handler configured, the failure is passed to it and not
                // rethrown, so parsing continues. Without one, the wrapped ProcessingException
                // propagates to the caller.
                context.config.processingExceptionHandler?.also {
                    logger.debug { "Invoking processing exception handler" }
                    it.invoke(processingException)
                } ?: run {
                    logger.debug("No processing exception handler defined")
                    throw processingException
                }
            }

            // True means a handler was found, even if it threw and the failure went to the
            // exception handler.
            true
        } else {
            logger.debug { "No handler registered for element name '$handlerIdentifier'" }
            false
        }
    }
}

/**
 * Function to create a handler registration
 *
 * @param namespaceAware Flag with `true` to compare namespaces when finding a registration for an element, otherwise
 * `false`
 * @param initializer A lambda in which the handlers are registered
 */
fun <T> handlers(namespaceAware: Boolean = false, initializer: ElementHandlerRegistrations<T>.() -> Unit): HandlerRegistrations<T> =
    ElementHandlerRegistrations<T>(namespaceAware)
        .apply {
            logger.debug { "Starting to register handlers" }

            // Handlers are registered with the receiver's String and XmlElementName invoke
            // operators, e.g. "item" { ... }.
            initializer()

            logger.debug { "Finished registering handlers" }
        }
