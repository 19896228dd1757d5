package dornevex

/**
 * Type returned by DorneVex.select; declares nothing beyond SelectorRoot.
 */
interface Selector : SelectorRoot
