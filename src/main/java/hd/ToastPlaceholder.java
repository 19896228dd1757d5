/*
 * Empty class with no fields, methods or behavior of its own.
 */
package hd;

public class ToastPlaceholder {

}
