/*
 * Hit-testing helpers and type checks for drawn shapes. A point can be tested against a shape's
 * filled region, against a rectangle with optional padding, or against points sampled along a path
 * by getPosList.
 */
package com.syralio.app.imageedit.util;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Region;

import com.syralio.app.imageedit.helpers.DrawHelper;
import com.syralio.app.imageedit.path.ArrowDrawPath;
import com.syralio.app.imageedit.path.BrushDrawPath;
import com.syralio.app.imageedit.path.CircleDrawPath;
import com.syralio.app.imageedit.path.DrawPath;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前绘画的工具类
 */

public class DrawUtil {

    public static boolean isRegionSelected(DrawPath drawPath, float eventX, float eventY) {
        // Region.setPath needs a clip region; the shape's stored bounds serve as that clip, so
        // they must be computed first, and both they and the event point are truncated to ints.
        Region region = new Region();
        Path path = drawPath.getDrawPathInfo().getPath();
        RectF rectF = drawPath.getDrawPathInfo().getRectF();
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top,
                (int) rectF.right, (int) rectF.bottom));
        return region.contains((int) eventX, (int) eventY);
    }

    public static boolean isRegionSelected(RectF rectF, float eventX, float eventY) {
        return isRegionSelected(rectF, eventX, eventY, 0);
    }

    /**
     * 判断点是否在矩形框内
     *
     * @param padding 边界向外扩展的距离
     */
    public static boolean isRegionSelected(RectF rectF, float eventX, float eventY, int padding) {
        float left = rectF.left;
        float right = rectF.right;
        float top = rectF.top;
        float bottom = rectF.bottom;
        left -= padding;
        right += padding;
        top -= padding;
        bottom += padding;
        // Comparisons are strict, so a point on the padded border misses; e.g. left 10, right 20,
        // padding 2 accepts x only in (8, 22).
        return left < eventX &&  right > eventX && top < eventY &&  bottom > eventY;
    }

    public static boolean isPosSelected(List<float[]> posList, float eventX, float eventY,
                                   int padding) {
        // A null list yields false.
        if (posList != null) {
            RectF rectF;
            for (float[] pos : posList) {
                // Each point becomes a zero-size rectangle, so padding defines a square around it;
                // with padding 0 no point can match.
                rectF = new RectF();
                rectF.left = pos[0];
                rectF.right = pos[0];
                rectF.top = pos[1];
                rectF.bottom = pos[1];
                if (isRegionSelected(rectF, eventX, eventY, padding)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<float[]> getPosList(Path path) {
        List<float[]> posList = new ArrayList<>();
        PathMeasure mPathMeasure = new PathMeasure();
        mPathMeasure.setPath(path, true);
        float length = mPathMeasure.getLength();
        float[] pos = new float[2];
        // Samples one point per unit of length along the first contour, measured as closed; a
        // length of 3.5 gives distances 0, 1, 2 and 3.
        for (float distance = 0; distance < length; distance++) {
            mPathMeasure.getPosTan(distance, pos, null);
            posList.add(pos);
            // A fresh array per point is needed because getPosTan writes into the one passed, and
            // the list keeps the reference.
            pos = new float[2];
        }
        return posList;
    }

    /**
     * 是否是绘制类型
     */
    public static boolean isDraw(DrawPath drawPath) {
        return isBrush(drawPath) || drawPath instanceof ArrowDrawPath;
    }

    /**
     * Circles count as brush shapes here; RecordingDrawPath anchors at the centre of their bounds.
     */
    public static boolean isBrush(DrawPath drawPath) {
        return drawPath instanceof BrushDrawPath || drawPath instanceof CircleDrawPath;
    }
    public static boolean isDraw(DrawHelper.Action action) {
        return action == DrawHelper.Action.LINE || action == DrawHelper.Action.ARROW
                || action == DrawHelper.Action.CIRCLE;
    }
}
