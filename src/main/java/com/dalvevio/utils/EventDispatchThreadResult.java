/*
 * Holds a single result value in a public, mutable field.
 */
package com.dalvevio.utils;

public class EventDispatchThreadResult {
    public Object result;
}
