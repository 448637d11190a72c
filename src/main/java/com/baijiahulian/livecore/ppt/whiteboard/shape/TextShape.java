package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * This class is responsible for text typing.
 */
public class TextShape extends Shape {

    private String text;
    private TextPaint textPaint;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextShape(Paint paint) {
        super(paint);
        // Built once from the constructor paint. A later setPaint changes strokePaint but not the
        // text's paint.
        textPaint = new TextPaint(paint);
    }

    @Override
    public void draw(Canvas canvas, float scale, float transx, float transy) {
        // Wraps at the full canvas width regardless of where the text starts. A new layout is
        // built on every draw.
        StaticLayout myStaticLayout =
                new StaticLayout(text,    //the text to render
                        textPaint,      //the paint to render the text with
                        canvas.getWidth(),   //width of the box to wrap the text into
                        Layout.Alignment.ALIGN_NORMAL, //alignment of the text in the box
                        1.0f,           //line spacing multiplier
                        0.0f,           //extra line spacing
                        false);         //no extra font padding
        // save/restore keeps the translation from affecting shapes drawn later.
        canvas.save();
        canvas.translate(startPoint.x * scale + transx, startPoint.y * scale + transy);
        myStaticLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void copyShapeData(Shape shape) {
        TextShape textShape = (TextShape) shape;
        this.text = textShape.getText();
    }

    @Override
    public void setEndPoint(Point p) {
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    protected void updateRect() {
    }

}
