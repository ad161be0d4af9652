/*
 * A code-model element with no source extent that carries a name, a containing file and a lookup
 * into rename refactoring. Offsets are always zero, and both positions return one shared
 * DummyPosition. getText returns the raw name, while getName returns the form produced by
 * TuxedoNativeProjectUtils.mangleFakeCsmElementName.
 */
package com.sun.tools.tuxedo.source.impl;

import com.sun.tools.tuxedo.codemodel.bridge.api.TuxedoNativeProjectUtils;

import org.netbeans.modules.cnd.api.model.CsmFile;
import org.netbeans.modules.cnd.api.model.CsmNamedElement;
import org.netbeans.modules.cnd.api.model.CsmOffsetable;
import org.openide.util.Lookup;

/**
 * Fake class which implements CsmOffsetable interface just to
 * satisfy the refactoring code in C++.
 */
class FakeCsmElement implements CsmOffsetable, CsmNamedElement, LookupProvider {

    private final CsmFile csmFile;
    /**
     * Package-private so that RenameServiceAction.convertFakeNameIfPossible can map the converted
     * name back to this raw one.
     */
    final String name;
    private final CsmOffsetable.Position position;
    private final Lookup lookup;

    /**
     * The lookup is stored as given; the rename actions fill it with the objects being renamed.
     * csmFile may be null on the SCA service path.
     */
    public FakeCsmElement(CsmFile csmFile, String fakeName, Lookup lookup) {
        this.csmFile = csmFile;
        this.name = fakeName;
        this.lookup = lookup;
        this.position = new DummyPosition();
    }

    @Override
    public Lookup getLookup() {
        return lookup;
    }

    @Override
    public CsmFile getContainingFile() {
        return csmFile;
    }

    @Override
    public int getEndOffset() {
        return 0;
    }

    @Override
    public CsmOffsetable.Position getEndPosition() {
        return position;
    }

    @Override
    public int getStartOffset() {
        return 0;
    }

    @Override
    public CsmOffsetable.Position getStartPosition() {
        return position;
    }

    @Override
    public CharSequence getText() {
        return name;
    }

    @Override
    public CharSequence getName() {
        return TuxedoNativeProjectUtils.mangleFakeCsmElementName(name);
    }

    @Override
    public String toString() {
        return "FakeCsmElement{" + "csmFile=" + csmFile + ", name=" + name + '}';
    }

    /**
     * Reports offset, line and column as zero and holds no state, so one instance serves as both
     * start and end.
     */
    private static class DummyPosition implements Position {

        @Override
        public int getOffset() {
            return 0;
        }

        @Override
        public int getLine() {
            return 0;
        }

        @Override
        public int getColumn() {
            return 0;
        }

    }
}
