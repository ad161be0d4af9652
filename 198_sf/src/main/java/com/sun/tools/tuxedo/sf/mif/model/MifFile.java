/*
 * Holds the tree of a MIF file (services, their parameters, nested parameters, and key=value
 * properties) and writes that tree back as text. parse runs MifParser over the file text and swaps
 * the new services into the list under modelLock. updateSource(StringBuilder) walks the tree and
 * writes each service with its properties first and then its parameters, putting nested parameters
 * in parentheses with one more tab. Nodes are inner classes bound to the enclosing model and share
 * its modelLock. A parameter or property joins its parent's list when it is constructed, but a
 * service joins the file only through addService.
 */
package com.sun.tools.tuxedo.sf.mif.model;

import com.sun.tools.tuxedo.sf.common.ModelBase;
import com.sun.tools.tuxedo.sf.common.SfLogger;
import com.sun.tools.tuxedo.sf.mif.lexer.MifTokenId;
import com.sun.tools.tuxedo.sf.mif.loaders.MifDataObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

public class MifFile extends ModelBase {

    /**
     * Buffer type names. getText is the constant's own name, so fromString matches exact,
     * case-sensitive names and returns null for any other text or for null; for example "fml32"
     * gives null.
     */
    public enum MifType implements ModelBase.Type {
        FML, FML32, VIEW, VIEW32, STRING, CARRAY, XML, X_OCTET, X_COMMON, X_C_TYPE, MBSTRING;
        public String getText() {
            return name();
        }

        public static MifType fromString(String text) {
            for (MifType type : MifType.values()) {
                if (type.getText().equals(text)) {
                    return type;
                }
            }
            return null;
        }
    }

    public abstract class MifNode extends ModelBase.ModelNode {

        private final MifParent parent;

        private final MifTokenId key;

        /**
         * For services and parameters this holds the name as a String, and getName casts it back.
         * For properties it is the value, which writeProperty prints with toString and trim.
         */
        private Object value;

        /**
         * Comment and blank-line text found above this node in the file, empty by default;
         * writeCommentsBefore emits it ahead of the node's own line.
         */
        private CharSequence commentsBefore = "";

        protected MifNode(MifParent parent, MifTokenId key, Object value) {
            super();
            // Only keys whose secondary category is parameterKey or serviceKey are accepted. The
            // null test comes first so that the equals calls below never run on null, and a
            // rejected key throws before any field is set.
            if (key.secondaryCategory() == null) {
                throw new IllegalArgumentException("Illegal token type for key: " + key);
            }
            if (!key.secondaryCategory().equals("parameterKey")
                    && !key.secondaryCategory().equals("serviceKey")) {
                throw new IllegalArgumentException("Illegal token type for key: " + key);
            }
            this.parent = parent;
            this.key = key;
            this.value = value;
        }

        public MifParent getParent() {
            return parent;
        }

        public MifTokenId getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }

        public abstract String getName();

        @Override
        public MifFile getModel() {
            return MifFile.this;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + ' ' + getName();
        }

        /**
         * The compare-and-assign happens under modelLock. updateSource runs after the lock is
         * released and only when differ reports a change, so setting an equal value leaves the
         * source untouched.
         */
        protected void setValue(Object value) {
            boolean updated = false;
            synchronized (modelLock) {
                if (differ(this.value, value)) {
                    this.value = value;
                    updated = true;
                }
            }
            if (updated) {
                updateSource();
            }
        }

        /**
         * No locking and no updateSource call; the parser uses this while it builds the tree.
         */
        void setComentsBeforeImpl(CharSequence comments) {
            this.commentsBefore = comments;
        }

        public CharSequence getCommentsBefore() {
            return commentsBefore;
        }
    }

    /**
     * Node that can own child parameters and properties, kept in two separate lists guarded by
     * modelLock.
     */
    public abstract class MifParent extends MifNode {

        public MifParent(MifParent parent, MifTokenId key, Object value) {
            super(parent, key, value);
        }

        private final List<MifParameter> parameters = new ArrayList<MifParameter>();

        private final List<MifProperty> properties = new ArrayList<MifProperty>();

        /**
         * Returns a read-only view of the live list, not a copy, so later additions show through
         * it. The lock covers only the creation of the view.
         */
        public List<MifParameter> getParameters() {
            synchronized (modelLock) {
                return Collections.unmodifiableList(parameters);
            }
        }

        /**
         * Linear search by name with equals. When names repeat the first match wins, and null is
         * returned when none matches.
         */
        public MifParameter getParameter(String name) {
            synchronized (modelLock) {
                for (MifParameter p : parameters) {
                    if (p.getName().equals(name)) {
                        return p;
                    }
                }
            }
            return null;
        }

        protected void addParameterImpl(MifParameter parameter) {
            synchronized (modelLock) {
                parameters.add(parameter);
            }

        }

        /**
         * Unlike setValue, this calls updateSource while modelLock is still held, and it does so
         * even when the parameter was not in the list.
         */
        public void removeParameter(MifParameter parameter) {
            synchronized (modelLock) {
                parameters.remove(parameter);
                updateSource();
            }
        }

        /**
         * Matches on identity of the token id, returning the first property with that key or null.
         */
        public MifProperty getProperty(MifTokenId tokenID) {
            synchronized (modelLock) {
                for (MifProperty p : properties) {
                    if (p.getKey() == tokenID) {
                        return p;
                    }
                }
            }
            return null;
        }

        public List<MifProperty> getProperties() {
            synchronized (modelLock) {
                return Collections.unmodifiableList(properties);
            }
        }

        protected void addPropertyImpl(MifProperty property) {
            synchronized (modelLock) {
                properties.add(property);
            }
        }

        public void removeProperty(MifProperty property) {
            synchronized (modelLock) {
                properties.remove(property);
                updateSource();
            }
        }
    }

    /**
     * Top-level node with a null parent, keyed by SERVICE, with its name as the value.
     * Constructing one does not add it to the file's service list.
     */
    public class MifService extends MifParent {

        public MifService(String name) {
            super(null, MifTokenId.SERVICE, name);
        }

        @Override
        public String getName() {
            return (String) getValue();
        }

        /**
         * A null newName throws NullPointerException here; an unchanged name skips setValue
         * entirely.
         */
        public void setName(String newName) {
            if (!newName.equals(getName())) {
                setValue(newName);
            }
        }
    }

    public class MifParameter extends MifParent {

        /**
         * The parameter registers itself in the parent's parameter list as soon as it is built, so
         * every constructed parameter is already in the tree. A null parent throws
         * NullPointerException.
         */
        public MifParameter(MifParent parent, String name) {
            super(parent, MifTokenId.PARAM, name);
            parent.addParameterImpl(this);
        }

        @Override
        public String getName() {
            return (String) getValue();
        }

        public void setName(String newName) {
            if (!newName.equals(getName())) {
                setValue(newName);
            }
        }
    }

    public class MifProperty extends MifNode {

        /**
         * The property adds itself to the parent's property list on construction. Its name is the
         * key's fixed text.
         */
        public MifProperty(MifParent parent, MifTokenId key, Object value) {
            super(parent, key, value);
            parent.addPropertyImpl(this);
        }

        @Override
        public String getName() {
            return getKey().fixedText();
        }

        /**
         * Overridden only to make value changes public for properties; the change detection and
         * updateSource come from MifNode.setValue.
         */
        @Override
        public void setValue(Object value) {
            super.setValue(value);
        }
    }

    /**
     * Top-level services in file order. parse replaces the whole list and updateSource reads it,
     * both under modelLock.
     */
    private final List<MifService> services = new ArrayList<MifService>();

    public MifFile(MifDataObject dataObject) {
        super(dataObject);
    }

    public static MifFile get(FileObject fo) throws IOException {
        DataObject dao = DataObject.find(fo);
        return get(dao);
    }

    /**
     * Returns the model owned by a MIF data object after checkUpToDate, which may throw
     * IOException. Any other data object, including null, yields null.
     */
    public static MifFile get(DataObject dao) throws IOException {
        if (dao instanceof MifDataObject) {
            MifFile model = ((MifDataObject) dao).getModel();
            model.checkUpToDate();
            return model;
        }
        return null;
    }

    public List<MifService> getServices() {
        synchronized (modelLock) {
            return Collections.unmodifiableList(services);
        }
    }

    /**
     * The service is not added here; it is written out only after it is passed to addService.
     */
    public MifService createService(CharSequence name) {
        return new MifService(name.toString());
    }

    /**
     * The constructor attaches the parameter to parent, then the source is regenerated.
     * addParameter below does the same without updateSource, and the parser calls that one.
     */
    public MifParameter createParameter(MifParent parent, CharSequence name) {
        final MifParameter newParam = new MifParameter(parent, name.toString());
        updateSource();
        return newParam;
    }

    MifParameter addParameter(MifParent parent, CharSequence name) {
        return new MifParameter(parent, name.toString());
    }

    /**
     * Attaches the property to parent but, unlike createParameter, does not call updateSource.
     */
    public MifProperty createProperty(MifParent parent, MifTokenId key, Object value) {
        return new MifProperty(parent, key, value);
    }

    public void addService(MifService mifService) {
        synchronized (modelLock) {
            services.add(mifService);
        }
        updateSource();
    }

    public void removeService(MifService mifService) {
        synchronized (modelLock) {
            services.remove(mifService);
        }
        updateSource();
    }

    @Override
    protected void parse() throws IOException {
        final long time = System.currentTimeMillis();
        FileObject fo = getDataObject().getPrimaryFile();
        final MifParser parser = new MifParser(getText(), fo.getPath(), this);
        parser.parse();
        List<MifService> newServices = parser.getServices();
        if (SfLogger.LOGGER.isLoggable(Level.FINEST)) {
            SfLogger.LOGGER.log(Level.FINEST, "Parsing {0} took {1} ms",
                    new Object[]{getDataObject().getPrimaryFile().getNameExt(), System.currentTimeMillis() - time});
        }
        synchronized (modelLock) {
            services.clear();
            services.addAll(newServices);
        }
    }

    @Override
    protected void updateSource(StringBuilder sb) {
        synchronized (modelLock) {
            for (final MifService service : services) {
                writeService(service, sb);
            }
        }
    }

    /**
     * A service is written as its comments, the SERVICE key text, "=", the name, then all its
     * properties and all its parameters at no indent.
     */
    private void writeService(MifService service, StringBuilder sb) {
        writeCommentsBefore(service, sb);
        sb.append(MifTokenId.SERVICE.fixedText()).append('=').append(service.getName()).append('\n');
        for (final MifProperty property : service.getProperties()) {
            writeProperty(property, sb, "");
        }
        for (final MifParameter parameter : service.getParameters()) {
            writeParameter(parameter, sb, "");
        }

    }

    /**
     * Properties share the parameter's indent; only child parameters go one tab deeper, inside "("
     * and ")" lines at the parent's indent. For example, parameter P with property TYPE and child
     * Q at indent "" gives the P line, its TYPE line, "(", Q's line and properties each prefixed
     * with a tab, then ")".
     */
    private void writeParameter(final MifParameter param, final StringBuilder sb, final String indent) {
        writeCommentsBefore(param, sb);
        sb.append(indent).append(MifTokenId.PARAM.fixedText()).append('=').append(param.getName()).append('\n');
        for (final MifProperty property : param.getProperties()) {
            writeProperty(property, sb, indent);
        }
        final List<MifParameter> params = param.getParameters();
        if (!params.isEmpty()) {
            sb.append(indent).append("(\n");
            for (final MifParameter parameter : params) {
                writeParameter(parameter, sb, indent + "\t");
            }
            sb.append(indent).append(")\n");
        }
    }

    private void writeProperty(final MifProperty property, final StringBuilder sb, final String indent) {
        // The value's toString is trimmed, so leading and trailing spaces are dropped on output; a
        // null value throws NullPointerException.
        sb.append(indent).append(property.getKey().fixedText()).append('=').append(property.getValue().toString().trim()).append('\n');
    }

    private void writeCommentsBefore(final MifNode node, final StringBuilder sb) {
        final CharSequence comments = node.getCommentsBefore();
        sb.append(comments);
        // A newline is added only when the comment text is non-empty and does not already end with
        // one. For example, "#a" becomes "#a\n", while "#a\n" stays as it is.
        if (comments != null && comments.length() > 0 && comments.charAt(comments.length() - 1) != '\n') {
            sb.append('\n');
        }
    }

    /**
     * Keys every parameter is expected to carry: TYPE and ACCESS. A new array is built on each
     * call.
     */
    public static MifTokenId[] getParameterMandatoryProperyKeys() {
        return new MifTokenId[]{MifTokenId.TYPE, MifTokenId.ACCESS};
    }

    /**
     * Keys every service is expected to carry: SERVICETYPE, INBUF, OUTBUF and EXPORT, in a fresh
     * array each call.
     */
    public static MifTokenId[] getServiceMandatoryProperyKeys() {
        return new MifTokenId[]{MifTokenId.SERVICETYPE, MifTokenId.INBUF, MifTokenId.OUTBUF, MifTokenId.EXPORT};
    }

}
