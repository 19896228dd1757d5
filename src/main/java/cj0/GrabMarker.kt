/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package cj0

interface GrabMarker {
}
