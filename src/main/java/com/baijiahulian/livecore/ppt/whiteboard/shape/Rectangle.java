/*
 * Draws a rectangle outline from a start point plus a signed width and height. It optionally fills
 * the same area with a parsed colour and opacity, moving each fill edge by half the line width.
 * Only the four-argument constructor sets a fill.
 */
package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

/**
 * This class is responsible for logging the width and height for a rectangle
 * and used for drawing it on the Canvas
 */
public class Rectangle extends Shape {

    private int width;
    private int height;
    private float fillInset;
    private String fillStyle;
    private Float fillAlpha;
    private Paint fillPaint;

    public Rectangle(Paint paint) {
        super(paint);
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }

    public Rectangle(Paint paint, float lineWidth, String fillStyle, Float fillAlpha) {
        super(paint);
        this.fillInset = lineWidth;
        this.fillStyle = fillStyle;
        this.fillAlpha = fillAlpha;
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void updateRect() {
        rect.left = startPoint.x;
        rect.right = startPoint.x + width;
        rect.top = startPoint.y;
        rect.bottom = startPoint.y + height;
        // Width and height are negative after a drag up or to the left, so sorting turns the
        // corners into a normal rect.
        rect.sort();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public boolean isValid() {
        // A drag along only one axis leaves zero width or height and is rejected.
        return width != 0 && height != 0;
    }

    @Override
    public void setEndPoint(Point p) {
        // Signed values: end (10,50) from start (60,20) gives width -50 and height 30.
        width = p.x - startPoint.x;
        height = p.y - startPoint.y;
    }

    @Override
    public void draw(Canvas canvas, float scale, float transx, float transy) {
        canvas.drawRect((int) (startPoint.x * scale + transx),
                (int) (startPoint.y * scale + transy),
                (int) ((startPoint.x + width) * scale + transx),
                (int) ((startPoint.y + height) * scale + transy),
                this.strokePaint);

        if (fillStyle != null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            fillPaint.setColor(Color.parseColor(fillStyle));
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (fillAlpha != null) {
                // fillAlpha is a fraction from 0 to 1; 0.5 becomes 127 after the cast truncates
                // 127.5.
                fillPaint.setAlpha((int) (fillAlpha * 255));
            }

            // The inset is not multiplied by scale: a line width of 4 moves each fill edge by 2 px
            // at any zoom.
            canvas.drawRect((int) (startPoint.x * scale + transx + fillInset / 2),
                    (int) (startPoint.y * scale + transy + fillInset / 2),
                    (int) ((startPoint.x + width) * scale + transx - fillInset / 2),
                    (int) ((startPoint.y + height) * scale + transy - fillInset / 2),
                    fillPaint);
        }
    }

    @Override
    public void copyShapeData(Shape shape) {
        Rectangle newRect = (Rectangle) shape;
        this.width = newRect.getWidth();
        // Only the size is copied; fill settings stay as this shape was built.
        this.height = newRect.getHeight();
    }
}
