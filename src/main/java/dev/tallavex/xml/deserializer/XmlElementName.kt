package dev.tallavex.xml.deserializer

/**
 * Name of an element
 *
 * @param namespace The namespace URI, `null` for an element in no namespace
 * @param name The local name
 */
data class XmlElementName(val namespace: String?, val name: String)
