package dev.tallavex.xml.deserializer

/**
 * What failed while processing an element
 */
enum class ProcessingType {
    Handler,
    ObjectFactory
}
