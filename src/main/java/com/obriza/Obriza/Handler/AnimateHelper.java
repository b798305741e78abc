/*
 * Static helpers that start view animations: a frame-by-frame drawable on an ImageView, a
 * horizontal slide into place and an opacity fade. Each call builds and starts its animation at
 * once and keeps no state.
 */
package com.obriza.Obriza.Handler;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;

public class AnimateHelper {
    public static void animateSpinner(ImageView spinner) {
        final AnimationDrawable frameAnimation = (AnimationDrawable) spinner.getDrawable();
        frameAnimation.setCallback(spinner);
        frameAnimation.setVisible(true, true);
        // Starting is posted to the view's message queue, so it runs on the UI thread after the
        // current pass.
        spinner.post(new Runnable() {

            @Override

            public void run() {

                frameAnimation.start();
            }
        });
    }

    public static void animateMovement(View view, boolean left) {
        float startX = 800;
        // With left true the view starts at translationX -800 and slides to 0 over 400 ms.
        if (left) startX = startX * -1;
        ObjectAnimator mover = ObjectAnimator.ofFloat(view, "translationX", startX, 0);
        mover.setDuration(400);
        mover.start();
    }

    public static void animateAlpha(View view, boolean in) {
        float start = 0;
        float end = 1;
        if (!in) {
            start = 1;
            end = 0;
        }
        ObjectAnimator mover = ObjectAnimator.ofFloat(view, "alpha", start, end);
        mover.setDuration(500);
        mover.start();
    }
}
