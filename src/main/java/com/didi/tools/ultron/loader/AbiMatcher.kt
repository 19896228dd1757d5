/*
 * Returns the first supported ABI, in array order, whose lib/<abi>/ .so pattern fully matches the
 * entry name, else null.
 */
package com.didi.tools.ultron.loader

class AbiMatcher(private val supportedAbis: Array<String>) : (String) -> String? {
    override fun invoke(entryName: String): String? {
        for (ti in supportedAbis) {
            if (entryName.matches("lib/$ti/.*\\.so".toRegex())) {
                return ti
            }
        }
        return null
    }

}
