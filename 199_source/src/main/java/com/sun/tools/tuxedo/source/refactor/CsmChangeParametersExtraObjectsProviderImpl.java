/*
 * Supplies the extra objects for a change-parameters refactoring by returning whatever
 * ExtraObjectUtils.getObjectsFromDupHeaders finds for the original object, the same lookup the
 * rename provider starts from.
 */
package com.sun.tools.tuxedo.source.refactor;

import java.util.Collection;

import org.netbeans.modules.cnd.api.model.CsmObject;
import org.netbeans.modules.cnd.refactoring.spi.CsmChangeParametersExtraObjectsProvider;

public class CsmChangeParametersExtraObjectsProviderImpl implements CsmChangeParametersExtraObjectsProvider {

    public Collection<CsmObject> getExtraObjects(CsmObject orig) {
        return ExtraObjectUtils.getObjectsFromDupHeaders(orig);
    }

}
