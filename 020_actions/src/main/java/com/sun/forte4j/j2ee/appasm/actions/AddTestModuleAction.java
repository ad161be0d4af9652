package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.lib.appasm.Assemblee;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeCookie;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeReference;
import com.sun.forte4j.j2ee.lib.appasm.AssembleeSetter;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.app.AppServer;
import org.netbeans.modules.j2ee.server.datamodel.J2eeAppStandardData;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

/**
 * Test action that adds one test module per run to the selected assembly, cycling through
 * ddFileNames.
 */
public class AddTestModuleAction extends NodeAction {

/** Type indicating that the test added module should be EJB Module */
    static final int TEST_TYPE_EJBMODULE = 1;

/** Type indicating that the test added module should be web application */
    static final int TEST_TYPE_WEBAPP = 2;

/** Type indicating that the test added module should be client application */
    static final int TEST_TYPE_CLIENTAPP = 3;

/** Names of xml files used as deployment descriptor sources */
    static String []ddFileNames = {
        "appasm/test/ejb_tst1.xml",
        "appasm/test/web.xml",
	"appasm/test/ejb_tst2.xml"
    };

/** Module type that corresponds to the ddFileNames */
    static int []ddFileType = {
        TEST_TYPE_EJBMODULE,
        TEST_TYPE_WEBAPP,
	TEST_TYPE_EJBMODULE
    };

/** Indicates index of the next deployment descriptor to use from ddFileNames */
    static int nextDD = 0;

    /** The action does not survive a focus change.
    *
    * @return always <code>false</code>
    */
    protected boolean surviveFocusChange () {
        return false;
    }

    /** This method returns the name of this action. */
    public String getName () {
        // The label shows the descriptor the next run will add, so it changes after every run.
        return "[Test] Add module "+ddFileNames[nextDD]; // NOI18N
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

        // The DataObject class is resolved once by name and cached in dataObjectClass.
        DataObject dob = (DataObject) nodes[0].getCookie(dataObjectClass == null ? (dataObjectClass = AddTestModuleAction.classForName("org.openide.loaders.DataObject")) : dataObjectClass);
        if (dob == null) return; // Should not happen; maybe throw exception?
        if (dob instanceof AsmDataObject) {
            // Set the initial position of nextDD is this is first component being added.
            if ( ((AsmDataObject)dob).getComponents().length == 0) {
                // This is first component.
                nextDD = 0;
            }
            Vector v = new Vector();
            // ddFileType and ddFileNames are parallel arrays and must be read at the same index,
            // before nextDD advances.
            TestDataObject tdo = new TestDataObject(ddFileType[nextDD], ddFileNames[nextDD]);
            nextDD++;
            // Wraps the index so runs cycle 0, 1, 2, 0, ... over the three descriptors.
            if (nextDD == ddFileNames.length) nextDD = 0;
            // addModules takes a list, but this action always passes exactly one module.
            v.add(tdo);
            ((AsmDataObject)dob).addModules(v);
        } 
        // Otherwise shall we throw an exception? This should never happen.
    }

    /**
     * Assembly cookie that builds a test module from a descriptor resource in the default
     * repository.
     */
    public class TestDataObject implements AssembleeCookie {
        
        private int type;
        private String ddFile;
        private String name;
        
        public TestDataObject(int type, String ddFile) {
            this.ddFile = ddFile;
            this.type = type;
            this.name = ddFile;
            // Strips the extension before the directory, so "appasm/test/ejb_tst1.xml" gives
            // "appasm/test/ejb_tst1" and then "ejb_tst1".
            int i = name.lastIndexOf('.');
            if (i != -1) {
                name = name.substring(0, i);
            }
            i = name.lastIndexOf('/');
            if (i != -1) {
                name = name.substring(i+1);
            }
        }
        
        public void notifyEvent(AssembleeReference child, int eventId, AppServer server, J2eeAppStandardData app) {
            
        }
        
        public AssembleeReference[] requestToAssemble(DataObject assembler, DataObject cookieOwner, AppServer target) {
            try {
            // If the resource is not found, fo is null and the stream call below throws; the catch
            // reports it and returns null.
            FileObject fo = Repository.getDefault().findResource(ddFile);
            AssembleeReference []acs;
            AssembleeSetter as;
            switch (type) {
                case TEST_TYPE_EJBMODULE:
                    acs = new AssembleeReference[1];
                    acs[0] = new Assemblee.EjbAssemblee();
                    as = (AssembleeSetter)acs[0];
                    as.setDeploymentDescriptor(fo.getInputStream());
                    // The suffix is read from the shared static nextDD when assembly runs, not
                    // when this object was built.
                    as.setName("TestModule"+nextDD);
                    return acs;
                case TEST_TYPE_WEBAPP:
                    acs = new AssembleeReference[1];
                    acs[0] = new Assemblee.WebAppAssemblee();
                    as = (AssembleeSetter)acs[0];
                    as.setDeploymentDescriptor(fo.getInputStream());
                    as.setName("TestModule"+nextDD);
                    return acs;
                // TEST_TYPE_CLIENTAPP and any other type produce no module.
                default:
                    return null;
            }
            } catch (Exception e) {
                System.out.println("Test Exception "+e); // NOI18N
                e.printStackTrace();
                return null;
            }
        }
        
    }

    // Innerclass cache:
    static Class dataObjectClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the inline class caches
     * need no checked handling.
     */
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
