/*
 * Typed list of WordSampleSentence items with plain ArrayList behavior.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class SentenceArrayList extends ArrayList<WordSampleSentence> {

}
