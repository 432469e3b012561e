/*
 * Swaps another view into the exact slot a target view holds in its parent, and swaps it back
 * again. On the first showLayout, captureParent records the parent, the target's index and its
 * layout params. Each later swap removes whatever sits at that index and adds the new view there
 * with those params, animated by a LayoutTransition on the parent. restoreView is simply
 * showLayout with the target, and currentView tracks which view was last shown.
 */
package com.telbevik.uikit.defaultview;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The type Vary view helper.
 */
public class VaryViewHelper implements IVaryViewHelper {

    public View currentView;

    public View targetView;

    public ViewGroup parentGroup;

    public int childIndex;

    /**
     * Taken from the target before any swap and given to every view added, so each replacement is
     * laid out with the target's params.
     */
    public ViewGroup.LayoutParams originalLayoutParams;

    /**
     * Instantiates a new Vary view helper.
     *
     * @param view the view
     */
    public VaryViewHelper(View view) {
        targetView = view;
    }

    @Override
    public Context getContext() {
        return targetView.getContext();
    }

    @Override
    public View getView() {
        return targetView;
    }

    /**
     * Inflate view.
     *
     * @param Id the layouts id
     * @return the view
     */
    @Override
    public View inflate(int Id) {
        LayoutInflater layoutInflater = LayoutInflater.from(targetView.getContext());
        // Inflating with a null root applies no parent params; showLayout supplies
        // originalLayoutParams when the view is added.
        return layoutInflater.inflate(Id, null);
    }

    public final Animator createAnimator(){
        PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofInt("left", 0, 0);
        PropertyValuesHolder pvhTop = PropertyValuesHolder.ofInt("top", 0, 0);
        PropertyValuesHolder pvhRight = PropertyValuesHolder.ofInt("right", 0, 0);
        PropertyValuesHolder pvhBottom = PropertyValuesHolder.ofInt("bottom", 0, 0);

        // Each scale runs from 1 to 0 and back to 1, so an appearing view shrinks away and grows
        // back over the transition's 200 ms; rotation stays at 0.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f,1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f,1f);


        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofFloat("rotation", 0f, 0f,0f);

        // LayoutTransition sets the animator's target to each appearing view, so no target is
        // given here.
        Object target = null;
        ObjectAnimator toDisappear = ObjectAnimator.ofPropertyValuesHolder(target,
                pvhLeft, pvhTop, pvhRight, pvhBottom,pvhScaleX,pvhScaleY,pvhRotation);
        return toDisappear;
    }


    public final void captureParent(){
        originalLayoutParams = targetView.getLayoutParams();
        if (targetView != null) {
            if (targetView.getParent() != null) {
                parentGroup = (ViewGroup) targetView.getParent();
            } else {
                // A detached target falls back to the content frame of its root view, if that root
                // is a ViewGroup.
                if (targetView.getRootView() != null
                        && targetView.getRootView() instanceof ViewGroup) {
                    parentGroup = (ViewGroup) targetView.getRootView().findViewById(android.R.id.content);
                }
            }
        }
        if (null != parentGroup) {
            int count = parentGroup.getChildCount();
            // If the target is not among the children, childIndex keeps its prior value, which is
            // 0 at first.
            for (int index = 0; index < count; index++) {
                if (targetView == parentGroup.getChildAt(index)) {
                    childIndex = index;
                    break;
                }
            }
        }

        currentView = targetView;
    }

    @Override
    public void showLayout(final View view) {
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.APPEARING, createAnimator());
        transition.setDuration(200);
        transition.enableTransitionType(LayoutTransition.APPEARING);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container,
                                        View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view,
                                      int transitionType) {

            }

        });
        // The parent is captured lazily, so the target must still be in place at the first call.
        if(parentGroup == null)
            captureParent();
        currentView = view;
        if (null != parentGroup){
            parentGroup.setLayoutTransition(transition);
            // Showing the view already in the slot changes nothing. Otherwise the view is first
            // detached from any other parent, since a view that has a parent cannot be added
            // again.
            if(parentGroup.getChildAt(childIndex) != view){
                ViewGroup vg = (ViewGroup)view.getParent();
                if(vg != null){
                    vg.removeView(view);
                }
                parentGroup.removeViewAt(childIndex);
                parentGroup.addView(view, childIndex, originalLayoutParams);
            }
        }
    }

    @Override
    public void restoreView(){
        showLayout(targetView);
    }

}
