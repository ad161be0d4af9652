package com.sun.forte4j.j2ee.appasm;

import com.sun.forte4j.j2ee.appasm.actions.ExecClientActionCookie;
import com.sun.forte4j.j2ee.appasm.actions.ViewDDActionCookie;
import com.sun.forte4j.j2ee.appasm.util.AsmUtil;
import com.sun.forte4j.j2ee.lib.actions.ViewDDAction;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.actions.SystemAction;
import org.openide.util.lookup.Lookups;

/**
 * A node of an assembly: the application, which is the assembly's own node and has the
 * components below it, or one component.
 */
public class AsmDescNode extends AbstractNode {

    /** The node id of a component. */
    static final String COMPONENT = "component"; // NOI18N

    private final AsmDescNodeImpl impl;

    /** The application: its cookies are the data object's, its actions the loader's. */
    AsmDescNode(AsmDataObject asmDO) {
        super(new Components(asmDO), asmDO.getLookup());
        impl = new AsmDescNodeImpl(asmDO, null, AsmUtil.APPLICATION);
        setName(asmDO.getName());
        systemActions = asmDO.getLoader().getActions();
        setIconBase("com/sun/forte4j/j2ee/lib/resources/J2EEApplication16"); // NOI18N
        asmDO.getCookieSet0().add(new ViewDDActionCookie(impl));
        asmDO.getCookieSet0().add(new ExecClientActionCookie(asmDO, this));
    }

    /** A component: its one cookie is the view of its descriptor. */
    private AsmDescNode(AsmDescNodeImpl impl, String name) {
        super(Children.LEAF, Lookups.singleton(new ViewDDActionCookie(impl)));
        this.impl = impl;
        setName(name);
        systemActions = new SystemAction[] {SystemAction.get(ViewDDAction.class)};
    }

    public AsmDescNodeImpl getImplementation() {
        return impl;
    }

    /** The components of the assembly, made again when some are added. */
    static class Components extends Children.Keys implements PropertyChangeListener {
        private final AsmDataObject asmDO;

        Components(AsmDataObject asmDO) {
            this.asmDO = asmDO;
            asmDO.addPropertyChangeListener(this);
        }

        protected void addNotify() {
            setKeys(asmDO.getComponents());
        }

        public void propertyChange(PropertyChangeEvent e) {
            if (AsmDataObject.PROP_COMPONENTS.equals(e.getPropertyName())) {
                addNotify();
            }
        }

        protected Node[] createNodes(Object key) {
            AsmComponent c = (AsmComponent) key;
            return new Node[] {new AsmDescNode(new AsmDescNodeImpl(asmDO, c.ref, COMPONENT), c.getName())};
        }
    }
}
