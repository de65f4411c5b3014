/*
 * Builds the factory error message on each call from the stored throwable's string form.
 */
package dev.tallavex.xml.deserializer

internal class ObjectFactoryErrorMessage(private val e: Throwable) : () -> String {
    override fun invoke(): String = "Error invoking the object factory: $e"
}
