/*
 * A plain mutable holder whose field initializers are the default settings. The getters for
 * language and pageMode return Language.normal and PageMode.COVER when the field holds null, but
 * the field itself keeps the null. getBgDrawable builds a solid colour swatch from the
 * read_bg_colors array. saveLayout and getDayStyleIndex together keep the day style that was in
 * use before the style index changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.cynetec.books.widget.page.PageMode;
import com.novel.library.R;

/**
 * The reading settings (text size, day or night, typesetting, language, search filters, sync),
 * stored as one JSON value by SettingsProvider. Defaults are those of the typesetting reset.
 */
public class ReadStyle {

    private int readWordSize = 20;
    private boolean dayStyle = true;
    private int curReadStyleIndex = 0;
    private Language language = Language.normal;
    private int composition = 2;
    private float lineMultiplier = 1f;
    private float paragraphSize = 0.9f;
    private float textLetterSpacing = 0f;
    private int paddingLeft = 20;
    private int paddingRight = 20;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private boolean tightCom = false;
    private boolean horizontalScreen = false;
    private int intent = 0;
    private boolean autoSyn = false;
    private boolean matchChapter = false;
    private int searchFilter = 0;
    private PageMode pageMode = PageMode.COVER;
    /**
     * Written only by saveLayout; there is no setter.
     */
    private int dayStyleIndex = 0;

    public int getReadWordSize() { return readWordSize; }
    public void setReadWordSize(int readWordSize) { this.readWordSize = readWordSize; }
    public boolean isDayStyle() { return dayStyle; }
    public void setDayStyle(boolean dayStyle) { this.dayStyle = dayStyle; }
    public int getCurReadStyleIndex() { return curReadStyleIndex; }
    public void setCurReadStyleIndex(int index) { this.curReadStyleIndex = index; }
    public Language getLanguage() { return language == null ? Language.normal : language; }
    public void setLanguage(Language language) { this.language = language; }
    public int getComposition() { return composition; }
    public void setComposition(int composition) { this.composition = composition; }
    public float getLineMultiplier() { return lineMultiplier; }
    public void setLineMultiplier(float lineMultiplier) { this.lineMultiplier = lineMultiplier; }
    public float getParagraphSize() { return paragraphSize; }
    public void setParagraphSize(float paragraphSize) { this.paragraphSize = paragraphSize; }
    public float getTextLetterSpacing() { return textLetterSpacing; }
    public void setTextLetterSpacing(float spacing) { this.textLetterSpacing = spacing; }
    public int getPaddingLeft() { return paddingLeft; }
    public void setPaddingLeft(int paddingLeft) { this.paddingLeft = paddingLeft; }
    public int getPaddingRight() { return paddingRight; }
    public void setPaddingRight(int paddingRight) { this.paddingRight = paddingRight; }
    public int getPaddingTop() { return paddingTop; }
    public void setPaddingTop(int paddingTop) { this.paddingTop = paddingTop; }
    public int getPaddingBottom() { return paddingBottom; }
    public void setPaddingBottom(int paddingBottom) { this.paddingBottom = paddingBottom; }
    public boolean isTightCom() { return tightCom; }
    public void setTightCom(boolean tightCom) { this.tightCom = tightCom; }
    public boolean isHorizontalScreen() { return horizontalScreen; }
    public void setHorizontalScreen(boolean horizontalScreen) { this.horizontalScreen = horizontalScreen; }
    public int getIntent() { return intent; }
    public void setIntent(int intent) { this.intent = intent; }
    public boolean isAutoSyn() { return autoSyn; }
    public void setAutoSyn(boolean autoSyn) { this.autoSyn = autoSyn; }
    public boolean isMatchChapter() { return matchChapter; }
    public void setMatchChapter(boolean matchChapter) { this.matchChapter = matchChapter; }
    public int getSearchFilter() { return searchFilter; }
    public void setSearchFilter(int searchFilter) { this.searchFilter = searchFilter; }
    /**
     * As with getLanguage, a null pageMode is replaced only in what is returned; the stored field
     * stays null.
     */
    public PageMode getPageMode() { return pageMode == null ? PageMode.COVER : pageMode; }
    public void setPageMode(PageMode pageMode) { this.pageMode = pageMode; }

    /** The background of read style index (0 to 4 day styles, 5 night), sized width x height dp. */
    public Drawable getBgDrawable(int index, Context context, int width, int height) {
        TypedArray colors = context.getResources().obtainTypedArray(R.array.read_bg_colors);
        GradientDrawable drawable = new GradientDrawable();
        // The index is clamped into 0..length-1. With six colours, index 9 reads entry 5 and index
        // -1 reads entry 0. The 0 passed as the default gives transparent black when the entry
        // holds no value.
        drawable.setColor(colors.getColor(Math.max(0, Math.min(index, colors.length() - 1)), 0));
        // TypedArray instances are pooled, so the array is recycled straight after its single read
        // and must not be used past this line.
        colors.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        // width and height are in dp and are converted by density with truncation: 30 dp at
        // density 2.75 is 82.5, which becomes 82 px.
        drawable.setSize((int) (width * density), (int) (height * density));
        return drawable;
    }

    /** Before the night style (index) is taken, keeps the day style in use to come back to. */
    public void saveLayout(int index) {
        // Records the outgoing index only while still in day mode and only when moving to a
        // different index. For example, with dayStyle true, current 2 and index 5, it stores 2.
        // Once curReadStyleIndex is 5, calling again with 5 changes nothing.
        if (dayStyle && curReadStyleIndex != index) dayStyleIndex = curReadStyleIndex;
    }

    public int getDayStyleIndex() { return dayStyleIndex; }
}
