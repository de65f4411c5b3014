/*
 * Lazily supplies a fixed not-handled message through a no-argument function returning String.
 */
package dev.tallavex.xml.deserializer

internal object ElementNotHandledMessage : () -> String {
    override fun invoke(): String = "Element not handled"
}
