/*
 * Gives the where-used search extra objects for a file or declaration: the counterparts found in
 * duplicated extra headers, as computed by ExtraObjectUtils.
 */
package com.sun.tools.tuxedo.source.refactor;

import java.util.Collection;

import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.cnd.refactoring.spi.CsmWhereUsedExtraObjectsProvider;

public class CsmWhereUsedExtraObjectsProviderImpl implements CsmWhereUsedExtraObjectsProvider {

    @Override
    public Collection<CsmObject> getExtraObjects(CsmObject orig) {
        return ExtraObjectUtils.getObjectsFromDupHeaders(orig);
    }
}
