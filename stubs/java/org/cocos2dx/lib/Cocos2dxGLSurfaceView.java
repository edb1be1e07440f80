// Stand-in for the cocos2d-x engine's game view: there is no GL thread here, so an event queued
// for it runs at once.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable event) {
        event.run();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The engine takes every touch for the game.
        return true;
    }
}
