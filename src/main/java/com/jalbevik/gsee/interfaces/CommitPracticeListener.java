/*
 * Callbacks for the start, success and failure of committing a practice.
 */
package com.jalbevik.gsee.interfaces;

public interface CommitPracticeListener {
    public void commitPracticeStart();
    public void commitPracticeSuccess();
    public void commitPracticeFail();
}
