package dev.tallavex.xml.deserializer

/**
 * Wrapper for a [DepthAwareXmIterator] whose depth counts from where it was wrapped: reading <b/></a> after <a> gives
 * 1 at b, 0 at its end, then -1
 */
class WrappedDepthAwareXmIterator(private val reader: DepthAwareXmIterator) : DepthAwareXmIterator by reader {
    private val startDepth = reader.depth

    override val depth: Int
        get() = reader.depth - startDepth

    override fun hasNext(): Boolean = reader.hasNext() && depth >= 0
}
