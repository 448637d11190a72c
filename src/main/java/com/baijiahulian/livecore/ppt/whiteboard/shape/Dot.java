package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * This class is responsible for drawing a dot on the Canvas
 */
public class Dot extends Shape {

    public Dot(Paint paint) {
        super(paint);
    }


    @Override
    protected void updateRect() {
        // Position is ignored. After ensureMinSize every dot's rect is (-20, -20, 20, 20).
        rect = new Rect(0, 0, 0, 0);
    }

    @Override
    public void setEndPoint(Point p) {
        // dots shouldn't have an end point since it's a dot
        startPoint = p;
    }

    @Override
    public void draw(Canvas canvas, float scale, float transx, float transy) {
        // Draws a translucent radius-20 halo, then a solid radius-10 core. Neither radius is
        // scaled. Alpha is reset to 255 so the paint is not left translucent.
        strokePaint.setAlpha(100);
        canvas.drawCircle(startPoint.x * scale + transx,
                startPoint.y * scale + transy, 20, strokePaint);
        strokePaint.setAlpha(255);
        canvas.drawCircle(startPoint.x * scale + transx,
                startPoint.y * scale + transy, 10, strokePaint);
    }

    @Override
    public void copyShapeData(Shape shape) {
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
