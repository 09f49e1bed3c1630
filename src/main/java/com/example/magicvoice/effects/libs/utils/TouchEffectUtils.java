/*
 * Gives any view press feedback by fading its alpha while it is touched and restoring it
 * afterwards.
 */
package com.example.magicvoice.effects.libs.utils;

import android.view.MotionEvent;
import android.view.View;

public class TouchEffectUtils {

    public static void attach(View view) {
        view.setOnTouchListener(new ASetOnTouchListener(view));
    }

    public static class ASetOnTouchListener implements View.OnTouchListener {
        float originalAlpha = 1f;

        public ASetOnTouchListener(View view) {
            // The alpha is captured once, when the listener is attached, so any later alpha change
            // made elsewhere is overwritten on the next release.
            this.originalAlpha = view.getAlpha();
        }

        public boolean onTouch(View view, MotionEvent motionEvent) {
            // ACTION_DOWN dims to 30% in 50 ms; a move keeps it dimmed, and any other action,
            // including up and cancel, restores the saved alpha.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    view.animate().setDuration(50).alpha(0.30f);
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                default: {
                    view.animate().setDuration(50).alpha(originalAlpha);
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            return false;
        }
    }
}
