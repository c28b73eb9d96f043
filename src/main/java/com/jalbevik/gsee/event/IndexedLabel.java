/*
 * Pairs a label with an index; only the index has a getter.
 */
package com.jalbevik.gsee.event;

public class IndexedLabel {
    private String label;
    private int index;

    public IndexedLabel(String label, int index) {
        this.label = label;
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }
}
