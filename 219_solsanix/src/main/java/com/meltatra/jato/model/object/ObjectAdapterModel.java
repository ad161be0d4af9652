/*
 * Resolves the fields of rows over the objects a request attribute factory supplies, walking key
 * paths step by step through bean properties and current elements. Each dataset's cursor lives in
 * the locations map under the dataset's name. Resolve consults those cursors at every "[]" step,
 * so moving a cursor changes what every later read or write reaches. setCurrentDatasetName picks
 * which dataset the cursor methods move.
 */
package com.meltatra.jato.model.object;

import com.meltatra.jato.model.BeanAdapterModel;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.FieldDescriptor;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldGroup;
import com.meltatra.jato.model.ValidationException;
import com.meltatra.jato.model.object.factory.RequestAttributeFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows over the objects a factory gives, a field a key path such as "/[]/contacts[]/city":
 * "[]" steps into the current element of a dataset, other steps read bean properties. Each
 * dataset ("/" for the factory's objects, "/[]/contacts" for the contacts of the current one)
 * keeps a cursor of its own; the cursor methods work on the current dataset. A field with no
 * descriptor is read as a key path itself.
 */
public class ObjectAdapterModel implements DatasetModel {

    private String objectTypeName;
    private boolean objectArray;
    private RequestAttributeFactory objectFactory;
    private ModelFieldGroup fieldGroup = new ModelFieldGroup();
    private Operations operations;
    private String currentDatasetName = "/";
    /**
     * Cursor positions and offsets, by dataset name; an absent entry counts as 0. A nested dataset
     * such as "/[]/contacts" has one entry, shared by whichever parent element is current.
     */
    private final Map<String, Integer> locations = new HashMap<String, Integer>();
    private final Map<String, Integer> offsets = new HashMap<String, Integer>();

    public void setObjectTypeName(String objectTypeName) {
        this.objectTypeName = objectTypeName;
    }

    public void setObjectArray(boolean objectArray) {
        this.objectArray = objectArray;
    }

    public RequestAttributeFactory getObjectFactory() {
        return objectFactory;
    }

    public void setObjectFactory(RequestAttributeFactory objectFactory) {
        this.objectFactory = objectFactory;
    }

    public void setFieldGroup(ModelFieldGroup fieldGroup) {
        this.fieldGroup = fieldGroup;
    }

    public void setOperations(Operations operations) {
        this.operations = operations;
    }

    public void setCurrentDatasetName(String name) {
        currentDatasetName = name;
    }

    private int location(String dataset) {
        Integer location = locations.get(dataset);
        return location == null ? 0 : location.intValue();
    }

    /** The elements of a dataset: the factory's objects for "/", else a property of the current element. */
    private Object[] elements(String dataset) {
        // An empty name counts as the root too. Without the array flag, the factory's object is a
        // single row, and a null object gives no rows.
        if (dataset.equals("/") || dataset.length() == 0) {
            Object objects = objectFactory.getObject();
            return objectArray ? BeanAdapterModel.asArray(objects)
                    : (objects == null ? new Object[0] : new Object[] {objects});
        }
        // For "/[]/contacts", the owner is what "/[]" resolves to (the current root element), and
        // its contacts property gives the rows.
        int slash = dataset.lastIndexOf('/');
        Object owner = resolve(dataset.substring(0, slash));
        return BeanAdapterModel.asArray(BeanAdapterModel.readProperty(owner, dataset.substring(slash + 1)));
    }

    /** The object a key path reaches, or null where a step reaches nothing. */
    private Object resolve(String path) {
        Object target = null;
        String dataset = "";
        // Tracing "/[]/contacts[]/city": the leading empty step is skipped, and "[]" takes the
        // current element of "/". Then "contacts[]" reads contacts and takes the element at the
        // cursor of "/[]/contacts", and "city" reads that element's property. The dataset string
        // grows alongside, so each "[]" step finds its cursor under the same name the cursor
        // methods use.
        for (String step : path.split("/")) {
            if (step.length() == 0) {
                continue;
            }
            boolean element = step.endsWith("[]");
            String property = element ? step.substring(0, step.length() - 2) : step;
            if (property.length() > 0) {
                target = BeanAdapterModel.readProperty(target, property);
                dataset = dataset + "/" + property;
            }
            if (element) {
                String name = dataset.length() == 0 ? "/" : dataset;
                Object[] elements = elements(name);
                int location = location(name);
                // A cursor before the first row (-1) or past the last one gives null, which ends
                // the walk.
                target = location >= 0 && location < elements.length ? elements[location] : null;
                dataset = dataset + "/[]";
            }
            if (target == null) {
                return null;
            }
        }
        return target;
    }

    private String keyPath(String name) {
        FieldDescriptor descriptor = fieldGroup.getFieldDescriptor(name);
        return descriptor instanceof KeyPathFieldDescriptor ? ((KeyPathFieldDescriptor) descriptor).getKeyPath() : name;
    }

    public Object getValue(String name) {
        return resolve(keyPath(name));
    }

    public void setValue(String name, Object value) throws ValidationException {
        String path = keyPath(name);
        // The last step names the property to write, and the rest of the path must resolve to its
        // owner; for example, "/[]/name" writes name on the current root element.
        int slash = path.lastIndexOf('/');
        BeanAdapterModel.writeProperty(resolve(path.substring(0, slash)), path.substring(slash + 1), value);
    }

    public int getLocation() {
        return location(currentDatasetName);
    }

    public void setLocation(int location) throws ModelControlException {
        // -1 is accepted as the position before the first row; with 3 rows, 3 is refused with the
        // message "outside 0..2".
        if (location < -1 || location >= getSize()) {
            throw new ModelControlException("Location " + location + " is outside 0.." + (getSize() - 1));
        }
        locations.put(currentDatasetName, Integer.valueOf(location));
    }

    public int getLocationOffset() {
        Integer offset = offsets.get(currentDatasetName);
        return offset == null ? 0 : offset.intValue();
    }

    public void setLocationOffset(int offset) {
        offsets.put(currentDatasetName, Integer.valueOf(offset));
    }

    public int getSize() {
        return elements(currentDatasetName).length;
    }

    public void setSize(int size) throws ModelControlException {
        throw new ModelControlException("The objects of an object adapter model can't be resized");
    }

    public void beforeFirst() {
        locations.put(currentDatasetName, Integer.valueOf(-1));
    }

    public boolean first() {
        // Sets 0 even when there are no rows; the result tells whether that row exists.
        locations.put(currentDatasetName, Integer.valueOf(0));
        return getSize() > 0;
    }

    public boolean next() {
        int size = getSize();
        // Clamps at the size, so with 3 rows, next from 2 stores 3 and returns false, and further
        // calls stay at 3.
        int location = Math.min(getLocation() + 1, size);
        locations.put(currentDatasetName, Integer.valueOf(location));
        return location < size;
    }

    public boolean previous() {
        // Clamps at -1, the position before the first row.
        int location = Math.max(getLocation() - 1, -1);
        locations.put(currentDatasetName, Integer.valueOf(location));
        return location >= 0;
    }

    public boolean last() {
        int size = getSize();
        // With no rows this stores -1 and returns false.
        locations.put(currentDatasetName, Integer.valueOf(size - 1));
        return size > 0;
    }
}
