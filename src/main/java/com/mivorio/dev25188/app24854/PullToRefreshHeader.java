/*
 * Header view for a pull-to-refresh list that shows a label, a direction arrow and a progress bar.
 * The show methods switch between pull, release and refreshing looks: release flips the arrow up,
 * pull turns it back, and refreshing swaps the arrow for the spinner. The labels given to the
 * constructor can be replaced later, and each new label takes effect the next time its state is
 * shown.
 */
package com.mivorio.dev25188.app24854;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {
    private final ImageView arrowView;
    private final TextView textView;
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;
    private final ProgressBar progressBar;
    private final Animation flipUpAnimation;
    private final Animation flipDownAnimation;

    public PullToRefreshHeader(Context paramContext, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(paramContext);
        // Inflating with this as root attaches the layout under this FrameLayout and returns it,
        // so the lookups below search the header's own children.
        ViewGroup container = (ViewGroup) LayoutInflater.from(paramContext).inflate(R.layout.pull_to_refresh_header, this);
        textView = ((TextView)container.findViewById(R.id.pull_to_refresh_text));
        arrowView = ((ImageView)container.findViewById(R.id.pull_to_refresh_image));
        progressBar = ((ProgressBar)container.findViewById(R.id.pull_to_refresh_progress));
        // One linear interpolator is shared by both rotations so each turns at a constant rate.
        LinearInterpolator interpolator = new LinearInterpolator();

        // The 0.5/0.5 pivot relative to itself is the arrow's centre. Turns 0 to -180 degrees in
        // 150 ms.
        flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipUpAnimation.setInterpolator(interpolator);
        flipUpAnimation.setDuration(150L);
        // Fill-after keeps the arrow at -180 once the turn ends, so it stays flipped until
        // showPullState turns it back.
        flipUpAnimation.setFillAfter(true);

        // The reverse turn, from -180 back to 0 around the same centre at the same speed, matching
        // the position showReleaseState leaves the arrow in.
        flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipDownAnimation.setInterpolator(interpolator);
        flipDownAnimation.setDuration(150L);
        flipDownAnimation.setFillAfter(true);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // Mode 2 picks the up arrow; mode 1 and any other value pick the down arrow.
        switch(mode) {
            case 2: {
                arrowView.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            }
            case 1: {
                this.arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
                break;
            }
            default: {
                this.arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
            }
        }
    }

    /**
     * Makes the arrow visible again after the refreshing state hid it, and hides the spinner.
     */
    public final void showResetState() {
        this.textView.setText(this.pullLabel);
        this.arrowView.setVisibility(VISIBLE);
        this.progressBar.setVisibility(GONE);
    }

    public final void showReleaseState() {
        this.textView.setText(this.releaseLabel);
        // Drops any rotation the arrow still holds before starting the upward flip.
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.flipUpAnimation);
    }

    public final void showRefreshingState() {
        this.textView.setText(this.refreshingLabel);
        this.arrowView.clearAnimation();
        // INVISIBLE rather than GONE keeps the arrow's space reserved while the spinner shows.
        this.arrowView.setVisibility(INVISIBLE);
        this.progressBar.setVisibility(VISIBLE);
    }

    public final void showPullState() {
        this.textView.setText(this.pullLabel);
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.flipDownAnimation);
    }

    /**
     * The setters only store text, which appears on the next call to the matching show method.
     */
    public final void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public final void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public final void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    /**
     * Colours only the label; the arrow and progress bar keep their own look.
     */
    public final void setTextColor(int color) {
        this.textView.setTextColor(color);
    }
}
