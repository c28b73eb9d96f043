/*
 * Declares an empty class with no fields or methods.
 */
package com.jalbevik.gsee.utils;

public class ShareUtils {

}
