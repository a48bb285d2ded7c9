package com.cynetec.books.widget.page;

/** How the reader turns its pages; kept in ReadStyle. */
public enum PageMode {
    /**
     * PageLoader and PageView handle SCROLL differently from all the other modes.
     */
    COVER, SIMULATION, SLIDE, VERTICAL_COVER, SCROLL, NONE
}
