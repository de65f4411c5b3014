/*
 * Tests run Reader.parse end to end on small XML strings and compare the texts of each yielded
 * Item, showing which elements handlers took and in what order. Handlers from handlers or
 * ElementNameHandlerRegistrations append markers to the shared result, and a reporting config
 * collects ProcessingExceptions where failures should not be thrown.
 */
package dev.tallavex.xml.deserializer

import java.io.StringReader
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

/**
 * Result for every test; handlers append markers to texts, so equal lists mean the same elements
 * were handled.
 */
data class Item(val texts: MutableList<String> = mutableListOf())

class ParseTest {
    private fun String.parseAll(handlers: HandlerRegistrations<Item>, config: XmlContextParserConfig, factory: () -> Item) =
        StringReader(this).parse(handlers, config, factory).toList()

    /**
     * A new Item per element, so each inner list of the result stands for one yielded object.
     */
    private fun String.texts(handlers: HandlerRegistrations<Item>, config: XmlContextParserConfig = XmlContextParserConfig()) =
        parseAll(handlers, config) { Item() }.map { it.texts }

    private val names = handlers<Item> { "a" { it.result.texts += it.element.name.name } }

    @Test
    fun `parse is lazy, iterates once and drops elements no handler takes`() {
        // Set by any read call, to show that calling parse reads nothing before the sequence is
        // iterated.
        var read = false
        val reader = object : StringReader("<r><a/><b/><a/></r>") {
            override fun read(buffer: CharArray, offset: Int, length: Int) = super.read(buffer, offset, length).also { read = true }
        }
        val items = reader.parse(names)
        assertFalse(read)
        // r and b have no handler, so only the two a elements give objects.
        assertEquals(listOf(listOf("a"), listOf("a")), items.map { it.texts }.toList())
        // Iterator.asSequence allows one pass, so a second toList throws.
        assertThrows<IllegalStateException> { items.toList() }
    }

    @Test
    fun `a name registered again replaces the earlier handler, in both registration classes`() {
        val byName = ElementNameHandlerRegistrations<Item>().apply {
            "a" { it.result.texts += "first" }
            "a" { it.result.texts += "second" }
        }
        val handlers = handlers<Item> {
            "a" { it.result.texts += "first" }
            "a" { it.result.texts += "second" }
        }
        for (registrations in listOf(byName, handlers)) {
            // Both registrations of a give only second, never both markers.
            assertEquals(listOf(listOf("second")), "<a/>".texts(registrations))
        }
    }

    @Test
    fun `namespace and local name must both match when namespace aware, local names alone otherwise`() {
        val xml = """<r xmlns:x="urn:x" xmlns:y="urn:y"><x:a/><a/><y:a/></r>"""
        val namespaced = handlers<Item>(namespaceAware = true) {
            XmlElementName("urn:x", "a").invoke { it.result.texts += "x" }
            "a" { it.result.texts += "plain" }
        }
        // When namespace aware, both parts must match, so y:a matches neither key and only two
        // objects come out.
        assertEquals(listOf(listOf("x"), listOf("plain")), xml.texts(namespaced))
        val byLocalName = handlers<Item> { XmlElementName("urn:x", "a").invoke { it.result.texts += "x" } }
        // Without namespace awareness the urn:x key matches x:a, a and y:a alike by local name.
        assertEquals(listOf(listOf("x"), listOf("x"), listOf("x")), xml.texts(byLocalName))
    }

    @Test
    fun `subtree parse fills one result and stops at the element's end tag`() {
        val inner = handlers<Item> { "a" { it.result.texts += "inner" } }
        val outer = handlers<Item> {
            "book" { ctx -> ctx.parse(inner) { ctx.result } }
            "a" { it.result.texts += "outer" }
        }
        // The nested parse shares ctx.result, so both a elements inside book, even the one in c,
        // land in one object; it stops at the end of book, leaving the last a to the outer
        // handlers.
        assertEquals(
            listOf(listOf("inner", "inner"), listOf("outer")),
            "<r><book><a/><c><a/></c></book><a/></r>".texts(outer)
        )
    }

    @Test
    fun `element text leaves the depth right for what follows`() {
        val inner = handlers<Item> { "title" { it.result.texts += it.element.text!! } }
        val outer = handlers<Item> {
            "book" { ctx -> ctx.parse(inner) { ctx.result } }
            "title" { it.result.texts += it.element.text!! }
        }
        // Reading T must not carry the nested parse past its title: it still finds U, ends at the
        // end of book, and V reaches the outer handlers.
        assertEquals(
            listOf(listOf("T", "U"), listOf("V")),
            "<r><book><title>T</title><title>U</title></book><title>V</title></r>".texts(outer)
        )
    }

    @Test
    fun `handler failures go to the exception handler or are thrown, in both registration classes`() {
        val failing = IllegalStateException("bad")
        val byName = ElementNameHandlerRegistrations<Item>().apply { "a" { throw failing } }
        val handlers = handlers<Item> { "a" { throw failing } }
        for (registrations in listOf(byName, handlers)) {
            val reported = mutableListOf<ProcessingException>()
            // With a reporting handler both a objects are still yielded after their handlers
            // failed; r gives no report since no handler took it.
            assertEquals(2, "<r><a/><a/></r>".texts(registrations, XmlContextParserConfig { reported += it }).size)
            assertEquals(listOf(ProcessingType.Handler to "a", ProcessingType.Handler to "a"), reported.map { it.type to it.element.name.name })
            val thrown = assertThrows<ProcessingException> { "<a/>".texts(registrations) }
            assertEquals(ProcessingType.Handler to failing, thrown.type to thrown.cause)
        }
    }

    @Test
    fun `factory failures go to the exception handler or are thrown`() {
        val failing = IllegalStateException("no object")
        val reported = mutableListOf<ProcessingException>()
        val config = XmlContextParserConfig { reported += it }
        // The factory runs for each start element before any handler is looked up, so r is
        // reported too and nothing is yielded.
        assertEquals(emptyList<Item>(), "<r><a/></r>".parseAll(names, config) { throw failing })
        assertEquals(listOf(ProcessingType.ObjectFactory to "r", ProcessingType.ObjectFactory to "a"), reported.map { it.type to it.element.name.name })
        val thrown = assertThrows<ProcessingException> { "<a/>".parseAll(names, XmlContextParserConfig()) { throw failing } }
        assertEquals(ProcessingType.ObjectFactory to failing, thrown.type to thrown.cause)
    }
}
