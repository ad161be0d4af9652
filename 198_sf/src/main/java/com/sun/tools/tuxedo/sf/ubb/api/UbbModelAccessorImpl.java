/*
 * Creates the document model for a UBB data object and passes modified and unmodified notices on
 * to it. It also builds sections and forwards node and parameter creation to the package-private
 * methods of the model classes. Those methods take an explicit start offset and, unlike the public
 * three-argument addParameter, do not run checkBeforeWriting or updateSource.
 */
package com.sun.tools.tuxedo.sf.ubb.api;

import com.sun.tools.tuxedo.sf.ubb.loaders.UbbDataObject;
import com.sun.tools.tuxedo.sf.ubb.utils.UbbModelAccessor;

class UbbModelAccessorImpl extends UbbModelAccessor {

    @Override
    public UbbFile createModel(final UbbDataObject dataObject) {
        UbbFilelImpl model = new UbbFilelImpl(dataObject);

        return model;
    }

    @Override
    public void notifyModified(final UbbFile model) {
        // A null model, or one of any other implementation, is ignored without error.
        if (model == null || !(model instanceof UbbFilelImpl)) {
            return;
        }

        ((UbbFilelImpl)model).notifyModified();
    }

    @Override
    public void notifyUnmodified(final UbbDataObject dao) {
        // The model is found through the data object's lookup rather than passed in, so nothing
        // happens when no model has been created for it yet.
        final UbbFile model = dao.getLookup().lookup(UbbFile.class);

        if (model != null) {
            ((UbbFilelImpl)model).notifyUnmodified();
        }
    }

    @Override
    public UbbSection createSection(final UbbSection.Kind kind, final CharSequence comments, final int startOffset) {
        UbbSection section;

        // The RESOURCES kind gets its own subclass, which holds parameters directly instead of
        // nodes; every other kind gets a plain UbbSection.
        if (kind == UbbSection.Kind.RESOURCES) {
            section = new UbbResourcesSection(comments, startOffset);
        } else {
            section = new UbbSection(kind, comments, startOffset);
        }

        return section;
    }

    @Override
    public UbbParameter addParameter(final UbbNode node, final UbbKey key, final Object value, final CharSequence comments, final int startOffset) {
        // This skips the duplicate-key check that the public addParameter does; only the
        // delegate's assertion guards against repeats.
        return node.addParameter(key, value, comments, startOffset);
    }

    @Override
    public UbbParameter addParameter(final UbbResourcesSection resourcesSection, final UbbKey key, final Object value, final CharSequence comments, final int startOffset) {
        return resourcesSection.addParameter(key, value, comments, startOffset);
    }

    @Override
    public UbbNode addNode(final UbbSection section, final CharSequence name, final CharSequence comments, final int startOffset) {
        return section.addNode(name, comments, startOffset);
    }    
}
