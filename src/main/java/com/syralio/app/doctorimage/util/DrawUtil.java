/*
 * Hit-testing helpers for drawn annotations. A touch point is checked against a path's filled
 * region (optionally after mapping it through a matrix), against a rectangle grown by a margin, or
 * against points sampled along a path. getPosList produces the sampled points that isPosSelected
 * consumes. The remaining predicates sort paths and actions by kind.
 */
package com.syralio.app.doctorimage.util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Region;

import com.syralio.app.doctorimage.helpers.DrawHelper;
import com.syralio.app.doctorimage.path.ArrowDrawPath;
import com.syralio.app.doctorimage.path.BrushDrawPath;
import com.syralio.app.doctorimage.path.CircleDrawPath;
import com.syralio.app.doctorimage.path.DrawPath;

import java.util.ArrayList;
import java.util.List;

public class DrawUtil {

    public static boolean isRegionSelected(DrawPath drawPath, float x, float y) {
        return isRegionSelected(drawPath, x, y, null);
    }

    /**
     * The path and rect are copied before transforming, so the DrawPath's stored geometry is left
     * untouched. The region is the path's filled area clipped to the rect, with the rect edges and
     * the touch point truncated to int, so parts of the path outside the rect cannot be hit.
     */
    public static boolean isRegionSelected(DrawPath drawPath, float x, float y, Matrix matrix) {
        Region region = new Region();
        Path path = drawPath.getDrawPathInfo().getPath();
        RectF rectF = drawPath.getDrawPathInfo().getRectF();

        if (matrix != null) {
            path = new Path(path);
            rectF = new RectF(rectF);
            path.transform(matrix);
            matrix.mapRect(rectF);
        }

        region.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains((int) x, (int) y);
    }

    public static boolean isRegionSelected(RectF rectF, float x, float y) {
        return isRegionSelected(rectF, x, y, 0);
    }

    public static boolean isRegionSelected(RectF rectF, float x, float y, int w) {
        float left = rectF.left;
        float right = rectF.right;
        float top = rectF.top;
        float bottom = rectF.bottom;
        // Open bounds widened by w on every side: with left 10, right 20 and w 5, x must lie
        // strictly between 5 and 25.
        return left - w < x && right + w > x && top - w < y && bottom + w > y;
    }

    public static boolean isPosSelected(List<float[]> posList, float x, float y, int w) {
        if (posList != null) {
            for (float[] pos : posList) {
                // Each sample becomes a zero-size rect, so a hit means x and y both lie strictly
                // within w of the sample; with w 0 no point can match.
                RectF rectF = new RectF();
                rectF.left = pos[0];
                rectF.right = pos[0];
                rectF.top = pos[1];
                rectF.bottom = pos[1];
                if (isRegionSelected(rectF, x, y, w)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<float[]> getPosList(Path path) {

        List<float[]> posList = new ArrayList();

        PathMeasure pathMeasure = new PathMeasure();
        // forceClosed true adds the segment from the end back to the start to the measured length.
        // Only the first contour is measured.
        pathMeasure.setPath(path, true);

        // 沿路径每隔 1 个单位取一次坐标
        float pathLength = pathMeasure.getLength();

        // Sampling starts at distance 0 and stops before the full length, so an empty path gives
        // an empty list.
        for (float distance = 0; distance < pathLength; distance += 1) {
            float[] pointXY = new float[2];
            pathMeasure.getPosTan(distance, pointXY, null);
            posList.add(pointXY);
        }

        return posList;
    }

    public static boolean isDraw(DrawPath drawPath) {
        return isBrush(drawPath) || drawPath instanceof ArrowDrawPath;
    }

    public static boolean isBrush(DrawPath drawPath) {
        return drawPath instanceof BrushDrawPath || drawPath instanceof CircleDrawPath;
    }

    public static boolean isDraw(DrawHelper.Action action) {
        return action == DrawHelper.Action.LINE ||
                action == DrawHelper.Action.ARROW ||
                action == DrawHelper.Action.CIRCLE;
    }
}
