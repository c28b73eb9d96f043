/*
 * Adds no members; its Table annotation only stores Word data in its own search_word_table.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.annotation.Table;

@Table(name = "search_word_table", id = "_id")
public class SearchWord extends Word {

}
