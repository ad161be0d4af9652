// Stand-in of the IDE host's API: the undo/redo support of a window.
package org.openide.awt;

import javax.swing.event.ChangeListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import org.openide.util.ChangeSupport;

public interface UndoRedo {

    UndoRedo NONE = new UndoRedo() {
        @Override
        public boolean canUndo() {
            return false;
        }

        @Override
        public boolean canRedo() {
            return false;
        }

        @Override
        public void undo() {
            throw new CannotUndoException();
        }

        @Override
        public void redo() {
            throw new CannotRedoException();
        }

        @Override
        public void addChangeListener(ChangeListener l) {
        }

        @Override
        public void removeChangeListener(ChangeListener l) {
        }

        @Override
        public String getUndoPresentationName() {
            return "";
        }

        @Override
        public String getRedoPresentationName() {
            return "";
        }
    };

    boolean canUndo();

    boolean canRedo();

    void undo() throws CannotUndoException;

    void redo() throws CannotRedoException;

    void addChangeListener(ChangeListener l);

    void removeChangeListener(ChangeListener l);

    String getUndoPresentationName();

    String getRedoPresentationName();

    /** An undo manager that tells listeners when undo or redo becomes possible. */
    class Manager extends UndoManager implements UndoRedo {
        private final ChangeSupport cs = new ChangeSupport(this);

        @Override
        public boolean addEdit(javax.swing.undo.UndoableEdit anEdit) {
            boolean r = super.addEdit(anEdit);
            cs.fireChange();
            return r;
        }

        @Override
        public void undo() throws CannotUndoException {
            super.undo();
            cs.fireChange();
        }

        @Override
        public void redo() throws CannotRedoException {
            super.redo();
            cs.fireChange();
        }

        @Override
        public void discardAllEdits() {
            super.discardAllEdits();
            cs.fireChange();
        }

        @Override
        public void addChangeListener(ChangeListener l) {
            cs.addChangeListener(l);
        }

        @Override
        public void removeChangeListener(ChangeListener l) {
            cs.removeChangeListener(l);
        }
    }
}
