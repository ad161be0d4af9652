package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * Test action that replaces the selected assembly's deployment descriptor with one parsed from a
 * resource.
 */
public class UpdateTestModuleAction extends NodeAction {

/** Type indicating that the test added module should be EJB Module */
    static final int TEST_TYPE_EJBMODULE = 1;

/** Type indicating that the test added module should be web application */
    static final int TEST_TYPE_WEBAPP = 2;

/** Type indicating that the test added module should be client application */
    static final int TEST_TYPE_CLIENTAPP = 3;

/** Names of xml files used as deployment descriptor sources */
    static String []ddFileNames = {
        "appasm/test/ejb_tst1_update.xml"
    };

/** Module type that corresponds to the ddFileNames */
    static int []ddFileType = {
        TEST_TYPE_EJBMODULE
    };

/** Indicates index of the next deployment descriptor to use from ddFileNames */
    static int nextDD = 0;

    /**
     * Parses the named resource into a bean graph; returns null for the client type, an unknown
     * type, or any exception, including a resource that is not found.
     */
    private BaseBean getGraph(String fileName, int type) {
        try {
            FileObject fo = Repository.getDefault().findResource(fileName);
            switch (type) {
                case TEST_TYPE_EJBMODULE:
                    Assemblee a = new Assemblee.EjbAssemblee();
                    a.setDeploymentDescriptor(fo.getInputStream());
                    // Reads back the bean graph built from the stream just set.
                    return a.getCurrentDeploymentDescriptor();
                case TEST_TYPE_WEBAPP:
                    Assemblee a1 = new Assemblee.WebAppAssemblee();
                    a1.setDeploymentDescriptor(fo.getInputStream());
                    return a1.getCurrentDeploymentDescriptor();
                default:
                    return null;
            }
        } catch (Exception e) {
            System.out.println("Test Exception "+e); // NOI18N
            e.printStackTrace();
            return null;
        }
    }

    /** The action does not survive a focus change.
    *
    * @return always <code>false</code>
    */
    protected boolean surviveFocusChange () {
        return false;
    }

    /** This method returns the name of this action. */
    public String getName () {
        // Shows ddFileNames[nextDD], the index before the next run advances it.
        return "[Test] Update module "+ddFileNames[nextDD]; // NOI18N
    }

    /** No help is available for this action. */
    public HelpCtx getHelpCtx () {
        return null; // no help
    }

    /** Enable only if there is exactly one node.
    * @param nodes the activated nodes
    */
    public boolean enable(Node[] nodes) {
        if (nodes.length == 1) {
            return true;
        } else {
            return false;
        }
    }

    /** The action performed. 
    * @param nodes the activated nodes
    */
    protected void performAction(Node[] nodes) {

        // Should not happen as the action is only enabled for a single node.
        if (nodes.length != 1) return;

        DataObject dob = (DataObject) nodes[0].getCookie(dataObjectClass == null ? (dataObjectClass = UpdateTestModuleAction.classForName("org.openide.loaders.DataObject")) : dataObjectClass);
        if (dob == null) return; // Should not happen; maybe throw exception?
        if (dob instanceof AsmDataObject) {
            // Set the initial position of nextDD is this is first component being added.
            if ( ((AsmDataObject)dob).getComponents().length == 0) {
                // This is first component.
                nextDD = 0;
            }
            // Unlike the add action, the index advances before it is used. With a single entry it
            // goes 0 to 1 and wraps back to 0, so ejb_tst1_update.xml is always used.
            nextDD++;
            if (nextDD == ddFileNames.length) nextDD = 0;
            // newGraph is null when parsing fails, and it is passed on as is.
            BaseBean newGraph = getGraph(ddFileNames[nextDD], ddFileType[nextDD]);
            ((AsmDataObject)dob).updateDD(newGraph);
        } 
        // Otherwise shall we throw an exception? This should never happen.
    }

    // Innerclass cache:
    static Class dataObjectClass;

    static Class classForName(
        String className)
    {
        try
        {
            return (Class.forName(className));
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
