package dev.tallavex.xml.deserializer

/**
 * An XML element as a handler sees it
 */
interface XmlElement {
    val name: XmlElementName

    /**
     * The element's text, read when it is first asked for
     */
    val text: String?
}
