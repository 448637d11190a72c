package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public abstract class Shape {
    Paint strokePaint;
    Point startPoint;

    public String id;
    public String number;

    protected Rect rect;

    public Shape(Paint pt) {
        if (pt == null) {
            this.strokePaint = new Paint();
        } else {
            // The paint is copied so later changes to the caller's paint do not alter this shape.
            // A null paint gives a default Paint.
            this.strokePaint = new Paint(pt);
        }
        rect = new Rect();
        // Each instance gets a fresh number. copyFrom overwrites it.
        number = com.baijiahulian.livecore.ppt.util.IdGenerator.generate();
    }

    public void setPaint(Paint pt) {
        this.strokePaint = new Paint(pt);
    }

    public Paint getPaint() {
        return this.strokePaint;
    }

    public void setStartPoint(Point p) {
        this.startPoint = p;
    }

    public Point getStartPoint() {
        return this.startPoint;
    }

    public abstract void draw(Canvas canvas, float scale, float transx, float transy);

    public abstract void setEndPoint(Point p);

    public Rect getRect() {
        if (this.rect == null) return new Rect(0, 0, 0, 0);
        return rect;
    }

    protected abstract void updateRect();

    public abstract boolean isValid();

    /**
     * Basic shape only contains a start point and a end point,
     * but some may have more attributes, so we do a polymorphic
     * copy for such shapes.
     */
    public abstract void copyShapeData(Shape shape);

    /**
     * Recomputes the bounding rect of the shape.
     */
    public void refreshRect() {
        // updateRect must run first. ensureMinSize only widens the rect it produces.
        updateRect();
        ensureMinSize();
    }

    /**
     * Grows the rect so that it is at least about 40 px wide and high.
     */
    private void ensureMinSize() {
        if (rect.right - rect.left < 40) {
            // Splits the shortfall between both sides. Width 10 gives an inset of 15, for 40.
            // Width 11 gives an inset of 14, for 39.
            int inset = (40 - (rect.right - rect.left)) / 2;
            rect.left = rect.left - inset;
            rect.right = rect.right + inset;
        }

        if (rect.bottom - rect.top < 40) {
            int inset = (40 - (rect.bottom - rect.top)) / 2;
            rect.top = rect.top - inset;
            rect.bottom = rect.bottom + inset;
        }
    }

    /**
     * Copy common data, (id, number, paint, startpoint), and then copy
     * more data by its subclass.
     */
    public void copyFrom(Shape shape) {
        this.id = shape.id;
        this.number = shape.number;
        // Shares the source's paint by reference, unlike setPaint, which copies.
        this.strokePaint = shape.getPaint();
        // startPoint must be set before copyShapeData and refreshRect, which both read it.
        this.startPoint = shape.getStartPoint();
        copyShapeData(shape);
        refreshRect();
    }
}
