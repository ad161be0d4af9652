package solsanix.modelsamples;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;

/**
 * MyPreferencePage provides a single interface for the user to view
 * some preferences.  These values are global to the session and
 * therefore they are stored in the session via the
 * MyPreferencesModel class.
 */
public class MyPreferencesPage extends BasicViewBean {

    /**
     * This is one reference shared by every bound child, so all display fields read from and write
     * to the same session model.
     */
    private SimpleModelReference myPreferencesModel;

    // child declarations
    public static final String CHILD_UPDATE = "update";
    /**
     * Each child name equals its model field name, which keeps the page child, the model field and
     * the binding below in step.
     */
    public static final String CHILD_NAME = MyPreferencesModel.FIELD_NAME;
    public static final String CHILD_EMAIL_ADDRESS =
        MyPreferencesModel.FIELD_EMAIL_ADDRESS;
    public static final String CHILD_SCREEN_NAME =
        MyPreferencesModel.FIELD_SCREEN_NAME;
    public static final String CHILD_TIME_FORMAT =
        MyPreferencesModel.FIELD_TIME_FORMAT;
    public static final String CHILD_TIMEZONE =
        MyPreferencesModel.FIELD_TIMEZONE;

    /**
     * Creates the page with its default display URL.
     */
    public MyPreferencesPage() {
        // This must run before any child is created, because createChildReserved hands
        // myPreferencesModel to the display fields. If it ran later, they would get a null
        // reference.
        initComponents();
        setDefaultDisplayURL("/solsanix/modelsamples/MyPreferencesPage.jsp");

        /**
         * pre-register the children of this page.  See the method
         * for details.
         */
        registerChildren();
    }

    /**
     * The component initializer.
     */
    private void initComponents() {
        /**
         * create a reference to the MyPreferencesModel component.
         * This is a SimpleModelReference, which means it is not a
         * dataset
         */
        myPreferencesModel = new SimpleModelReference();

        /**
         * indicate which Model describes the underlying data
         */
        myPreferencesModel.setModelClassName("solsanix.modelsamples.MyPreferencesModel");
    }

    /**
     * This method handles the pre-registration of children for this
     * ViewBean
     */
    private void registerChildren() {

        /**
         * register each child.  All children are created via
         * createChildReserved().
         */
        registerChild(CHILD_UPDATE,
                      ((basicCommandFieldClass == null) 
                        ? (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass));

        // Name
        registerChild(CHILD_NAME, 
                     ((basicDisplayFieldClass == null )
                        ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));

        // Email Address
        registerChild(CHILD_EMAIL_ADDRESS, 
                     ((basicDisplayFieldClass == null )
                        ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));

        // Screen name
        registerChild(CHILD_SCREEN_NAME, 
                     ((basicDisplayFieldClass == null )
                        ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));

        // Time Format
        registerChild(CHILD_TIME_FORMAT, 
                     ((basicDisplayFieldClass == null )
                        ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));

        // Time zone 
        registerChild(CHILD_TIMEZONE, 
                     ((basicDisplayFieldClass == null )
                        ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass));
    }

    /**
     * Instantiate a view with the given name.  If a view is not
     * defined with the given label, pass it along to the superclass
     * for handling.
     *
     * @param name String name of the child to create.
     */
    protected View createChildReserved(String name) {
        // A null name throws NullPointerException here rather than reaching the superclass.
        if (name.equals(CHILD_UPDATE)) {
            // The update child is the only one not bound to the model. Its value is the button
            // label.
            BasicCommandField child = new BasicCommandField(this, CHILD_UPDATE);
            child.setValue("Update Session");
            return child;
        } 

        if (name.equals(CHILD_NAME)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_NAME);
            child.setModelReference(myPreferencesModel);
            /**
             * bind the child to the model field it reads from and
             * writes to
             */
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            // The read and write fields are the same, so a submitted value goes back into the
            // field it was shown from.
            modelFieldBinding.setReadFieldName(MyPreferencesModel.FIELD_NAME);
            modelFieldBinding.setWriteFieldName(MyPreferencesModel.FIELD_NAME);
            child.setModelFieldBinding(modelFieldBinding);
            return child;                            
        }  

        if (name.equals(CHILD_EMAIL_ADDRESS)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_EMAIL_ADDRESS);
            child.setModelReference(myPreferencesModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName(MyPreferencesModel.FIELD_EMAIL_ADDRESS);
            modelFieldBinding.setWriteFieldName(MyPreferencesModel.FIELD_EMAIL_ADDRESS);
            child.setModelFieldBinding(modelFieldBinding);
            return child;                            
        }  

        if (name.equals(CHILD_SCREEN_NAME)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_SCREEN_NAME);
            child.setModelReference(myPreferencesModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName(MyPreferencesModel.FIELD_SCREEN_NAME);
            modelFieldBinding.setWriteFieldName(MyPreferencesModel.FIELD_SCREEN_NAME);
            child.setModelFieldBinding(modelFieldBinding);
            return child;                            
        }  

        if (name.equals(CHILD_TIME_FORMAT)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_TIME_FORMAT);
            child.setModelReference(myPreferencesModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName(MyPreferencesModel.FIELD_TIME_FORMAT);
            modelFieldBinding.setWriteFieldName(MyPreferencesModel.FIELD_TIME_FORMAT);
            child.setModelFieldBinding(modelFieldBinding);
            return child;                            
        }  

        if (name.equals(CHILD_TIMEZONE)) {
            BasicDisplayField child = new BasicDisplayField(this, CHILD_TIMEZONE);
            child.setModelReference(myPreferencesModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName(MyPreferencesModel.FIELD_TIMEZONE);
            modelFieldBinding.setWriteFieldName(MyPreferencesModel.FIELD_TIMEZONE);
            child.setModelFieldBinding(modelFieldBinding);
            return child;                            
        }  

        /**
         * since there are no other views at this point, try
         * delegating to the superclass for handling
         */
        return super.createChildReserved(name);
    }


    // -------------------------------------------------------------
    // The following methods are convenience methods for accessing
    // existing child views.
    // -------------------------------------------------------------

    public BasicCommandField getUpdateChild() {
        // These casts hold only while the class registered in registerChildren matches the one
        // built in createChildReserved. A mismatch throws ClassCastException.
        return (BasicCommandField)getChild(CHILD_UPDATE);
    }

    public BasicDisplayField getNameChild() {
        return (BasicDisplayField)getChild(CHILD_NAME);
    }

    public BasicDisplayField getEmailAddressChild() {
        return (BasicDisplayField)getChild(CHILD_EMAIL_ADDRESS);
    }

    public BasicDisplayField getScreenNameChild() {
        return (BasicDisplayField)getChild(CHILD_SCREEN_NAME);
    }

    public BasicDisplayField getTimeFormatChild() {
        return (BasicDisplayField)getChild(CHILD_TIME_FORMAT);
    }

    public BasicDisplayField getTimezoneChild() {
        return (BasicDisplayField)getChild(CHILD_TIMEZONE);
    }

    /**
     * Handles the update command by redisplaying the parent page.
     */
    public void handleUpdateRequest(RequestInvocationEvent requestInvocationEvent)
        throws Exception {
        
        // forward the request to the parent view bean
        getParentViewBean().forwardTo(getRequestContext());
    }

    // cached child classes used when registering children
    static Class basicCommandFieldClass;
    /**
     * These are shared by all pages. The first registration loads the class and later ones reuse
     * the cached Class.
     */
    static Class basicDisplayFieldClass;

    /**
     * A failed lookup is turned into NoClassDefFoundError, an Error. Page construction aborts
     * instead of the caller having to handle a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
