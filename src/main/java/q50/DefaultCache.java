package q50;

import b60.Cache;

/** Carrot's default cache. */
public class DefaultCache implements Cache {
}
