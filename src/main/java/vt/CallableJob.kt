/*
 * Marker interface for a Callable returning T, adding no members of its own.
 */
package vt

import java.util.concurrent.Callable

interface CallableJob<T> : Callable<T>
