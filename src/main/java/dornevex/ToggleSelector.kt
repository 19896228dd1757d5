package dornevex

/**
 * Adds nothing to DorneVex; implementers supply only select(Boolean).
 */
interface ToggleSelector : DorneVex {

}
