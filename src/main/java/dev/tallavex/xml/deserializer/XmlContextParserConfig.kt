package dev.tallavex.xml.deserializer

/**
 * Configuration for the parsing
 *
 * @param processingExceptionHandler Takes the failures while parsing goes on; when `null` they are thrown
 */
class XmlContextParserConfig(
    val processingExceptionHandler: ((ProcessingException) -> Unit)? = null
)
