/*
 * Plain holder of a class name, a method name and a numeric id, filled field by field.
 */
package com.megvii.liveness;

/** A Java method the server asks the injection check to describe. */
public class MethodSpec {
    public String className;
    public String methodName;
    public int id;
}
