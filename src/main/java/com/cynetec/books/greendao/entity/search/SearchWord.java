/*
 * Plain holder for one search inside a book: the book's id, the keyword searched for and a list of
 * SearchWord1 entries. The shown code does no checking, so any of the three can be null, and the
 * list is kept as the same instance the caller passed in.
 */
package com.cynetec.books.greendao.entity.search;

import java.util.List;

/**
 * The last search inside one book (table SEARCH_WORD): its keyword and the hits per chapter.
 */
public class SearchWord {
    private String bookId;
    private String keyword;
    /**
     * Both the constructor and the setter store the given list itself, so later changes the caller
     * makes to that list show up here.
     */
    private List<SearchWord1> searchWords;

    public SearchWord() {
    }

    public SearchWord(String bookId, String keyword, List<SearchWord1> searchWords) {
        this.bookId = bookId;
        this.keyword = keyword;
        this.searchWords = searchWords;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<SearchWord1> getSearchWords() {
        return searchWords;
    }

    public void setSearchWords(List<SearchWord1> searchWords) {
        this.searchWords = searchWords;
    }
}
