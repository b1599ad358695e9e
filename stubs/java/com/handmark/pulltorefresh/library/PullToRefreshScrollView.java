// Stand-in for the handmark pull-to-refresh library (not served): the refreshable view is a
// ScrollView built from the same XML attributes; the content given in XML goes into it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        // Its own id, so that it does not share the outer view's id (and saved state).
        scrollView.setId(View.generateViewId());
        return scrollView;
    }
}
