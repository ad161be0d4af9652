/*
 * Factory for the guarded-sections SPI. Each call to create builds a new
 * GuardedSectionsProviderImpl bound to the given editor support, so providers share no state.
 */
package com.sun.tools.tuxedo.source.guards;

import org.netbeans.spi.editor.guards.GuardedEditorSupport;
import org.netbeans.spi.editor.guards.GuardedSectionsFactory;
import org.netbeans.spi.editor.guards.GuardedSectionsProvider;

public final class GuardedSectionsFactoryImpl extends GuardedSectionsFactory {

    @Override
    public GuardedSectionsProvider create(GuardedEditorSupport editor) {
        return new GuardedSectionsProviderImpl(editor);
    }

}
