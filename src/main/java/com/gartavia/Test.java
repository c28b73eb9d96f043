/*
 * Declares an empty public class that has no fields or methods.
 */
package com.gartavia;

public class Test {
}
