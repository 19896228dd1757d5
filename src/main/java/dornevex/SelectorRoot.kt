/*
 * An empty base interface that every selector type in this package extends.
 */
package dornevex

interface SelectorRoot
