/*
 * Typed list of AudioExplain items with plain ArrayList behavior.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class AudioArraylist extends ArrayList<AudioExplain> {

}
