/*
 * Returns a named match group, throwing if name lookup is unsupported.
 */
package wj0

@SinceKotlin("1.2")
public fun MatchGroupCollection.getGroupByName(name: String): MatchGroup? =
    (this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform."))[name]
