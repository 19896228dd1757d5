/*
 * Declares SfcStub, an empty class with no members or state.
 */
package sk

class SfcStub
