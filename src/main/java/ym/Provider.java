/*
 * Supplies an array of string keys; ServiceRegistry holds one instance.
 */
package ym;

public interface Provider {
    /*
     * 获取所有的key
     */
    String[] getKeys();
}
