/*
 * Expands groups so that their child rows fade in, and collapses them at once.
 * expandGroupWithAnimation marks the group in the adapter before calling expandGroup. The
 * adapter's getChildView gets each row from getRealChildView, fades in the rows of the marked
 * group and clears the mark after the last child.
 */
package com.galvevik.faultdiagnostics.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups open with their children fading in, and close at once.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the typed adapter so a group can be marked. An adapter passed to the inherited
     * setAdapter leaves the field null, and groups then open without fading.
     */
    public void setAdapter(AnimatedExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        if (adapter != null) {
            // Set before expandGroup so that the rows built for this expansion see the mark.
            adapter.animatedGroup = groupPos;
        }
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }

    /**
     * Adapter for this list: subclasses give their child rows through getRealChildView and
     * getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Position of the group whose rows fade in next; -1, which no group has, means none.
         */
        private int animatedGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            View child = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Expanding group 2 with three children fades in children 0, 1 and 2. The call for
            // child 2 has isLastChild and resets the mark, so later rebinds of those rows do not
            // fade again.
            if (groupPosition == animatedGroup && child != null) {
                AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(ANIMATION_DURATION);
                child.startAnimation(fadeIn);
                if (isLastChild) {
                    animatedGroup = -1;
                }
            }
            return child;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
