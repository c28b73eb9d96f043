/*
 * Vocabulary-saving body made of the shared BaseRequest fields plus a list of VocabularyCondition
 * entries, each naming a word id and a book type.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SaveUserVocRequest  extends BaseRequest {

    @Expose
    private ArrayList<VocabularyCondition> vocList;

    public ArrayList<VocabularyCondition> getVocList() {
        return vocList;
    }

    public void setVocList(ArrayList<VocabularyCondition> vocList) {
        this.vocList = vocList;
    }
}
