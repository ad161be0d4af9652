// Stand-in of the IDE host's API: a .instance file that stands for an object: its class is the "instanceClass"
// attribute or the file's name with '-' for '.', and an "instanceCreate" attribute gives the object itself.
package org.openide.loaders;

import java.io.IOException;
import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.util.SharedClassObject;

public class InstanceDataObject extends MultiDataObject implements InstanceCookie.Of {

    private static final String EXT = "instance";
    private transient Object instance;

    public InstanceDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException {
        super(pf, loader);
    }

    /** Makes name.instance (or the class name with '-' for '.') in the folder for the class. */
    public static InstanceDataObject create(DataFolder folder, String name, Class<?> cls) throws IOException {
        return create(folder, name, cls.getName());
    }

    public static InstanceDataObject create(DataFolder folder, String name, String className) throws IOException {
        String n = name == null ? className.replace('.', '-') : name;
        FileObject fo = folder.getPrimaryFile().getFileObject(n, EXT);
        if (fo == null) {
            fo = folder.getPrimaryFile().createData(n, EXT);
        }
        if (name != null) {
            fo.setAttribute("instanceClass", className);
        }
        return (InstanceDataObject) DataObject.find(fo);
    }

    public static boolean remove(DataFolder folder, String name, String className) {
        FileObject fo = folder.getPrimaryFile().getFileObject(name == null ? className.replace('.', '-') : name, EXT);
        if (fo == null) {
            return false;
        }
        try {
            DataObject.find(fo).delete();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public String instanceName() {
        Object c = getPrimaryFile().getAttribute("instanceClass");
        return c instanceof String ? (String) c : getPrimaryFile().getName().replace('-', '.');
    }

    @Override
    public Class<?> instanceClass() throws IOException, ClassNotFoundException {
        Object made = getPrimaryFile().getAttribute("instanceCreate");
        if (made != null && getPrimaryFile().getAttribute("instanceClass") == null) {
            return made.getClass();
        }
        ClassLoader l = Thread.currentThread().getContextClassLoader();
        return Class.forName(instanceName(), false, l == null ? getClass().getClassLoader() : l);
    }

    /**
     * The stub always loads the class to answer, while the IDE's InstanceDataObject first checks
     * the file's "instanceOf" attribute and can answer without loading the class.
     */
    @Override
    public boolean instanceOf(Class<?> type) {
        try {
            return type.isAssignableFrom(instanceClass());
        } catch (IOException | ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized Object instanceCreate() throws IOException, ClassNotFoundException {
        if (instance == null) {
            instance = getPrimaryFile().getAttribute("instanceCreate");
        }
        if (instance == null) {
            Class<?> c = instanceClass();
            if (SharedClassObject.class.isAssignableFrom(c)) {
                instance = SharedClassObject.findObject((Class<? extends SharedClassObject>) c, true);
            } else {
                try {
                    java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    instance = ctor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IOException("Cannot make " + c.getName(), e);
                }
            }
        }
        return instance;
    }
}
