/*
 * A Swing panel that shows a titled, scrollable list of Actions as a popup, with a second window
 * beside it for each selected action's documentation. Enter or a left double-click hides the popup
 * and runs the selected action, and typing a letter jumps to the first action whose name starts
 * with it. Callers add actions through addAction and then call showPopup, which sorts them by name
 * and selects the first one. Each selection change restarts a one-shot timer; when the timer fires
 * while the panel is showing, the provider is asked for text, and any non-null result appears as
 * HTML in an undecorated dialog placed next to the popup. That dialog follows the main window when
 * it moves, and it is disposed when the panel is removed from its parent.
 */
package com.sun.tools.tuxedo.sf.common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.netbeans.modules.cnd.utils.ui.PopupUtil;
import org.openide.util.Utilities;
import org.openide.windows.WindowManager;

public class PopupList extends JPanel implements ListSelectionListener {
    /**
     * Supplies the text for the documentation window, which is rendered as HTML; a null result
     * means no window is shown or updated for that action.
     */
    public static interface DocumentationProvider {
        public CharSequence getDocumentation(Action action);
    }

    /**
     * Keeps actions in the order they were added until showPopup sorts them; the keyboard seek
     * reads its items list directly.
     */
    private final ActionsListModel listModel;

    private final JList list;

    private final JScrollPane scroller;

    private final Action selectAction;

    private final String title;

    private final DocumentationProvider docProvider;

    /**
     * A one-shot timer whose delay is reset to 250 ms on each restart, so a burst of selection
     * changes leads to a single documentation request.
     */
    private final Timer docPopupTimer;

    /**
     * Created together with docView in showDocPopup and cleared together with it in hideDocPopup;
     * null means no documentation window exists.
     */
    private JDialog popupWindow;

    private DocView docView;

    /**
     * Attached to the main window only while the documentation window exists, so that window is
     * repositioned when the main window moves.
     */
    private ComponentListener mainWindowListener;

    private Object lastDocItem;

    public PopupList(String title, DocumentationProvider prov) {
        this.title = title;
        docProvider = prov;
        setLayout(new BorderLayout());
        listModel = new ActionsListModel();
        list = new JList(listModel);
        list.setCellRenderer(new ActionsListRenderer());
        scroller = new JScrollPane(list);
        add(scroller, BorderLayout.CENTER);
        JLabel lbTitle = new JLabel(title);
        lbTitle.setHorizontalAlignment(JLabel.CENTER);
        lbTitle.setBorder(BorderFactory.createEmptyBorder(0, 6, 2, 2));
        scroller.setColumnHeaderView(lbTitle);
        // Select action.
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        // Action-map key that links the Enter binding to selectAction.
        String selectKey = "SelectKey"; //NOI18N
        selectAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Action action = (Action)list.getSelectedValue();
                if (action != null) {
                    // The popup is hidden before the selected action runs.
                    PopupUtil.hidePopup();
                    action.actionPerformed(e);
                }
            }
        };
        // This input map applies while focus is anywhere inside the panel, such as in the list,
        // not only when the panel itself has focus.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enterKeyStroke,
                selectKey);
        getActionMap().put(selectKey, selectAction);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Only a left double-click runs the action; a single click just changes the
                // selection, which restarts the documentation timer.
                if (SwingUtilities.isLeftMouseButton(evt) && evt.getClickCount() == 2) {
                    selectAction.actionPerformed(new ActionEvent(PopupList.this,
                            ActionEvent.ACTION_FIRST, "\n"));
                }
            }
        });
        // Keyboard seek.
        list.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                // The match is case-insensitive and runs in list order, so typing 'd' selects the
                // first action whose NAME begins with 'D' or 'd'. Each NAME must be a non-empty
                // String because of charAt(0).
                char c = Character.toUpperCase(e.getKeyChar());
                for (Action action : listModel.items) {
                    String name = (String)action.getValue(Action.NAME);
                    if (Character.toUpperCase(name.charAt(0)) == c) {
                        // Passing true scrolls the match into view; the selection change also
                        // restarts the documentation timer.
                        list.setSelectedValue(action, true);
                        break;
                    }
                }
            }
        });
        // The delay of 0 given here is replaced by restartDocPopupTimer before each start.
        docPopupTimer = new Timer(0, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (lastDocItem == null || lastDocItem != list.getSelectedValue()) {
                    // Drops a firing that arrives after the popup has been closed.
                    if (isShowing()) {
                        showDocumentation();
                    }
                }
            }
        });
        docPopupTimer.setRepeats(false);
        list.addListSelectionListener(this);
    }

    private void restartDocPopupTimer() {
        SfLogger.assertUiThread();
        // restart resets the countdown. For example, moving through three items 100 ms apart gives
        // a single firing, 250 ms after the last move.
        docPopupTimer.setInitialDelay(250);
        docPopupTimer.restart();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Every selection event, including intermediate ones while the user drags, only postpones
        // the documentation request.
        restartDocPopupTimer();
    }

    private void showDocumentation() {
        // When nothing is selected, the provider receives null.
        Action action = (Action)list.getSelectedValue();
        CharSequence doc = docProvider.getDocumentation(action);
        if (doc == null) {
            return;
        }
        showDocPopup();
        if (docView != null) {
            SfLogger.assertUiThread();
            docView.setText(doc.toString());
            // Deferred so that scrolling back to the top happens after the new text is laid out;
            // focus then returns to the list so arrow keys keep moving the selection.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    docView.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                    list.requestFocus();                    
                }
            });
        }
    }

    /**
     * Places a 360x240 window below the popup with a 12-pixel gap. If it does not fit, it uses
     * whichever side has more room. For example, with a screen height of 1000 and a popup at y=600
     * with height 300: 912+240 overflows, below has 88 and above has 600, so sy=600-240-12=348.
     */
    private void arrangeDocPopup() {
        // getLocationOnScreen throws when the component is not showing, so nothing is arranged
        // then.
        if (isShowing()) {
            SfLogger.assertUiThread();
            Rectangle screenBounds = Utilities.getUsableScreenBounds();
            Point popupLocation = getLocationOnScreen();
            int pw = 360;
            int ph = 240;
            int gap = 12;
            int sy = popupLocation.y + getHeight() + gap; // Below the popup by default.
            if (sy + ph > screenBounds.height) {
                // Above or below the popup, as it seems to have more room.
                int h1 = screenBounds.height - popupLocation.y - getHeight() - gap;
                int h2 = popupLocation.y;
                if (h1 > h2) {
                    // Stays below the popup but shrinks to the room that is left.
                    ph = h1;
                } else {
                    sy = popupLocation.y - ph - gap;
                    // Clips at the top of the screen, reducing the height by the overflow.
                    if (sy < 0) {
                        ph += sy;
                        sy = 0;
                    }
                }
            }
            int sx = popupLocation.x;
            // If the window overflows to the right, it is right-aligned with the popup. For
            // example, with width 1920 and a popup at x=1800 with width 200: sx=1800+200-360=1640.
            // If it still overflows at the left edge, it is clipped there.
            if (sx + pw > screenBounds.width) {
                sx = popupLocation.x + getWidth() - pw;
                if (sx < 0) {
                    pw += sx;
                    sx = 0;
                }
            }
            popupWindow.setLocation(sx, sy);
            popupWindow.setSize(new Dimension(pw, ph));
        }
    }

    /**
     * A read-only HTML pane whose background is darkened by 8 in red and green only. For example,
     * (238,238,238) becomes (230,230,238).
     */
    private class DocView extends JEditorPane {
        public DocView() {
            setEditable(false);
            setFocusable(true);
            setMargin(new Insets(0, 3, 3, 3));
            setContentType("text/html"); //NOI18N
            Color color = getBackground();
            color = new Color(Math.max(color.getRed() - 8, 0), Math.max(color.getGreen() -
                    8, 0), color.getBlue());
            setBackground(color);
        }
    }

    /**
     * The first call builds the window owned by the main window, places it, shows it and starts
     * tracking main-window moves. Later calls only show the window again if it is hidden.
     */
    private void showDocPopup() {
        SfLogger.assertUiThread();
        if (popupWindow == null) {
            docView = new DocView();
            JScrollPane docScroll = new JScrollPane(docView);
            popupWindow = new JDialog(WindowManager.getDefault().getMainWindow());
            popupWindow.setUndecorated(true);
            popupWindow.getContentPane().add(docScroll);
            popupWindow.pack();
            arrangeDocPopup();
            popupWindow.setVisible(true);
            // Removes any earlier listener so that at most one is attached to the main window.
            if (mainWindowListener != null) {
                WindowManager.getDefault().getMainWindow().removeComponentListener(mainWindowListener);
            }
            mainWindowListener = new ComponentAdapter() {
                @Override
                public void componentMoved(ComponentEvent e) {
                    arrangeDocPopup();
                }
            };
            WindowManager.getDefault().getMainWindow().addComponentListener(mainWindowListener);
        } else if (!popupWindow.isVisible()) {
            popupWindow.setVisible(true);
        }
    }

    private void hideDocPopup() {
        // The timer is stopped first so a pending firing cannot show documentation again after the
        // window is disposed.
        docPopupTimer.stop();
        SfLogger.assertUiThread();
        if (mainWindowListener != null) {
            WindowManager.getDefault().getMainWindow().removeComponentListener(mainWindowListener);
            mainWindowListener = null;
        }
        if (popupWindow != null) {
            popupWindow.setVisible(false);
            popupWindow.dispose();
            popupWindow = null;
            docView = null;
        }
    }

    @Override
    public void removeNotify() {
        super.removeNotify();
        hideDocPopup();
    }

    /**
     * Shows each action's NAME instead of its toString, with 6 px of padding on the left and 12 px
     * on the right inside the default border.
     */
    private class ActionsListRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
            Action action = (Action)value;
            value = action.getValue(Action.NAME);
            JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index,
                    isSelected, cellHasFocus);
            label.setBorder(BorderFactory.createCompoundBorder(label.getBorder(),
                    BorderFactory.createEmptyBorder(0, 6, 0, 12)));
            return label;
        }
    }

    /**
     * An append-only list model. sort reorders the items in place and fires no event; showPopup
     * calls it before the list is displayed.
     */
    private class ActionsListModel extends AbstractListModel {
        private List<Action> items = new ArrayList<Action>();

        public Action getElementAt(int i) {
            return items.get(i);
        }

        public int getSize() {
            return items.size();
        }

        public void add(Action item) {
            items.add(item);
            // Index of the item just appended; for example, the third add gives index 2.
            int index = items.size() - 1;
            fireIntervalAdded(this, index, index);
        }

        public void sort() {
            Collections.sort(items, new Comparator<Action>() {
                public int compare(Action a1, Action a2) {
                    // Nulls sort first, then actions are ordered by a case-sensitive String
                    // compareTo on NAME, so "Zoom" comes before "add".
                    if (a1 == null) {
                        return a2 == null ? 0 : -1;
                    } else if (a2 == null) {
                        return 1;
                    }
                    String name1 = (String)a1.getValue(Action.NAME);
                    String name2 = (String)a2.getValue(Action.NAME);
                    return name1.compareTo(name2);
                }
            });
        }
    }

    /**
     * Duplicates are kept; the same action added twice appears twice.
     */
    public void addAction(Action a) {
        listModel.add(a);
    }

    /**
     * Selecting index 0 restarts the timer before the popup shows. The timer is restarted again
     * after showing, so documentation appears 250 ms after the popup opens.
     */
    public void showPopup(Point location) {
        listModel.sort();
        if (listModel.getSize() > 0) {
            list.setSelectedIndex(0);
        }
        PopupUtil.showPopup(this, title, location.x, location.y, true);
        restartDocPopupTimer();
    }

    @Override
    public boolean contains(int x, int y) {
        return super.contains(x, y);
    }

    /**
     * Focus goes to the list, not the panel, and only after events already queued have run.
     */
    public void requestFocus() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                list.requestFocus();
            }
        });
    }

    public boolean isEmpty() {
        return listModel.getSize() == 0;
    }
}
