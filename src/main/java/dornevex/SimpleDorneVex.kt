/*
 * Adds no members to DorneVex, so select(Boolean) is its whole contract.
 */
package dornevex

interface SimpleDorneVex : DorneVex {

}
