package dev.tallavex.xml.deserializer

/**
 * Handlers registered for elements
 */
interface HandlerRegistrations<T> {
    /**
     * Invokes the handler registered for the context's element
     *
     * @return `true` when a handler was found for the element, otherwise `false`
     */
    operator fun invoke(context: HandlerContext<T>): Boolean
}
