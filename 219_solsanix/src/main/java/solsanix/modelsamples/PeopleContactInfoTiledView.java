/*
 * Defines a tiled view whose children are nine display fields, one per contact attribute, all
 * bound to a single model reference. The constructor creates that reference, makes it both the
 * primary and the only auto-retrieving model, sets the tile limit, and registers each child name
 * with the display-field class. When a child is requested by name, createChildReserved builds a
 * BasicDisplayField tied to the shared reference. Its binding reads and writes the model field of
 * the same name. The typed getters fetch those children by name and cast them back.
 */
package solsanix.modelsamples;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;

public class PeopleContactInfoTiledView extends BasicTiledView {
    /**
     * Single reference shared by every child field and by the view's own model settings; it is
     * null until initComponents runs.
     */
    private SimpleModelReference peopleContactInfoModel;
    /**
     * Each CHILD_ value matches a literal used in registerChildren, createChildReserved and the
     * getters, which spell the names out rather than using these constants, so renaming a child
     * means changing all of them together.
     */
    public static final String CHILD_FIRST_NAME = "firstName";
    public static final String CHILD_LAST_NAME = "lastName";
    public static final String CHILD_APPARTMENT_NUMBER = "appartmentNumber";
    public static final String CHILD_PO_BOX = "poBox";
    public static final String CHILD_NUMBER = "number";
    public static final String CHILD_STREET = "street";
    public static final String CHILD_CITY = "city";
    public static final String CHILD_STATE = "state";
    public static final String CHILD_POSTAL_CODE = "postalCode";

    /**
     * Order matters: the model reference must exist before it is handed to the primary and
     * auto-retrieving settings, since both would otherwise receive null, and children are
     * registered last.
     */
    public PeopleContactInfoTiledView(View parent, String name) {
        super(parent, name);

        // create the model reference
        initComponents();

        // primary and auto retrieving model settings
        setPrimaryModelReference(peopleContactInfoModel);
        // The array holds the same instance as the primary reference, so one model object serves
        // both roles.
        setAutoRetrievingModels(new SimpleModelReference[] {
            peopleContactInfoModel
        });

        // tiling settings
        setMaxDisplayTiles(3);

        // register children in children map
        registerChildren();
    }

    /**
     * Called once from the constructor, before any use of peopleContactInfoModel.
     */
    private void initComponents() {

        // create model
        peopleContactInfoModel = new SimpleModelReference();
        // Only the model's class name is stored, as a string, so renaming or moving that class is
        // not caught by the compiler.
        peopleContactInfoModel.setModelClassName("solsanix.modelsamples.PeopleContactInfoModel");
    }

    /**
     * Each name registered here has a matching branch in createChildReserved; the ternary loads
     * the BasicDisplayField class on the first call, caches it in basicDisplayFieldClass, and
     * reuses the cached Class for the other eight registrations.
     */
    private void registerChildren() {
        registerChild("firstName", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild("lastName", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild("appartmentNumber", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild("poBox", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild("number", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild("street", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild("city", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild("state", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
        registerChild("postalCode", basicDisplayFieldClass == null ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
    }

    /**
     * Builds a child on request; name must be non-null because equals is called on it. Every
     * listed branch follows one pattern, so adding a field means one new branch, one registerChild
     * call, one constant and one getter.
     */
    protected View createChildReserved(String name) {
        if (name.equals("firstName")) {
            BasicDisplayField child = new BasicDisplayField(this, "firstName");
            child.setModelReference(peopleContactInfoModel);
            // Read and write names are the same, so a displayed value and any value written back
            // use one model field; for example the firstName child reads and writes model field
            // firstName.
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("firstName");
            modelFieldBinding.setWriteFieldName("firstName");
            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else if (name.equals("lastName")) {
            BasicDisplayField child = new BasicDisplayField(this, "lastName");
            child.setModelReference(peopleContactInfoModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("lastName");
            modelFieldBinding.setWriteFieldName("lastName");
            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else if (name.equals("appartmentNumber")) {
            BasicDisplayField child = new BasicDisplayField(this, "appartmentNumber");
            child.setModelReference(peopleContactInfoModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("appartmentNumber");
            modelFieldBinding.setWriteFieldName("appartmentNumber");
            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else if (name.equals("poBox")) {
            BasicDisplayField child = new BasicDisplayField(this, "poBox");
            child.setModelReference(peopleContactInfoModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("poBox");
            modelFieldBinding.setWriteFieldName("poBox");
            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else if (name.equals("number")) {
            BasicDisplayField child = new BasicDisplayField(this, "number");
            child.setModelReference(peopleContactInfoModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("number");
            modelFieldBinding.setWriteFieldName("number");
            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else if (name.equals("street")) {
            BasicDisplayField child = new BasicDisplayField(this, "street");
            child.setModelReference(peopleContactInfoModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("street");
            modelFieldBinding.setWriteFieldName("street");
            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else if (name.equals("city")) {
            BasicDisplayField child = new BasicDisplayField(this, "city");
            child.setModelReference(peopleContactInfoModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("city");
            modelFieldBinding.setWriteFieldName("city");
            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else if (name.equals("state")) {
            BasicDisplayField child = new BasicDisplayField(this, "state");
            child.setModelReference(peopleContactInfoModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("state");
            modelFieldBinding.setWriteFieldName("state");
            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else if (name.equals("postalCode")) {
            BasicDisplayField child = new BasicDisplayField(this, "postalCode");
            child.setModelReference(peopleContactInfoModel);
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
            modelFieldBinding.setReadFieldName("postalCode");
            modelFieldBinding.setWriteFieldName("postalCode");
            child.setModelFieldBinding(modelFieldBinding);
            return child;
        } else {
            // Names not handled above are left to the superclass.
            return super.createChildReserved(name);
        }
    }

    /**
     * Return CHILD_FIRST_NAME child.
     */
    public BasicDisplayField getFirstNameChild() {
        // getChild returns a View, and this cast matches the BasicDisplayField type built for this
        // name in createChildReserved.
        return (BasicDisplayField)getChild("firstName");
    }

    /**
     * Return CHILD_LAST_NAME child.
     */
    public BasicDisplayField getLastNameChild() {
        return (BasicDisplayField)getChild("lastName");
    }

    /**
     * Return CHILD_APPARTMENT_NUMBER child.
     */
    public BasicDisplayField getAppartmentNumberChild() {
        return (BasicDisplayField)getChild("appartmentNumber");
    }

    /**
     * Return CHILD_PO_BOX child.
     */
    public BasicDisplayField getPoBoxChild() {
        return (BasicDisplayField)getChild("poBox");
    }

    /**
     * Return CHILD_NUMBER child.
     */
    public BasicDisplayField getNumberChild() {
        return (BasicDisplayField)getChild("number");
    }

    /**
     * Return CHILD_STREET child.
     */
    public BasicDisplayField getStreetChild() {
        return (BasicDisplayField)getChild("street");
    }

    /**
     * Return CHILD_CITY child.
     */
    public BasicDisplayField getCityChild() {
        return (BasicDisplayField)getChild("city");
    }

    /**
     * Return CHILD_STATE child.
     */
    public BasicDisplayField getStateChild() {
        return (BasicDisplayField)getChild("state");
    }

    /**
     * Return CHILD_POSTAL_CODE child.
     */
    public BasicDisplayField getPostalCodeChild() {
        return (BasicDisplayField)getChild("postalCode");
    }

    /**
     * Lazily filled cache of the display-field Class, shared by all instances; it stays null until
     * registerChildren first runs.
     */
    static Class basicDisplayFieldClass;

    /**
     * Wraps Class.forName and turns the checked ClassNotFoundException into NoClassDefFoundError,
     * an unchecked Error that keeps the original message, so the registerChild expressions need no
     * try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
