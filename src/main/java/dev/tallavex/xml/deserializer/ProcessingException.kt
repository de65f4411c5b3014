package dev.tallavex.xml.deserializer

/**
 * Failure of type [type] while processing [element]
 */
class ProcessingException(
    val type: ProcessingType,
    val element: XmlElement,
    cause: Throwable
) : RuntimeException("$type failed for element ${element.name}: $cause", cause)
