/*
 * Two integer flags, zero for a miss and one for a hit.
 */
package va

const val RES_STAT_MISS = 0
const val RES_STAT_HIT = 1
