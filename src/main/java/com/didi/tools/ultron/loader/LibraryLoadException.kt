/*
 * Unchecked exception reporting which library failed to load, and why.
 */
package com.didi.tools.ultron.loader

import androidx.annotation.RestrictTo

/**
 * Lint flags any use outside this library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class LibraryLoadException(library: String, message: String) :
    RuntimeException("Could not load '$library', $message")
