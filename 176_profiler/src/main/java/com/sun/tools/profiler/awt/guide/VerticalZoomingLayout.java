package com.sun.tools.profiler.awt.guide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JScrollBar;

/**
 * Resizes the child component to the size of the parent.  The child component
 * may be larger than the parent, in which case a scrollbar is shown.
 */
class VerticalZoomingLayout implements LayoutManager {

    JComponent child;
    JComponent parent;
    JScrollBar scrollbar;

    public VerticalZoomingLayout(JComponent parent, JComponent child) {
        this.child = child;
        this.parent = parent;
        initialize();
    }

    /**
     * The scrollbar starts hidden and is added straight to the parent, so the parent holds it
     * beside the child.
     */
    private void initialize() {
        scrollbar = new JScrollBar(JScrollBar.VERTICAL);
        scrollbar.setVisible(false);
        scrollbar.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
            // scrolling does not move the child
            }
        });

        parent.add(scrollbar);
        parent.addComponentListener(new ComponentAdapter() {

            // when the parent is resized re-examine and possibly recompute
            // the scroller settings
            public void componentResized(ComponentEvent e) {
                // Shown only when the child's preferred height exceeds the parent's height. For a
                // child of 500 and a parent of 200, the first show sets value 0, extent 200, max
                // 499.
                Dimension d1 = child.getPreferredSize();
                Dimension d2 = parent.getSize();
                if (d1.getHeight() > d2.getHeight()) {
                    boolean wasVisible = scrollbar.isVisible();
                    scrollbar.setVisible(true);
                    if (wasVisible) {
                        int v = scrollbar.getValue();
                        // Keeps the visible window inside the child: with v 350, 350 + 200 > 500,
                        // so v becomes 300.
                        if (v + d2.height > d1.height) {
                            // if the scroller passed the child's bottom, adjust
                            v = d1.height - d2.height;
                        }
                        scrollbar.setValues(v, d2.height, //VALUE, EXTENT
                                0, //MIN
                                d1.height - 1);//MAX
                    } else {
                        scrollbar.setValues(0, d2.height, //VALUE, EXTENT
                                0, //MIN
                                d1.height - 1);//MAX
                    }
                } else {
                    scrollbar.setVisible(false);
                }
            }
        });
    }

    /**
     * Components are fixed at construction, so adding and removing do nothing here.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void layoutContainer(Container parent) {
        // The child takes the parent's size, not its own preferred height. A visible scrollbar
        // sits against the right edge on top of it.
        child.setBounds(1, 1, parent.getWidth(), parent.getHeight());
        if (scrollbar.isVisible()) {
            int w = scrollbar.getPreferredSize().width;
            scrollbar.setBounds(parent.getWidth() - w, 1, w, parent.getHeight());
        }
    }

    /**
     * Sizes come only from the child; the scrollbar is not counted.
     */
    public Dimension minimumLayoutSize(Container parent) {
        return child.getMinimumSize();
    }

    public Dimension preferredLayoutSize(Container parent) {
        return child.getPreferredSize();
    }

    public void removeLayoutComponent(Component comp) {
    }
}
