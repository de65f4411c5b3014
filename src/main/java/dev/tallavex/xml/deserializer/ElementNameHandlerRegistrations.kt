/*
 * Registers handler functions keyed by element name and dispatches each start-element context to
 * the matching one. The builder runs an initializer lambda against a fresh registry, where the
 * String invoke operator records name-to-handler pairs; the registry is then invoked per element.
 * Dispatch returns true when a handler matched, even if it threw and the configured processing
 * exception handler absorbed the error, and false when none is registered.
 */
package dev.tallavex.xml.deserializer

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Initialize handlers for the handling of start element parsing event. These
 * handlers are registered by element *name*.
 */
@Deprecated("Use handlers(namespaceAware, initializer), which registers by name too", level = DeprecationLevel.HIDDEN)
fun <T> handlers(
    initializer: ElementNameHandlerRegistrations<T>.() -> Unit
): HandlerRegistrations<T> =
    ElementNameHandlerRegistrations<T>().also {
        logger.debug { "Starting to register handlers" }
        it.initializer()
        logger.debug { "Finished registering handlers" }
    }

class ElementNameHandlerRegistrations<T> : HandlerRegistrations<T> {
    /**
     * Keyed only by element.name.name; registering the same name again replaces the earlier
     * handler.
     */
    private val handlers = mutableMapOf<String, HandlerFunction<T>>()

    operator fun String.invoke(handler: HandlerFunction<T>) {
        logger.debug { "Adding a handler for element name '$this'" }
        handlers[this] = handler
    }

    override operator fun invoke(context: HandlerContext<T>) =
        with(context.element) {
            val elementName: String = name.name
            handlers[elementName]?.let {
                try {
                    logger.debug { "Handler found for element name '$elementName'" }
                    it.invoke(context)
                } catch (e: Throwable) {
                    logger.warn { "Exception invoking handler for element name '$elementName': $e" }
                    // Any Throwable is wrapped as a Handler-type ProcessingException; without a
                    // configured processing exception handler it is rethrown instead of returning
                    // true.
                    ProcessingException(ProcessingType.Handler, context.element, e).run {
                        context.config.processingExceptionHandler?.let {
                            logger.debug { "Invoking processing exception handler" }
                            it(this)
                        } ?: run {
                            logger.debug { "No processing exception handler defined" }
                            throw this
                        }
                    }
                }
                true
            } ?: false.also {
                logger.debug { "No handler registered for element name '$elementName'" }
            }
        }
}
