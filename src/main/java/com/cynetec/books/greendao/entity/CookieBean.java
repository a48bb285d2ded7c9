/*
 * Plain pair of Strings, url and cookie, set through the two-argument constructor or the setters;
 * nothing here parses, joins or checks either value.
 */
package com.cynetec.books.greendao.entity;

/**
 * The cookies kept for one domain (table COOKIE_BEAN).
 */
public class CookieBean {
    private String url;
    private String cookie;

    public CookieBean() {
    }

    public CookieBean(String url, String cookie) {
        this.url = url;
        this.cookie = cookie;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
