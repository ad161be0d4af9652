// Stand-in of the IDE host's API: a node with an icon base, a property sheet, a cookie set and system actions.
package org.openide.nodes;

import java.awt.Component;
import java.awt.Image;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.IOException;
import javax.swing.Action;
import org.openide.util.HelpCtx;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.PasteType;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class AbstractNode extends Node {

    private static final Image BLANK = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

    private String iconBase;
    private Sheet sheet;
    private CookieSet cookieSet;
    private Lookup ownLookup;
    private final boolean lookupGiven;
    protected SystemAction[] systemActions;

    public AbstractNode(Children children) {
        this(children, null);
    }

    public AbstractNode(Children children, Lookup lookup) {
        super(children, lookup);
        ownLookup = lookup;
        lookupGiven = lookup != null;
        super.setName("");
    }

    @Override
    public Lookup getLookup() {
        if (ownLookup == null) {
            ownLookup = new ProxyLookup(Lookups.singleton(this), getCookieSet().getLookup());
        }
        return ownLookup;
    }

    @Override
    public Node cloneNode() {
        if (this instanceof Cloneable) {
            try {
                return (Node) clone();
            } catch (CloneNotSupportedException e) {
                // falls through to a filter
            }
        }
        return new FilterNode(this);
    }

    @Deprecated
    public void setIconBase(String base) {
        setIconBaseWithExtension(base + ".gif");
    }

    public final void setIconBaseWithExtension(String base) {
        iconBase = base;
        fireIconChange();
        fireOpenedIconChange();
    }

    @Override
    public Image getIcon(int type) {
        // Without an icon base this stub gives a blank 16 by 16 image, and it ignores the icon
        // type; the real AbstractNode falls back to its default node icon and can pick a larger
        // variant by type.
        Image i = iconBase == null ? null : ImageUtilities.loadImage(iconBase, true);
        return i == null ? BLANK : i;
    }

    @Override
    public Image getOpenedIcon(int type) {
        if (iconBase != null) {
            int dot = iconBase.lastIndexOf('.');
            String open = dot < 0 ? iconBase + "Open" : iconBase.substring(0, dot) + "Open" + iconBase.substring(dot);
            Image i = ImageUtilities.loadImage(open, true);
            if (i != null) {
                return i;
            }
        }
        return getIcon(type);
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean canRename() {
        return false;
    }

    @Override
    public boolean canDestroy() {
        return false;
    }

    @Override
    public boolean canCopy() {
        return true;
    }

    @Override
    public boolean canCut() {
        return false;
    }

    @Override
    public PropertySet[] getPropertySets() {
        return getSheet().toArray();
    }

    protected Sheet createSheet() {
        return new Sheet();
    }

    protected final synchronized Sheet getSheet() {
        if (sheet == null) {
            sheet = createSheet();
            sheet.addPropertyChangeListener(e -> firePropertySetsChange(null, null));
        }
        return sheet;
    }

    protected final synchronized void setSheet(Sheet s) {
        sheet = s;
        s.addPropertyChangeListener(e -> firePropertySetsChange(null, null));
        firePropertySetsChange(null, null);
    }

    @Override
    public Transferable clipboardCopy() throws IOException {
        // This stub carries only the display name as a string, whereas the real AbstractNode's
        // transfer also holds the node itself for pasting.
        return new StringSelection(getDisplayName());
    }

    @Override
    public Transferable clipboardCut() throws IOException {
        if (!canCut()) {
            throw new IOException("Cannot cut " + getName());
        }
        return clipboardCopy();
    }

    @Override
    public Transferable drag() throws IOException {
        return clipboardCopy();
    }

    @Override
    public PasteType[] getPasteTypes(Transferable t) {
        return new PasteType[0];
    }

    @Override
    public PasteType getDropType(Transferable t, int action, int index) {
        PasteType[] p = getPasteTypes(t);
        return p.length == 0 ? null : p[0];
    }

    @Override
    public boolean hasCustomizer() {
        return false;
    }

    @Override
    public Component getCustomizer() {
        return null;
    }

    @Override
    public Handle getHandle() {
        // This stub gives null, while the real AbstractNode returns a default handle built from
        // the node.
        return null;
    }

    @Deprecated
    protected SystemAction[] createActions() {
        return null;
    }

    @Override
    @Deprecated
    public SystemAction[] getActions() {
        if (systemActions == null) {
            systemActions = createActions();
        }
        return systemActions == null ? new SystemAction[0] : systemActions;
    }

    @Override
    public Action[] getActions(boolean context) {
        return super.getActions(context);
    }

    @Override
    public <T extends Node.Cookie> T getCookie(Class<T> type) {
        return lookupGiven ? super.getCookie(type) : getCookieSet().getCookie(type);
    }

    protected final synchronized CookieSet getCookieSet() {
        if (cookieSet == null) {
            cookieSet = new CookieSet();
            cookieSet.addChangeListener(e -> fireCookieChange());
        }
        return cookieSet;
    }
}
