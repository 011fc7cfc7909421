/*
 * Animates the pull-to-refresh header from fromY to toY over about 190 ms. It posts itself to a
 * Handler every 16 ms and passes each eased position to setHeaderScroll on the target.
 */
package com.mivorio.dev25188.app24854;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {
    private final Handler handler;
    private final Interpolator interpolator;
    private final int fromY;
    private final int toY; 
    private boolean running;
    private long startTime;
    private int currentY;
    final PullToRefreshBase target;
    
    public HeaderScroller(PullToRefreshBase target, Handler handler, int fromY, int toY) {
        this.target = target; this.running = true; this.startTime = -1; this.currentY = -1;
        this.handler = handler;
        this.fromY = fromY;
        this.toY = toY;
        this.interpolator = new AccelerateDecelerateInterpolator();   
    }
    
    public final void cancel() {
        this.running = false;
        this.handler.removeCallbacks(this);
    }
    
    @Override
    public final void run() {      
        // The first run only records the start time, so movement begins on the next frame.
        if(this.startTime == -1)
            this.startTime = System.currentTimeMillis();
        else {
            long currentTime = System.currentTimeMillis();
            long elapsedMillis = currentTime - this.startTime;
            // Progress in thousandths, clamped to 0..1000: at 95 ms elapsed, d is 500.
            int d = (int)Math.max(Math.min(1000*elapsedMillis / 190, 1000), 0);
            int deltaY = Math.round((this.fromY - this.toY) * this.interpolator.getInterpolation(d / 1000f)); 
            this.currentY = this.fromY - deltaY;
            target.setHeaderScroll(this.currentY);
        }
        
        // Rescheduling stops once cancel clears running or once a frame reaches toY.
        if(this.running && this.toY != this.currentY)
            this.handler.postDelayed(this, 16);
    }
    
}
