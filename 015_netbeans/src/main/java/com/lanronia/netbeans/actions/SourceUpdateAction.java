/*
 * Provides a NetBeans cookie action that pushes the classes of selected source files to
 * GDClassUpdater. It is enabled only when every selected node offers a SourceCookie and
 * ProjectController and GDProSupport report a live connection, project and workspace. On
 * invocation, performAction gathers top-level ClassElements through the two getClassElements
 * overloads, flattens them into one array and runs an incremental update on them.
 */
package com.lanronia.netbeans.actions;

import com.lanronia.integration.GDProSupport;
import com.lanronia.integration.Log;
import com.lanronia.netbeans.DescribeModule;
import com.lanronia.netbeans.GDClassUpdater;
import com.lanronia.netbeans.ProjectController;

import java.util.ArrayList;
import java.util.Vector;

import org.openide.cookies.SourceCookie;
import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.SourceElement;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CookieAction;

/**
 * This class is used for allowing updates only in the source module.
 */
public class SourceUpdateAction extends CookieAction {

    /**
     * Returned by cookieClasses, so the base class considers only nodes that offer a SourceCookie.
     */
    Class[] mListenTo = { org.openide.cookies.SourceCookie.class };

    public SourceUpdateAction() {
        Log.entry("Entering function SourceUpdateAction::SourceUpdateAction");
        Log.out("Entering function SourceUpdateAction::SourceUpdateAction");

        // The display name is stored as the "Name" property and read back by getName.
        this.putProperty("Name",DescribeModule.getString("Action.EditorUpdate.Title"));
    } // End of function SourceUpdateAction()

    protected Class[] cookieClasses() {
        return mListenTo;
    } // End of function cookieClasses()

    protected int mode() {
       Log.entry("Entering function SourceUpdateAction::mode");
       // MODE_ALL requires every activated node to offer the cookie, so a selection that mixes in
       // a non-source node disables the action.
       return CookieAction.MODE_ALL;
    } // End of function mode()

    public String getName() {
       Log.entry("Entering function SourceUpdateAction::getName");
       return (String)getProperty("Name");
    }

    public HelpCtx getHelpCtx() {
       Log.entry("Entering function SourceUpdateAction::getHelpCtx");
       return null;
    }

    protected boolean enable(Node[] activatedNodes) {
        Log.entry("Entering function SourceUpdateAction::enable");

        // The && chain short-circuits left to right, so the connection and project checks run only
        // after the cookie test passes; any false link disables the action.
        boolean retVal = super.enable(activatedNodes) &&
                ProjectController.isConnected() &&
                ProjectController.isProjectConnected() &&
                GDProSupport.getCurrentProject() != null &&
                GDProSupport.getCurrentWorkspace() != null;
        return retVal;
    } // End of function enable()

    protected void performAction(Node[] activatedNodes) {
       Log.entry("Entering function SourceUpdateAction::performAction");

       Log.out("No of active nodes are" + activatedNodes.length);

        // false requests top-level classes only, so inner classes never reach the updater.
        ClassElement[] elements = getClassElements(activatedNodes,false);
        GDClassUpdater updater = new GDClassUpdater(elements);

        // Incremental mode is set before update() is called.
        updater.setIncrementalRE(true);
        updater.update();
     }

     /**
      * Returns null only for a null array. An empty selection, or nodes without sources, yield an
      * empty array.
      */
     protected ClassElement [] getClassElements(Node[] sourceNodes,boolean getInner) {
        if (sourceNodes == null)
          return null;

        ArrayList elements = new ArrayList();

        ClassElement [] el = null;
        for (int i=0; i < sourceNodes.length; i++) {
            el = getClassElements(sourceNodes[i],getInner);
            // Null per-node results are skipped, not copied.
            if (el != null) {
              for (int j=0; j < el.length; j++)
                elements.add(el[j]);
            }

        }

        // For example, two nodes holding 2 and 1 classes give a 3-element array in selection
        // order.
        ClassElement [] coll = new ClassElement[elements.size()];
        elements.toArray(coll);
        return coll;
     }

    /**
     * A node without a SourceCookie yields an empty array rather than null.
     */
    protected ClassElement [] getClassElements(Node sourceNode,boolean getInner) {


        Log.out(" In getClassElements from the source node "
                        + sourceNode.toString());

        ClassElement [] retVal = null;

        final Class sourceCookieClass = SourceCookie.class;


        Vector tempList = new Vector();
        if (sourceNode != null){

            // getCookie returns null when the node does not provide the requested cookie type.
            SourceCookie cookie = (SourceCookie)sourceNode.getCookie(sourceCookieClass);

            if (cookie != null) {
                SourceElement source = cookie.getSource();
                ClassElement [] allClasses = null;
                // Inner classes are included only when requested.
                if (getInner)
                  allClasses = source.getAllClasses();
                else
                  allClasses = source.getClasses();

                for (int i = 0; i < allClasses.length; i++){
                    tempList.add(allClasses[i]);
                }
            }
            Log.out("No of classes in this node are " + tempList.size());
            // The Vector's contents are copied into a typed array with the same order.
            retVal = new ClassElement[tempList.size()];
            for (int index = 0; index < retVal.length; index++)
              retVal[index] = (ClassElement)tempList.get(index);
        }

        return retVal;
    } // End of function getClassElements()


    /**
     * The loop stops at the first node offering a ClassElement cookie. An empty array returns
     * false.
     */
    protected boolean hasClassElement(Node activatedNodes[]){
        Log.entry("Entering function SourceUpdateAction::hasClassElement");
        boolean retVal = false;
        Class classElementClass = ClassElement.class;

        for (int i=0; i < activatedNodes.length && !retVal; i++) {
            ClassElement clazz = (ClassElement)activatedNodes[i].getCookie(classElementClass);
            if (clazz != null) {
                retVal = true;
            }
        }

        return retVal;
    }

} // End of class SourceUpdateAction
