/*
 * Annotation with one required string value; with no retention annotation it keeps the default
 * class retention.
 */
package com.activeandroid.annotation;

public @interface StringPreFix {
    String value() ;
}
