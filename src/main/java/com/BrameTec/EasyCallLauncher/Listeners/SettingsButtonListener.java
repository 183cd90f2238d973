/*
 * Drives a drag gesture that moves a button along three edges of its parent RelativeLayout: right
 * along the top, down the right side, then left along the bottom. onTouch records where the
 * gesture starts, and move shifts one margin for the current state while fading that edge's track
 * view. When the button comes within GLUE_DELTA pixels of the edge's end, it is re-anchored to the
 * next corner, and changeState updates the countdown text and, at the last corner, runs the
 * callback. Lifting the finger mid-edge snaps the button back to the current state's corner and
 * restores the track. The state lives in the listener, so progress carries over between gestures.
 */
package com.BrameTec.EasyCallLauncher.Listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BrameTec.EasyCallLauncher.Exceptions.SettingsButtonListenerException;
import com.BrameTec.EasyCallLauncher.Interfaces.OnSettingsButtonTouchListener;
import com.BrameTec.EasyCallLauncher.R;

public class SettingsButtonListener implements View.OnClickListener, View.OnTouchListener {

    private static final String LOG_TAG = "SettingsButtonListener";


    private static final int ANIMATION_DURATION = 500;
    /**
     * Pixels before the end of an edge at which the button stops following the finger and jumps to
     * the next corner.
     */
    private static final int GLUE_DELTA = 50;
    /**
     * Container whose width and height bound the drag and in which the track views are looked up.
     * Its context must implement OnSettingsButtonTouchListener.
     */
    private View mParentView;

    /**
     * Run once, when the button reaches the last corner; may be null.
     */
    private Runnable mCallBack;
    /**
     * Opacity last applied to the current edge's track; the next fade starts from it.
     */
    private float mTrackAlpha;

    /**
     * Which edge is being dragged; moves only forward, First to Fourth, via changeState.
     */
    private ButtonState mState = ButtonState.First;
    /**
     * Touch point in parent coordinates, taken at touch-down or at the last corner change; every
     * delta in move is measured from it.
     */
    private int mStartX;
    private int mStartY;
    /**
     * Button margins taken at the same moment as mStartX and mStartY, used as the base for new
     * margins in move.
     */
    private int mStartLeftMargin;
    private int mStartTopMargin;
    private int mStartRightMargin;

    public SettingsButtonListener(View parentView, Runnable callback) {
        mParentView = parentView;
        mCallBack = callback;
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Always returns true so the view consumes the whole gesture and keeps receiving MOVE and UP
     * events.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                log("ACTION_DOWN");
                // getX is relative to the button, which itself moves as its margins change, so
                // adding getLeft/getTop gives parent coordinates that stay stable while dragging.
                int x = (int) event.getX() + view.getLeft();
                int y = (int) event.getY() + view.getTop();
                saveViewStartData(view, x, y);
                try {
                    // A context that does not implement the interface causes a ClassCastException,
                    // which is rethrown unchecked with a clearer message.
                    OnSettingsButtonTouchListener activity = (OnSettingsButtonTouchListener) mParentView.getContext();
                    activity.onSettingsButtonTouched();
                } catch (ClassCastException e) {
                    SettingsButtonListenerException ex = new SettingsButtonListenerException("Activity must implement OnSettingsButtonTouchListener interface", e);
                    ex.throwAsRuntime();
                }
                break;
            case MotionEvent.ACTION_UP:
                log("ACTION_UP");
                log("mStartLeftMargin" + mStartLeftMargin);
                log("mStartTopMargin" + mStartTopMargin);
                log("mStartRightMargin" + mStartRightMargin);
                RelativeLayout.LayoutParams finishLayoutParams = null;
                try {
                    // Fresh params anchor the button to the current state's corner with all
                    // margins zero, so releasing mid-edge drops the dragged offset; hideTrack(1,
                    // 0) instantly brings the track back to full opacity.
                    finishLayoutParams = getStateStartLayoutParams(mState);
                    view.setLayoutParams(finishLayoutParams);
                    //restore track
                    hideTrack(1, 0);
                } catch (SettingsButtonListenerException e) {
                    // Invalid-state errors are rethrown unchecked because onTouch cannot declare
                    // checked exceptions.
                    e.throwAsRuntime();
                }


                break;
            case MotionEvent.ACTION_MOVE:
                log("ACTION_MOVE");
                // Converted to parent coordinates the same way as on touch-down so deltas match
                // mStartX and mStartY.
                x = (int) event.getX() + view.getLeft();
                y = (int) event.getY() + view.getTop();

                try {
                    move(view, x, y);
                } catch (SettingsButtonListenerException e) {
                    e.throwAsRuntime();
                }
                break;
            // Other actions, including ACTION_CANCEL, leave the button and tracks as they are.
            default:
                log("DEFAULT");
                break;
        }
        return true;
    }

    /**
     * Moves the button along the current edge by the finger's delta, fades that edge's track, and
     * when the glue point is reached swaps in the next corner's layout params and advances the
     * state.
     */
    private void move(View view, int x, int y) throws SettingsButtonListenerException {
        // In Fourth the gesture is complete, so further moves are ignored.
        if (mState == ButtonState.Fourth) return;

        log("move: " + x + ", " + y);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        int deltaX = x - mStartX;
        int deltaY = y - mStartY;
        log("delta: " + deltaX + ", " + deltaY);

        //here we handle touch moves
        ButtonState state = mState;
        // Only the margin along the current edge is computed; the other three are copied from the
        // current params so the button keeps its offset.
        int newLeftMargin = 0;
        int newTopMargin = 0;
        int newRightMargin = 0;
        int newBottomMargin = 0;
        float trackAlpha = 0;

        // Top edge. Example: parent width 1000, button width 100, start left margin 0 gives a
        // finish of 900; a drag with deltaX 400 gives newLeftMargin 400, still below 850, so the
        // track alpha is (900 - 400) / 900, about 0.56.
        if (mState == ButtonState.First) {
            int finishLeftMargin = getFinishLeftMargin(view);
            newLeftMargin = mStartLeftMargin + deltaX;
            // Clamped so dragging left cannot move the button past its start and dragging right
            // cannot overshoot the finish.
            newLeftMargin = Math.min(Math.max(newLeftMargin, mStartLeftMargin), finishLeftMargin);

            newTopMargin = layoutParams.topMargin;
            newRightMargin = layoutParams.rightMargin;
            newBottomMargin = layoutParams.bottomMargin;

            // Alpha is 1 at the start margin and falls toward 50 / 900, about 0.06, in the
            // example, just before the snap; past the glue point it is set to 0.
            if (newLeftMargin < finishLeftMargin - GLUE_DELTA) {
                trackAlpha = (float) (finishLeftMargin - newLeftMargin) / (float) (finishLeftMargin - mStartLeftMargin);
            } else {
                // The other margins were already read from the old params, so replacing them here
                // only swaps the alignment rules to the next corner.
                layoutParams = getEndLayoutParams();
                // The moved margin goes back to its start value so the new corner alignment, not
                // the drag offset, positions the button.
                newLeftMargin = mStartLeftMargin;
                state = getNextState(mState);
                trackAlpha = 0;
            }
        } else if (mState == ButtonState.Second) {
            // Right edge, same pattern vertically: the top margin grows with deltaY, clamped
            // between the start and the finish top margin.
            int finishTopMargin = getFinishTopMargin(view);
            newTopMargin = mStartTopMargin + deltaY;
            newTopMargin = Math.max(newTopMargin, mStartTopMargin);
            newTopMargin = Math.min(newTopMargin, finishTopMargin);

            newLeftMargin = layoutParams.leftMargin;
            newRightMargin = layoutParams.rightMargin;
            newBottomMargin = layoutParams.bottomMargin;

            if (newTopMargin < finishTopMargin - GLUE_DELTA) {
                trackAlpha = (float) (finishTopMargin - newTopMargin) / (float) (finishTopMargin - mStartTopMargin);
            } else {
                layoutParams = getEndLayoutParams();
                newTopMargin = mStartTopMargin;
                state = getNextState(mState);
                trackAlpha = 0;
            }
        } else if (mState == ButtonState.Third) {
            log("THIRD STATE");
            int finishRightMargin = getFinishRightMargin(view);
            log("targetRightMargin = " + finishRightMargin);

            // Bottom edge. Dragging left makes deltaX negative, so subtracting it makes the right
            // margin grow; for example deltaX -300 from a start of 0 gives 300.
            newRightMargin = mStartRightMargin - deltaX;
            log("newRightMargin = " + newRightMargin);
            newRightMargin = Math.min(Math.max(newRightMargin, mStartRightMargin), finishRightMargin);

            newLeftMargin = layoutParams.leftMargin;
            newTopMargin = layoutParams.topMargin;
            newBottomMargin = layoutParams.bottomMargin;

            if (newRightMargin < finishRightMargin - GLUE_DELTA) {
                trackAlpha = (float) (finishRightMargin - newRightMargin) / (float) (finishRightMargin - mStartRightMargin);
            } else {
                layoutParams = getEndLayoutParams();
                newRightMargin = mStartRightMargin;
                state = getNextState(mState);
                trackAlpha = 0;
            }
        } else {
            throw new SettingsButtonListenerException("Button listener is in wrong state: " + mState.toString());
        }

        // The same params object is written back whether it is the dragged one or the new
        // corner's.
        layoutParams.setMargins(newLeftMargin, newTopMargin, newRightMargin, newBottomMargin);
        view.setLayoutParams(layoutParams);

        // Runs while mState still names the edge just dragged, so on a snap (alpha 0) it is that
        // edge's track that is hidden, before changeState advances the state.
        hideTrack(trackAlpha, 0);


        // Only called on a snap, after the new params are applied, so saveViewStartData reads the
        // new corner's margins.
        if (mState != state) changeState(view, state, x, y);

    }


    /**
     * Resets mTrackAlpha to 1, so the next fade on a new edge starts from a fully visible track.
     */
    private void saveViewStartData(View view, int x, int y) {
        mStartX = x;
        mStartY = y;
        log("mStartX" + mStartX);
        log("mStartY" + mStartY);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        mStartLeftMargin = layoutParams.leftMargin;
        mStartTopMargin = layoutParams.topMargin;
        mStartRightMargin = layoutParams.rightMargin;

        log("mStartLeftMargin" + mStartLeftMargin);
        log("mStartTopMargin" + mStartTopMargin);
        log("mStartRightMargin" + mStartRightMargin);
        mTrackAlpha = 1;
    }


    /**
     * Passing the current touch point makes later deltas relative to where the snap happened, so
     * the button does not jump on the next move.
     */
    private void changeState(View view, ButtonState state, int x, int y) throws SettingsButtonListenerException {
        mState = state;
        saveViewStartData(view, x, y);
        TextView settingsButtonText
                = (TextView) view.findViewById(R.id.lockScreenActivity_settingButtonText);
        // Text counts down the edges still to drag: 3, 2, 1, then 0.
        settingsButtonText.setText(getButtonText(state));
        if (state == ButtonState.Fourth) {
            // Reached only once per listener: after Fourth, move returns early, so no further
            // state change happens.
            if (mCallBack != null) mCallBack.run();
        }

    }

    /**
     * Builds new WRAP_CONTENT params with zero margins, aligned to the corner where each state's
     * edge begins: First top-left, Second top-right, Third bottom-right, Fourth bottom-left.
     */
    private static RelativeLayout.LayoutParams getStateStartLayoutParams(ButtonState state) throws SettingsButtonListenerException {
        // create layout params
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        if (state == ButtonState.First) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // A value of 0 clears that alignment rule, so only the two anchors of the chosen
            // corner stay active.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

        } else if (state == ButtonState.Second) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

        } else if (state == ButtonState.Third) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (state == ButtonState.Fourth) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            throw new SettingsButtonListenerException("Wrong state: " + state.toString());
        }

        return layoutParams;
    }

    /**
     * Start params of the state after mState; throws when mState is Fourth, which has no next
     * state.
     */
    private RelativeLayout.LayoutParams getEndLayoutParams() throws SettingsButtonListenerException {
        return getStateStartLayoutParams(getNextState(mState));
    }

    /**
     * Precondition: only valid in First.
     */
    private int getFinishLeftMargin(View view) throws SettingsButtonListenerException {
        if (mState != ButtonState.First)
            throw new SettingsButtonListenerException("Button listener is in wrong state: " + mState.toString());

        // Left margin at which the button touches the parent's right side, less its starting left
        // margin: parent width minus button width minus start margin.
        return mParentView.getWidth() - view.getWidth() - mStartLeftMargin;
    }

    /**
     * Precondition: only valid in Third; the result is the right margin that brings the button to
     * the parent's left side.
     */
    private int getFinishRightMargin(View view) throws SettingsButtonListenerException {
        if (mState != ButtonState.Third)
            throw new SettingsButtonListenerException("Button listener is in wrong state: " + mState.toString());

        return mParentView.getWidth() - mStartRightMargin - view.getWidth();
    }

    /**
     * Precondition: only valid in Second; the result is the top margin that brings the button to
     * the parent's bottom.
     */
    private int getFinishTopMargin(View view) throws SettingsButtonListenerException {
        if (mState != ButtonState.Second)
            throw new SettingsButtonListenerException("Button listener is in wrong state: " + mState.toString());

        return mParentView.getHeight() - view.getHeight() - mStartTopMargin;
    }

    private static String getButtonText(ButtonState state) throws SettingsButtonListenerException {
        String buttonText = "";

        if (state == ButtonState.First) {
            buttonText = "3";
        } else if (state == ButtonState.Second) {
            buttonText = "2";
        } else if (state == ButtonState.Third) {
            buttonText = "1";
        } else if (state == ButtonState.Fourth) {
            buttonText = "0";
        } else {
            throw new SettingsButtonListenerException("Wrong state: " + state.toString());
        }

        return buttonText;
    }

    /**
     * Linear order First, Second, Third, Fourth; asking for the state after Fourth throws.
     */
    private static ButtonState getNextState(ButtonState state) throws SettingsButtonListenerException {
        ButtonState next;


        if (state == ButtonState.First) {
            next = ButtonState.Second;
        } else if (state == ButtonState.Second) {
            next = ButtonState.Third;
        } else if (state == ButtonState.Third) {
            next = ButtonState.Fourth;
        } else {
            throw new SettingsButtonListenerException("Wrong state: " + state.toString());
        }

        return next;
    }


    private Animation getClickAnimation(View view) throws SettingsButtonListenerException {
        Animation animation;
        if (mState == ButtonState.First) {
            animation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, mParentView.getWidth() - view.getWidth(),
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);

        } else if (mState == ButtonState.Second) {
            animation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, mParentView.getHeight() - view.getHeight());

        } else if (mState == ButtonState.Third) {
            animation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -(mParentView.getWidth() - view.getWidth()),
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);

        } else {
            throw new SettingsButtonListenerException("Button listener is in wrong state: " + mState.toString());
        }
        return animation;
    }

    /**
     * Animates the current edge's track from mTrackAlpha to alpha over the given duration; move
     * and onTouch pass 0, so the change is instant.
     */
    private void hideTrack(float alpha, int duration) throws SettingsButtonListenerException {
        Animation trackAnimation = new AlphaAnimation(mTrackAlpha, alpha);
        trackAnimation.setDuration(duration);
        // Keeps a partial fade showing after the animation ends; at 0 the track is made invisible
        // instead.
        if (alpha > 0) trackAnimation.setFillAfter(true);

        View track = null;
        if (mState == ButtonState.First) {

            track = mParentView.findViewById(R.id.lockScreenActivity_topTrack);

            // When the top edge is finished, the right track's top margin becomes twice its bottom
            // margin; restoreSettingButtonState sets it back equal to the bottom margin.
            if (alpha == 0) {
                View rightTrack = mParentView.findViewById(R.id.lockScreenActivity_rightTrack);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightTrack.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, 2 * layoutParams.bottomMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                rightTrack.setLayoutParams(layoutParams);
            }

        } else if (mState == ButtonState.Second) {

            track = mParentView.findViewById(R.id.lockScreenActivity_rightTrack);

            if (alpha == 0) {
                View bottomTrack = mParentView.findViewById(R.id.lockScreenActivity_bottomTrack);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomTrack.getLayoutParams();
                // When the right edge is finished, the bottom track's right margin becomes twice
                // its left margin; restoreSettingButtonState sets it back equal to the left
                // margin.
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, 2 * layoutParams.leftMargin, layoutParams.bottomMargin);
                bottomTrack.setLayoutParams(layoutParams);
            }

        } else if (mState == ButtonState.Third) {

            track = mParentView.findViewById(R.id.lockScreenActivity_bottomTrack);

        } else {
            // Fourth has no track, so nothing is animated, but mTrackAlpha is still updated.
            if (mState != ButtonState.Fourth) {
                throw new SettingsButtonListenerException("Button listener is in wrong state: " + mState.toString());
            }
        }

        if (track != null) {
            track.startAnimation(trackAnimation);
            if (alpha == 0) track.setVisibility(View.INVISIBLE);
        }
        // Stored so the next call animates from the opacity now shown.
        mTrackAlpha = alpha;
    }

    private void startAnimation(View view, Animation animation, final Runnable animationEndHandler) throws SettingsButtonListenerException {
        animation.setDuration(ANIMATION_DURATION);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationEndHandler.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animation);

        if (mState == ButtonState.First) {

            View topTrack = mParentView.findViewById(R.id.lockScreenActivity_topTrack);
            Animation trackAnimation = new AlphaAnimation(1, 0);
            trackAnimation.setDuration(ANIMATION_DURATION);
            topTrack.startAnimation(trackAnimation);
            topTrack.setVisibility(View.INVISIBLE);

            View rightTrack = mParentView.findViewById(R.id.lockScreenActivity_rightTrack);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightTrack.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, 2 * layoutParams.bottomMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            rightTrack.setLayoutParams(layoutParams);

        } else if (mState == ButtonState.Second) {

            View rightTrack = mParentView.findViewById(R.id.lockScreenActivity_rightTrack);
            Animation trackAnimation = new AlphaAnimation(1, 0);
            trackAnimation.setDuration(ANIMATION_DURATION);
            rightTrack.startAnimation(trackAnimation);
            rightTrack.setVisibility(View.INVISIBLE);

            View bottomTrack = mParentView.findViewById(R.id.lockScreenActivity_bottomTrack);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomTrack.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, 2 * layoutParams.leftMargin, layoutParams.bottomMargin);
            bottomTrack.setLayoutParams(layoutParams);

        } else if (mState == ButtonState.Third) {

            View bottomTrack = mParentView.findViewById(R.id.lockScreenActivity_bottomTrack);
            Animation trackAnimation = new AlphaAnimation(1, 0);
            trackAnimation.setDuration(ANIMATION_DURATION);
            bottomTrack.startAnimation(trackAnimation);
            bottomTrack.setVisibility(View.INVISIBLE);

        } else {
            throw new SettingsButtonListenerException("Button listener is in wrong state: " + mState.toString());
        }

    }

    /**
     * Static and working on the views alone: anchors the button to the top-left, shows 3, and
     * makes all three tracks visible with their margins reset. It reads and changes no listener
     * field.
     */
    public static void restoreSettingButtonState(View parentView) {


        View settingsButton = parentView.findViewById(R.id.lockScreenActivity_settingButton);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) settingsButton.getLayoutParams();
        // Edits the button's existing params, so its current margins are kept and only the
        // alignment rules change.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        settingsButton.setLayoutParams(layoutParams);

        // set text
        TextView settingsButtonText = (TextView) parentView.findViewById(R.id.lockScreenActivity_settingButtonText);
        settingsButtonText.setText("3");

        // show all tracks again

        View topTrack = parentView.findViewById(R.id.lockScreenActivity_topTrack);

        topTrack.setVisibility(View.VISIBLE);

        View rightTrack = parentView.findViewById(R.id.lockScreenActivity_rightTrack);
        RelativeLayout.LayoutParams rightTrackLayoutParams = (RelativeLayout.LayoutParams) rightTrack.getLayoutParams();
        // Top margin is set equal to the bottom margin, undoing the doubling applied in hideTrack.
        rightTrackLayoutParams.setMargins(rightTrackLayoutParams.leftMargin, rightTrackLayoutParams.bottomMargin, rightTrackLayoutParams.rightMargin, rightTrackLayoutParams.bottomMargin);
        rightTrack.setLayoutParams(rightTrackLayoutParams);

        rightTrack.setVisibility(View.VISIBLE);

        View bottomTrack = parentView.findViewById(R.id.lockScreenActivity_bottomTrack);
        RelativeLayout.LayoutParams bottomTrackLayoutParams = (RelativeLayout.LayoutParams) bottomTrack.getLayoutParams();
        // Right margin is set equal to the left margin, undoing the doubling applied in hideTrack.
        bottomTrackLayoutParams.setMargins(bottomTrackLayoutParams.leftMargin, bottomTrackLayoutParams.topMargin, bottomTrackLayoutParams.leftMargin, bottomTrackLayoutParams.bottomMargin);
        bottomTrack.setLayoutParams(bottomTrackLayoutParams);

        bottomTrack.setVisibility(View.VISIBLE);
    }


    /**
     * One value per corner the button reaches, in the order the gesture visits them.
     */
    private enum ButtonState {
        First, Second, Third, Fourth
    }


    private void log(String msg) {
    }
}
