package dev.tallavex.xml.deserializer

/**
 * A handler for an element, invoked with the element's context
 */
typealias HandlerFunction<T> = (HandlerContext<T>) -> Unit
