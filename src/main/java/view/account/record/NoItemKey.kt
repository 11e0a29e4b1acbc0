package view.account.record

/**
 * Returns no item key for any element.
 */
private object NoItemKey : (Any) -> Nothing? {
    /**
     * Always null; Nothing? fits any callback expecting a nullable result.
     */
    override fun invoke(item: Any) = null
}
