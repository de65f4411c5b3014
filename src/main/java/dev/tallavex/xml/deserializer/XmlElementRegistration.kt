package dev.tallavex.xml.deserializer

/**
 * Key under which a handler is registered
 */
data class XmlElementRegistration(val namespace: String? = null, val name: String) {
    /**
     * Key for [elementName], leaving out the namespace when not [namespaceAware]
     */
    constructor(elementName: XmlElementName, namespaceAware: Boolean) :
        this(elementName.namespace.nullIf { !namespaceAware }, elementName.name)
}
