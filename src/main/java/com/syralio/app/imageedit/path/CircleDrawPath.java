/*
 * Ellipse tool that keeps BrushDrawPath's selection, handle rotation and scaling, and onUp
 * bookkeeping, changing only how the path is built during a drag.
 */
package com.syralio.app.imageedit.path;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * 圆形实现类
 */

public class CircleDrawPath extends BrushDrawPath {
    public CircleDrawPath(View rootView) {
        super(rootView);
    }

    @Override
    public void onMove() {
        if (!getDrawPathInfo().isSelected()) {
            // The down and current points are ordered into a rectangle: down (50,80) and move
            // (20,100) give left 20, top 80, right 50, bottom 100. Resetting first leaves only the
            // newest oval and drops the moveTo from onDown.
            float l = getDrawPathInfo().getDownX() < getDrawPathInfo().getMoveX() ? getDrawPathInfo().getDownX() : getDrawPathInfo().getMoveX();
            float r = getDrawPathInfo().getDownX() < getDrawPathInfo().getMoveX() ? getDrawPathInfo().getMoveX() : getDrawPathInfo().getDownX();
            float t = getDrawPathInfo().getDownY() < getDrawPathInfo().getMoveY() ? getDrawPathInfo().getDownY() : getDrawPathInfo().getMoveY();
            float b = getDrawPathInfo().getDownY() < getDrawPathInfo().getMoveY() ? getDrawPathInfo().getMoveY() : getDrawPathInfo().getDownY();
            getDrawPathInfo().getPath().reset();
            getDrawPathInfo().getPath().addOval(new RectF(l, t, r, b), Path.Direction.CW);
        }
    }
}
