/*
 * Builds the handler-search message from the element's name at each invocation, not at
 * construction.
 */
package dev.tallavex.xml.deserializer

internal class SearchingForHandlerMessage(
    private val elem: StartElementXmlElement
) : () -> String {
    override fun invoke(): String = "Searching for handler for element name '${elem.name.name}'"
}
