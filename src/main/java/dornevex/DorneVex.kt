/*
 * The root selector type, whose select maps a Boolean expression to a Selector.
 */
package dornevex

interface DorneVex : SelectorRoot {
    fun select(booleanExpression: Boolean): Selector
}
