/*
 * A marker subtype of SelectorRoot that declares no members of its own.
 */
package dornevex

interface ChoiceSelector : SelectorRoot {

}
