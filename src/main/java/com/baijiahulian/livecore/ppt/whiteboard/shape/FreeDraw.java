/*
 * Records a freehand stroke as two queues: integer points used for bounds and point lists, and
 * float points that draw joins into line segments, optionally smoothed. setEndPoint appends to
 * both queues, while addPoints and addPointFs each fill only one, so the two queues can differ in
 * length.
 */
package com.baijiahulian.livecore.ppt.whiteboard.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import com.baijiahulian.livecore.ppt.util.PointSmoother;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This class is responsible for logging the points that describe
 * the geometrical shape for a Free Draw
 */
public class FreeDraw extends Shape {

    private ConcurrentLinkedQueue<Point> points;
    private ConcurrentLinkedQueue<PointF> pointFs;

    public FreeDraw(Paint paint) {
        super(paint);
        points = new ConcurrentLinkedQueue<Point>();
        pointFs = new ConcurrentLinkedQueue<PointF>();
    }

    @Override
    public boolean isValid() {
        // A stroke counts as valid only with at least four recorded integer points.
        return this.points.size() > 3;
    }


    public ArrayList<Point> getPointList() {
        // Returns a copy, so callers can change the list without touching the queue.
        return new ArrayList<Point>(points);
    }

    public void addPoints(ArrayList<Point> points) {
        for (Point p : points) {
            this.points.offer(p);
        }
    }

    public ConcurrentLinkedQueue<Point> getPointQueue() {
        return this.points;
    }

    public ConcurrentLinkedQueue<PointF> getPointFQueue() {
        return pointFs;
    }

    public void addPointFs(ArrayList<PointF> cacheFs, boolean directAdd) {
        if (cacheFs.size() == 0)
            return;

        if (directAdd) {
            for (PointF pointF : cacheFs) {
                pointFs.offer(pointF);
            }
        } else {
            for (PointF pointF : PointSmoother.smooth(cacheFs, 3)) {
                pointFs.offer(pointF);
            }
        }
    }

    @Override
    public void setStartPoint(Point p) {
        super.setStartPoint(p);
    }

    @Override
    protected void updateRect() {
        ArrayList<Point> allPoints = new ArrayList<Point>(points);
        // Putting the start point first seeds the extremes, so a stroke with no added points still
        // gets a rect; startPoint must not be null here.
        allPoints.add(0, startPoint);

        int left = allPoints.get(0).x;
        int right = allPoints.get(0).x;
        int top = allPoints.get(0).y;
        int bottom = allPoints.get(0).y;
        for (Point p : allPoints) {
            if (p.x > right) right = p.x;
            if (p.x < left) left = p.x;
            if (p.y > bottom) bottom = p.y;
            if (p.y < top) top = p.y;
        }

        rect.left = left;
        rect.right = right;
        rect.top = top;
        rect.bottom = bottom;
    }

    @Override
    public void setEndPoint(Point p) {
        points.offer(p);
        pointFs.offer(new PointF(p.x, p.y));
    }

    @Override
    public void draw(Canvas canvas, float scale, float transx, float transy) {
        if (pointFs.size() == 0) return;
        // Drawing works on a snapshot, so points offered while the loop runs are picked up on the
        // next draw.
        ArrayList<PointF> pfs = new ArrayList<PointF>(pointFs);
        float[] pointsToDraw = new float[4 * pfs.size()];
        // Each pair of neighbouring points fills four floats for one segment: three points give
        // segments 0-1 and 1-2 in floats 0 to 7.
        for (int i = 0; i < pfs.size() - 1; ++i) {
            pointsToDraw[i * 4 + 0] = pfs.get(i).x * scale + transx;
            pointsToDraw[i * 4 + 1] = pfs.get(i).y * scale + transy;
            pointsToDraw[i * 4 + 2] = pfs.get(i + 1).x * scale + transx;
            pointsToDraw[i * 4 + 3] = pfs.get(i + 1).y * scale + transy;
        }
        canvas.drawLines(pointsToDraw, this.getPaint());
    }

    @Override
    public void copyShapeData(Shape shape) {
        FreeDraw freeDraw = (FreeDraw) shape;
        // The queues are shared, not copied, so points later added to either shape appear in both.
        this.points = freeDraw.getPointQueue();
        this.pointFs = freeDraw.getPointFQueue();
    }
}
