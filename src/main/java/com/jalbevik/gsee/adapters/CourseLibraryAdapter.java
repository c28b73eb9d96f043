/*
 * Declares an empty class with no fields or methods.
 */
package com.jalbevik.gsee.adapters;

public class CourseLibraryAdapter {
}
