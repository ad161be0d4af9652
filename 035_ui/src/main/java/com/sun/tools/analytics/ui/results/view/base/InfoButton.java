/*
 * A small borderless info-icon button that can pulse by cycling through gray shades of its icon.
 * Animated buttons share one class-wide counter, and only the first nine of them get a 125 ms
 * Swing Timer; later ones and non-animated ones stay static. The timer starts when the button is
 * added to a displayable hierarchy. Each tick moves actionPerformed one step through an eight-step
 * fade, which stops after three full cycles.
 */
package com.sun.tools.analytics.ui.results.view.base;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.Timer;

import org.openide.util.ImageUtilities;

public final class InfoButton extends JButton implements ActionListener {

    // Assume we have about 10 root causes using information button animation.
    // Animation period * animation cycle * 10 = additional EDT drain time
    // In the case when we have more than 10 root nodes, just disable this animation.
    private final boolean animated;
    /**
     * Null when the button is not animated or the threshold was reached; actionPerformed is driven
     * only by this timer.
     */
    private final Timer timer;
    private static final ImageIcon BIG_ICON = ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/results/view/resources/info_icon_rollover.png", true);
    private static final ImageIcon ICON = ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/results/view/resources/info_icon.png", true);
    private static final ImageIcon BLACK_ICON = ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/results/view/resources/info_icon_black.png", true);
    private static final ImageIcon GRAY_63_ICON = ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/results/view/resources/info_icon_63_gray.png", true);
    private static final ImageIcon GRAY_75_ICON = ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/results/view/resources/info_icon_half_gray.png", true);
    private static final ImageIcon GRAY_87_ICON = ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/results/view/resources/info_icon_87_gray.png", true);
    private static final ImageIcon GRAY_ICON = ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/results/view/resources/info_icon_gray.png", true);
    private static final ImageIcon PRESSED_ICON = ImageUtilities.loadImageIcon("com/sun/tools/analytics/ui/results/view/resources/info_icon_pressed.png", true);

    /**
     * External requests to this size
     */
    public static Icon getInfoIcon() {
        return ICON;
    }
    /**
     * Tick count; its value modulo 8 picks the icon.
     */
    private int curState = 0;

    public InfoButton() {
        this(true);
    }

    /**
     * Creates info button
     *
     * @param animated have a hint about animation
     */
    public InfoButton(final boolean animated) {
        this.animated = animated;
        init();

        // count usage
        if (this.animated) {
            // Counts every animated button ever made, including the width probe in the tree
            // renderer; buttons 1 to 9 get a timer, and the 10th onward do not.
            if (animator.incrementAndGet() < THREASHOLD) {
                timer = new Timer(125, this);
            } else {
                timer = null;
            }
        } else {
            timer = null;
        }
    }

    private void init() {
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 6));
        setBorderPainted(false);
        setContentAreaFilled(false);
        setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
        setFocusPainted(false);
        setFocusable(false);
        setIcon(ICON);
        setPressedIcon(PRESSED_ICON);
        setRolloverIcon(BIG_ICON);
    }

    @Override
    public void addNotify() {
        // Runs on each addNotify, so adding the button again restarts a stopped timer with
        // curState already past 20, giving one more cycle: ticks 25 to 32, stopping at 32.
        super.addNotify();
        if (timer != null) {
            timer.start();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        curState++;
        // Steps 1 to 7 fade through the 87, 75 and 63 gray icons to full gray and back; step 0
        // restores the normal icon. The stop test first passes at curState 24, after three 8-tick
        // cycles of one second each.
        switch (curState % 8) {
            case 0:
                setIcon(ICON);
                if (curState > 20) {
                    timer.stop();
                }
                break;
            case 1:
            case 7:
                setIcon(GRAY_87_ICON);
                break;
            case 2:
            case 6:
                setIcon(GRAY_75_ICON);
                break;
            case 3:
            case 5:
                setIcon(GRAY_63_ICON);
                break;
            case 4:
                setIcon(GRAY_ICON);
                break;
        }
    }
    /**
     * Static, so the threshold is shared by all InfoButtons in the class loader, and the count is
     * only ever incremented.
     */
    private static final AtomicInteger animator = new AtomicInteger(0);
    private static final int THREASHOLD = 10;
}
