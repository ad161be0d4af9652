package org.netbeans.modules.welcomeSS;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JButton;

import org.openide.modules.ModuleInfo;
import org.openide.util.Lookup;

/**
 * Button used on WelcomeScreen as "somePage" button.
 *
 */
abstract class PageButton extends JButton implements PropertyChangeListener {

    /**
     * Constructor
     */
    public PageButton() {
        super();
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // actionPerformed event.
                perform();
            }
        });
    } // end of constructor

    /** Opens the page this button represents. */
    abstract void perform();

    /**
     * Listens for "enabled" property change and sets the button accordingly.
     */
    public void propertyChange(PropertyChangeEvent pe) {
        // Only the module's "enabled" property matters here. Its new value is expected to be a
        // Boolean, and the button follows it.
        if (pe.getPropertyName().equals("enabled")) setEnabled(((Boolean)pe.getNewValue()).booleanValue()); // NOI18N
    } // end of propertyChange()

    /**
     * Returns very small margin not to interfere the iconish look of the
     * button.
     *
     * @return Button margin.
     */
    public Insets getMargin() {
        // Always a one-pixel margin, whatever setMargin was given, so the icon fills the button.
        return new Insets(1, 1, 1, 1);
    } // end of getMargin()

    /**
     * Auxiliary method to attach the module listener to the module and set
     * the enabled state of the button.
     *
     * @param moduleName Name of the module the listener is attached to.
     */
    public void attachModuleListener(String moduleName) {
        // Disabled first, so the button stays disabled when no installed module has the given code
        // name base.
        setEnabled(false);
        Lookup.Template templ = new Lookup.Template(moduleInfoClass == null ? (moduleInfoClass = loadClass("org.openide.modules.ModuleInfo")) : moduleInfoClass);
        Lookup.Result result = Lookup.getDefault().lookup(templ);
        Collection modules = result.allInstances();
        Iterator it = modules.iterator();
        while (it.hasNext()) {
            ModuleInfo mi = (ModuleInfo) it.next();
            if (mi.getCodeNameBase().equals(moduleName)) {
                // The listener keeps the button in step when the module is later enabled or
                // disabled, through propertyChange above.
                mi.addPropertyChangeListener(this);
                setEnabled(mi.isEnabled());
                // Only the first module with a matching code name base is tracked.
                break;
            }
        }
    } // end of attachModuleListener()
    /**
     * Resolved on the first attach and then shared by all page buttons.
     */
    static Class moduleInfoClass;
     static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
} // end of PageButton
