package view.account.record

/**
 * Adapts a content-type callback to Compose's index-based lazy-list content-type API.
 */
private class IndexedContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Looks up items on each call, so index must stay within items.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
