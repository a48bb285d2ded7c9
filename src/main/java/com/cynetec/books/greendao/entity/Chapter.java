/*
 * Plain holder for one chapter, filled through the full constructor or the setters. It holds its
 * own id, the bookId it is filed under, its number, title, url, content and the two long values
 * start and end. No method here checks or derives anything, so keeping numbers in order or bookId
 * matching a Book's id is left to the code that builds chapters.
 */
package com.cynetec.books.greendao.entity;

/**
 * One chapter of a book (table CHAPTER): its number in the book, title and address.
 */
public class Chapter {
    private String id;
    private String bookId;
    private int number;
    private String title;
    private String url;
    private String content;
    private long start;
    private long end;

    public Chapter() {
    }

    /**
     * Arguments go in field order; id, bookId, title, url and content are all Strings, so mixing
     * up two of them still compiles.
     */
    public Chapter(String id, String bookId, int number, String title, String url, String content, long start, long end) {
        this.id = id;
        this.bookId = bookId;
        this.number = number;
        this.title = title;
        this.url = url;
        this.content = content;
        this.start = start;
        this.end = end;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
