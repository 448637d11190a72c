/*
 * Draws one frame of a looping image animation per draw call, centred in a view of the size given
 * to setSize, and steps to the next frame once more than frameDuration milliseconds have passed
 * since the last step.
 */
package com.baijiahulian.livecore.ppt.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Picasso;

import java.io.IOException;

public class AnimatedImage extends PptElement {
    protected int[] frames;
    protected int viewWidth;
    protected int viewHeight;

    protected int frameDuration = 150;
    private long lastFrameTime = 0;
    private int frameIndex = 0;
    private Paint mPaint;

    public AnimatedImage(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public void setFrames(int[] data) {
        frames = data;
    }

    @Override
    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public void draw(Canvas canvas, float transx, float transy) {
        if (frames == null || frames.length == 0) return;
        try {
            Bitmap bitmap = Picasso.with(mContext).load(frames[frameIndex]).get();
            // Integer division centres the bitmap: a 100 px wide frame in a 200 px view is drawn
            // at x = 50 + transx.
            canvas.drawBitmap(bitmap, (int) ((viewWidth - bitmap.getWidth()) / 2 + transx),
                    (int) ((viewHeight - bitmap.getHeight()) / 2 + transy), mPaint);
            // Because lastFrameTime starts at 0, the first draw advances at once; the index then
            // wraps, so with three frames index 2 becomes 0.
            if (System.currentTimeMillis() - lastFrameTime > frameDuration) {
                frameIndex = (frameIndex + 1) % frames.length;
                lastFrameTime = System.currentTimeMillis();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
