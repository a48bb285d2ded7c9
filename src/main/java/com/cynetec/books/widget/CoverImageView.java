/*
 * Shows a book cover loaded with Glide, and draws a text placeholder whenever no drawable is set.
 * load stores the name and author and clears the old image before the new request. onDraw paints
 * the placeholder until Glide sets the image. An empty URL leaves the placeholder in place.
 */
package com.cynetec.books.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * A book cover: the image at the cover's URL, and until it comes (or when there is none) a plain
 * cover with the book's name and author written on it.
 */
public class CoverImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String name = "";
    private String author = "";

    public CoverImageView(Context context) {
        super(context);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url, String name, String author) {
        this.name = name == null ? "" : name;
        this.author = author == null ? "" : author;
        setContentDescription(this.name);
        // Clearing first keeps a reused view from showing the previous book's cover while the new
        // one loads.
        setImageDrawable(null);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(this);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() != null) return;
        canvas.drawColor(Color.rgb(0x6d, 0x4c, 0x41));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text sizes scale with width: a 140 px wide cover gets a 20 px name and a 14 px author,
        // centred at one third and two thirds of the height.
        paint.setTextSize(getWidth() / 7f);
        canvas.drawText(name, getWidth() / 2f, getHeight() / 3f, paint);
        paint.setTextSize(getWidth() / 10f);
        canvas.drawText(author, getWidth() / 2f, getHeight() * 2 / 3f, paint);
    }
}
