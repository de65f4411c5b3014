package dev.tallavex.xml.deserializer

import javax.xml.stream.events.StartElement

/**
 * [XmlElement] for a StAX [StartElement]; the text is read with [textGetter] only when it is asked for
 */
class StartElementXmlElement(
    startElement: StartElement,
    textGetter: () -> String?
) : XmlElement {
    // StAX gives an empty namespace URI for an element in no namespace.
    override val name = XmlElementName(startElement.name.namespaceURI.nullIf { it.isEmpty() }, startElement.name.localPart)

    override val text: String? by lazy(textGetter)
}
