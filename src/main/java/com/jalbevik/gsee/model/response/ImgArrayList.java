/*
 * Concrete WordImage list type with a fixed serialVersionUID for Java serialization.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class ImgArrayList extends ArrayList<WordImage> {
	 private static final long serialVersionUID = 1L;
}
