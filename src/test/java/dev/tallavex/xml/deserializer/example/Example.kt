/*
 * Parses a book catalog file in which each book element's subtree fills one Book, which is printed
 * as one line; failures are printed as skipped rather than thrown.
 */
package dev.tallavex.xml.deserializer.example

import dev.tallavex.xml.deserializer.XmlContextParserConfig
import dev.tallavex.xml.deserializer.handlers
import dev.tallavex.xml.deserializer.parse
import java.io.File

class Book(var title: String? = null, val authors: MutableList<String> = mutableListOf(), var year: Int? = null)

/**
 * Prints one line a book of the catalog in the file named by the first argument
 */
fun main(args: Array<String>) {
    val bookHandlers = handlers<Book> {
        "title" { it.result.title = it.element.text }
        "author" { it.result.authors += it.element.text.orEmpty() }
        "year" { it.result.year = it.element.text.orEmpty().trim().toInt() }
    }
    val config = XmlContextParserConfig { println("Skipped: ${it.message}") }

    /**
     * The sequence reads the file lazily, so it must be consumed inside use, before the reader is
     * closed.
     */
    File(args[0]).reader().use { reader ->
        reader.parse(handlers { "book" { ctx -> ctx.parse(bookHandlers) { ctx.result } } }, config)
            .forEach { println("${it.title} by ${it.authors.joinToString(", ")} (${it.year ?: "no year"})") }
    }
}
