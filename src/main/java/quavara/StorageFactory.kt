/*
 * Makes a named store, and the second form also takes a systemLog flag.
 */
package quavara

import com.didi.sdk.business.api.KVStorageService

/** Makes named key-value stores. */
interface StorageFactory {
    fun createStorage(name: String): KVStorageService.Storage
    fun createStorage(name: String, systemLog: Boolean): KVStorageService.Storage
}
