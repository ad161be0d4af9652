package com.sun.tools.tuxedo.sf.ubb.utils;

import com.sun.tools.tuxedo.sf.ubb.api.UbbFile;
import com.sun.tools.tuxedo.sf.ubb.api.UbbKey;
import com.sun.tools.tuxedo.sf.ubb.api.UbbNode;
import com.sun.tools.tuxedo.sf.ubb.api.UbbParameter;
import com.sun.tools.tuxedo.sf.ubb.api.UbbResourcesSection;
import com.sun.tools.tuxedo.sf.ubb.api.UbbSection;
import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;

import org.openide.util.Exceptions;

/**
 * This class provides access to the package-private methods 
 * of the classes {@code UbbFile}, 
 * {@code UbbNode}, {@code UbbParameter} and 
 * {@code UbbSection} in the {@code .ubb} package.
 * It's an implementation of the accessor pattern.
 */
public abstract class UbbModelAccessor {

    /**
     * Private instance variable that is used for accessing the methods.
     */
    private static volatile UbbModelAccessor INSTANCE;

    /**
     * This method returns the used accessor object. It loads
     * the {@code UbbFile} class first to make sure the
     * accessor object is available.
     * 
     * @return  the used accessor object
     * 
     * @exception java.lang.IllegalStateException if
     *              the accessor has not been set yet.
     */
    public static UbbModelAccessor getInstance() {
        // Once the accessor is set, the volatile field is read without locking. The slower path
        // below runs only until the first registration.
        if (INSTANCE == null) {
            // make sure the accessor field is initialized
            try {
                // Class.forName with a single argument runs UbbFile's static initializer, which is
                // expected to call setInstance. Referencing UbbFile.class alone would not
                // initialize the class.
                Class.forName(UbbFile.class.getName());
            } catch (ClassNotFoundException ex) {
                // A missing class is only logged here. The null check that follows then reports it
                // as IllegalStateException.
                Exceptions.printStackTrace(ex);
            }
            if (INSTANCE == null) {
                /*
                 * If the accessor is still not set, an unexpected
                 * illegal state has occurred in the structure of the
                 * software.
                 */
                throw new IllegalStateException("Accessor not set");
            }
        }
        return INSTANCE;
    }

    /**
     * This method sets the used accessor object. It's called
     * exactly once when the UBB file model classes are 
     * initialized first.
     * 
     * @param   instance
     *          the used accessor object.
     * 
     * @exception java.lang.IllegalArgumentException if
     *              the <code>instance</code> parameter is
     *              {@code null}.
     * @exception java.lang.IllegalStateException if
     *              this method has been called more than once.
     */
    public static void setInstance(UbbModelAccessor instance) {
        // Null is rejected before the duplicate check, so passing null never counts as the single
        // registration.
        if (instance == null) {
            throw new IllegalArgumentException();

        } else if (INSTANCE != null) {
            // the accessor may only be set once
            throw new IllegalStateException("Accessor already set");
        }
        // After this assignment INSTANCE never changes, because every later call throws.
        INSTANCE = instance;
    }

    /**
     * This method creates the model of a UBB file.
     * 
     * @param   dataObject
     *          the data object that is to be converted into a UBB
     *          file model.
     * 
     * @return  the model of the specified data object.
     */
    public abstract UbbFile createModel(UbbDataObject dataObject);

    /**
     * This method notifies that the specified model has been
     * modified.
     * 
     * @param   model
     *          the model that has been modified.
     */
    public abstract void notifyModified(UbbFile model);

    /**
     * This method notifies the specified data object that its
     * data has been saved.
     * 
     * @param   dataObject
     *          the data object that has been saved.
     */
    public abstract void notifyUnmodified(UbbDataObject dataObject);

    /**
     * This method creates a UBB section that can be added
     * to a file model.
     * 
     * @param   kind
     *          the kind of the section that is to be created.
     * @param   name
     *          the name of the section that is to be created.
     * @param   index
     *          the position of the new section.
     * 
     * @return  the new section that has been created.
     */
    public abstract UbbSection createSection(UbbSection.Kind kind, CharSequence name, int index);

    /**
     * This method creates a parameter that can be added
     * to a node.
     * 
     * @param   node
     *          the node in which the new parameter is to be inserted.
     * @param   key
     *          the key that identifies the new parameter value.
     * @param   value
     *          the value of the new parameter.
     * @param   comment
     *          the comment of the new parameter.
     * @param   index
     *          the position of the new parameter.
     * 
     * @return  the new parameter that has been created.
     */
    public abstract UbbParameter addParameter(UbbNode node, UbbKey key, Object value, CharSequence comment, int index);
    
    /**
     * This method creates a parameter that can be added
     * to a section.
     * 
     * @param   section
     *          the section in which the new parameter is to be inserted.
     * @param   key
     *          the key that identifies the new parameter value.
     * @param   value
     *          the value of the new parameter.
     * @param   comment
     *          the comment of the new parameter.
     * @param   index
     *          the position of the new parameter.
     * 
     * @return  the new parameter that has been created.
     */
    public abstract UbbParameter addParameter(UbbResourcesSection section, UbbKey key, Object value, CharSequence comment, int index);
    
    /**
     * This method creates a node that can be added
     * to a section.
     * 
     * @param   section
     *          the section in which the new node is to be inserted.
     * @param   name
     *          the name that identifies the new node.
     * @param   comment
     *          the comment of the new node.
     * @param   index
     *          the position of the new node.
     * 
     * @return  the new node that has been created.
     */
    public abstract UbbNode addNode(UbbSection section,  CharSequence name, CharSequence comment, int index);
}
