package t50;

import b60.Logger;

/** Carrot's default log. */
public class DefaultLogger implements Logger {
}
