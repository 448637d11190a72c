/*
 * Draws an arrow from the shape's start point to an end point as a shaft plus a closed triangular
 * head, with the shaft stopping at the midpoint of the head's base. The head's spread angle and
 * side length are fixed at construction from the paint's stroke width. updateHead turns them into
 * two base corners whenever the end point changes, so the start point must be set before
 * setEndPoint or copyShapeData. draw maps every stored point through scale and translation before
 * painting.
 */
package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

/**
 * This class is responsible for drawing arrow on the Canvas
 * as well as holding the parameters for its length
 */
public class Arrow extends Shape {
    private int endX;
    private int endY;

    private int headX1;
    private int headY1;
    private int headX2;
    private int headY2;
    private double headAngle;
    private double headLength;

    public Arrow(Paint paint) {
        super(paint);
        double stroke = paint.getStrokeWidth();
        // With stroke 0 this gives atan(8/20), about 0.38 rad, and a length of sqrt(464), about
        // 21.5, so the head's corners sit 20 back along the shaft and 8 to each side; a wider
        // stroke enlarges both.
        headAngle = Math.atan((8 + stroke) / (20 + stroke));
        headLength = Math.sqrt((8 + stroke) * (8 + stroke) +
                (20 + stroke) * (20 + stroke));
    }

    @Override
    protected void updateRect() {
        rect.left = startPoint.x;
        rect.right = endX;
        rect.top = startPoint.y;
        rect.bottom = endY;
        // Sorting keeps left <= right and top <= bottom when the arrow is dragged up or to the
        // left.
        rect.sort();
    }

    @Override
    public void setEndPoint(Point p) {
        endX = p.x;
        endY = p.y;
        updateHead();
    }

    public void updateHead() {
        //Calculate up the points for drawing the head
        double[] p1 = rotateVector(endX - startPoint.x, endY - startPoint.y, headAngle, true, headLength);
        double[] p2 = rotateVector(endX - startPoint.x, endY - startPoint.y, -headAngle, true, headLength);

        // Subtracting the rotated vectors steps back from the tip: for start (0,0), end (100,0)
        // and stroke 0, p1 is (20,8) and p2 is (20,-8), giving corners (80,-8) and (80,8).
        double x1 = endX - p1[0];
        double y1 = endY - p1[1];
        double x2 = endX - p2[0];
        double y2 = endY - p2[1];

        headX1 = new Double(x1).intValue();
        headY1 = new Double(y1).intValue();
        headX2 = new Double(x2).intValue();
        headY2 = new Double(y2).intValue();
    }

    @Override
    public void draw(Canvas canvas, float scale, float transx, float transy) {
        int start_x = (int) (startPoint.x * scale + transx);
        int start_y = (int) (startPoint.y * scale + transy);
        int end_x = (int) (endX * scale + transx);
        int end_y = (int) (endY * scale + transy);
        int head_x1 = (int) (headX1 * scale + transx);
        int head_y1 = (int) (headY1 * scale + transy);
        int head_x2 = (int) (headX2 * scale + transx);
        int head_y2 = (int) (headY2 * scale + transy);

        //Draw line
        canvas.drawLine(start_x, start_y, (headX1 + headX2) / 2 * scale + transx, (headY1 + headY2) / 2 * scale + transy, this.strokePaint);
        //Draw arrow head
        Path path = new Path();
        path.moveTo(end_x, end_y);
        path.lineTo(head_x1, head_y1);
        path.lineTo(head_x2, head_y2);
        path.close();
        canvas.drawPath(path, this.strokePaint);
    }

    //Calculate the rotation to draw the arrow
    public double[] rotateVector(int x, int y, double rad, boolean doScale, double len) {
        double x0 = x;
        double y0 = y;
        double[] result = new double[2];
        double x1 = x0 * Math.cos(rad) - y0 * Math.sin(rad);
        double y1 = x0 * Math.sin(rad) + y0 * Math.cos(rad);

        // Only this branch fills the result; with doScale false both entries stay 0.
        if (doScale) {
            double currentLen = Math.sqrt(x1 * x1 + y1 * y1);
            if (currentLen > 0) { //A tap without a drag has no direction: the head stays at the end point
                x1 /= currentLen;
                y1 /= currentLen;
            }
            x1 *= len;
            y1 *= len;

            result[0] = x1;
            result[1] = y1;
        }

        return result;
    }

    public int getEndX() {
        return endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    @Override
    public void copyShapeData(Shape shape) {
        Arrow arrow = (Arrow) shape;
        this.endX = arrow.getEndX();
        this.endY = arrow.getEndY();
        // The head is recomputed from the copied end point and this shape's own start point, which
        // copyFrom sets before calling here.
        updateHead();
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
