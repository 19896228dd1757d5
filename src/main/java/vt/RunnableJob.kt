/*
 * Marker interface extending Runnable, adding no members of its own.
 */
package vt

interface RunnableJob : Runnable
