/*
 * setCustomTabView must be called before setViewPager, because setViewPager inflates each tab from
 * the stored layout and text view ids. After that, PageListener keeps TabStrip's indicator and the
 * scroll position in step with the pager, and TabClickListener turns a tap into a page change that
 * comes back through PageListener. The TabStrip child holds the tabs and draws the bar from its
 * own position and offset.
 */
package music.player.mp3.cutter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page of a ViewPager, titled with the pager's page titles. A
 * tap on a tab shows its page; a bar under the tabs follows the pager as it is swiped.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    /**
     * Zero until setCustomTabView; inflating resource id zero throws.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs are narrower than the screen.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each tab is inflated from layoutResId; its title goes into the TextView textViewId.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /**
     * Colours of the bar under the selected tab, used in turn by tab position.
     */
    public void setSelectedIndicatorColors(int... colors) {
        // The array is used as given; an empty array stops the bar from being drawn.
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    /**
     * Builds one tab per page of the pager's adapter and follows the pager from now on.
     */
    public void setViewPager(ViewPager pager) {
        // Old tabs are dropped first, so each call rebuilds the row.
        tabStrip.removeAllViews();
        viewPager = pager;
        // A null pager leaves an empty row.
        if (pager == null)
            return;
        pager.addOnPageChangeListener(new PageListener());
        PagerAdapter adapter = pager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // One tab per adapter page; the pager must already have its adapter.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = inflater.inflate(tabViewLayoutId, tabStrip, false);
            ((TextView) tab.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new TabClickListener(i));
            tabStrip.addView(tab);
        }
        // Marks the current page's tab; the bar stays at tab 0 until the pager reports a scroll or
        // a selection.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        // Exactly one tab is selected, so the tab layout can style it through its selected state.
        for (int i = 0; i < tabStrip.getChildCount(); i++)
            tabStrip.getChildAt(i).setSelected(i == position);
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null)
            return;
        // Tab at left 300, width 120, offset 0.5: 300 + 60 = 360, then half a tab less gives 300;
        // the first tab at rest is left unshifted.
        int x = tab.getLeft() + (int) (offset * tab.getWidth());
        // Keeps the tab before the selected one in sight, so the user sees there is more.
        if (position > 0 || offset > 0)
            x -= tab.getWidth() / 2;
        // HorizontalScrollView clamps the value to its scrollable range.
        scrollTo(x, 0);
    }

    private final class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only changes the page; the tab state and the bar follow through PageListener's
            // callbacks.
            viewPager.setCurrentItem(position);
        }
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Pages without a tab are ignored.
            if (position < 0 || position >= tabStrip.getChildCount())
                return;
            // During a swipe, position is the left page and the offset the fraction toward the
            // next, e.g. 1 and 0.25 a quarter of the way from page 1 to 2.
            tabStrip.moveIndicator(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // Only when no scroll is in progress; during a drag or settle, onPageScrolled already
            // moves the bar and the scroll position.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.moveIndicator(position, 0f);
                scrollToTab(position, 0f);
            }
            // The selected state is updated in every case.
            selectTab(position);
        }
    }

    /**
     * The row holding the tabs; draws the bar under the selected tab (or between two tabs while
     * the pager is swiped).
     */
    private static final class TabStrip extends LinearLayout {
        /**
         * A single colour until setSelectedIndicatorColors replaces it.
         */
        int[] colors = {0xFFFFFFFF};
        private final Paint paint = new Paint();
        private final int barHeight;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default when it has no background; this turns drawing
            // on so the bar appears.
            setWillNotDraw(false);
            // 3 dp, truncated, e.g. 4 px at density 1.5.
            barHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
        }

        void moveIndicator(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null || colors.length == 0)
                return;
            int left = tab.getLeft();
            int right = tab.getRight();
            View next = getChildAt(position + 1);
            if (offset > 0f && next != null) {
                // Linear blend: at offset 0.25, with tab edges 0 to 100 and next 100 to 250, left
                // is 25 and right 137.
                left = (int) (offset * next.getLeft() + (1f - offset) * left);
                right = (int) (offset * next.getRight() + (1f - offset) * right);
            }
            // Colours cycle by tab: with two colours, tab 3 uses the second.
            paint.setColor(colors[position % colors.length]);
            canvas.drawRect(left, getHeight() - barHeight, right, getHeight(), paint);
        }
    }
}
