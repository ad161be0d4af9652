package com.sun.tools.tuxedo.sf.ubb.api;

import com.sun.tools.tuxedo.sf.common.CharSequenceUtils;
import com.sun.tools.tuxedo.sf.common.SfLogger;

import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Section of the UBB file
 *
 * */
public class UbbSection extends UbbAbstractNode {
    /**
     * Type of the section
     */
    public enum Kind {
        RESOURCES,
        MACHINES,
        GROUPS,
        NETGROUPS,
        NETWORK,
        SERVERS,
        SERVICES,
        INTERFACES,
        ROUTING;
        /**
         * The display name is the constant name with a leading '*', e.g. MACHINES gives
         * "*MACHINES", the same form the constructor uses for the section's node name.
         */
        public String getDisplayName() {
            return "*"+name();
        }
    }

    private final Kind              kind;
    private final List<UbbNode>     nodes;
    private UbbFile                 model;

    UbbSection(Kind kind, CharSequence comments, int startOffset) {
        // Sections are top level, so the parent is null. The flag tells correctComments whether
        // this section starts at offset 0. The model stays null until setModel is called.
        super(null, "*"+kind.name(), correctComments(comments, startOffset == 0), startOffset);
        this.kind = kind;
        this.nodes = new ArrayList<UbbNode>();
    }

    /** Creates a copy of the orig section for the given model */
    UbbSection(UbbFile model, UbbSection orig) {
        // Copies the section into another model. Each node is copied with this section as its
        // parent, so the copy shares no node objects with orig.
        super(null, orig);
        this.model = model;
        this.kind = orig.kind;
        this.nodes = new ArrayList<UbbNode>(orig.nodes.size());
        for(UbbNode n: orig.nodes) {
            this.nodes.add(new UbbNode(this, n));
        }
    }

    @Override
    public UbbFile getModel() {
        // Can be null for a section built by the parsing constructor until setModel has been
        // called.
        return model;
    }

    void setModel(UbbFile model) {
        this.model = model;
    }

    /** Type of the section */
    public Kind getKind() {
        return kind;
    }

    /** Nodes of the section */
    public List<UbbNode> getNodes() {
        checkBeforeReading();
        // The list is read-only; edits go through addNode and removeNode so that the source is
        // rewritten after every change.
        return Collections.unmodifiableList(nodes);
    }

    /** Keys which can be used in this section */
    public UbbKey[] getAllowedKeys() {
        return getAllowedKeys(kind);
    }

    /** Check if the given parameter key can be used in this section */
    public boolean isKeyAllowed(UbbKey key) {
        return isKeyAllowed(kind, key);
    }

    /** Keys which can be used in the section of the given type */
    public static UbbKey[] getAllowedKeys(Kind kind) {
        UbbKey[]    keys = getKeysImpl(kind);
        // Returns a copy so that callers cannot alter the shared static key tables.
        return Arrays.<UbbKey>copyOf(keys, keys.length);
    }

    /** Check if the given parameter key can be used in the section of the given {@code kind} */
    public static boolean isKeyAllowed(Kind kind, UbbKey key) {
        // Keys are compared by reference. A null key never matches and gives false.
        for (UbbKey k: getKeysImpl(kind)) {
            if (key==k) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns a node with the given name if it exists in this section.
     * 
     * @param name name of the node to look for
     * @return the UbbNode object with the given name if it's defined in this section;
     * or {@code null} if this section doesn't contain a node with the given name.
     */
    public UbbNode getNode(CharSequence name) {
        checkBeforeReading();
        // Returns the first node with the name; later nodes with the same name are never returned
        // here.
        for(UbbNode node: getNodes()) {
            if (CharSequenceUtils.equals(node.getName(), name)) {
                return node;
            }
        }
        return null;
    }
    
    /**
     * Returns the default node of this section.
     * 
     * @return the UbbNode object representing a default node if it's defined in this section;
     * or {@code null} if this section doesn't contain a default node.
     */
    public UbbNode getDefault() {
        checkBeforeReading();
        for(UbbNode node: getNodes()) {
            if (node.isDefault()) {
                return node;
            }
        }
        return null;
    }

    /**
     * Removes a node with the given name. Only affects the current section.
     *
     * @param name name of the node to remove
     * @return {@code true} when the node is removed {@code false} if the node
     *         is not present
     * @throws UbbException if the contents of the UBB file are malformed (could be thrown
     *                      only if the call causes actual changes of the UBB file)
     * @throws IOException if an I/O error occurs (could be thrown only if the
     *                     call causes actual changes of the UBB file)
     * @see UbbParser for details of the  structure of the UBB file
     */
    public boolean removeNode(CharSequence name) throws UbbException, IOException {
        checkBeforeWriting();
        boolean changed = false;
        
        // Removes every node with the given name, not only the first. The source is rewritten
        // once, and only if something was removed.
        Iterator<UbbNode> iter = nodes.iterator();
        while(iter.hasNext()) {
            UbbNode node = iter.next();
            if (CharSequenceUtils.equals(node.getName(), name)) {
                changed = true;
                iter.remove();
            }
        }
        if (changed) {
            updateSource();
        }
        return changed;
    }
    
    /**
     * Removes the given node. Only affects the current section.
     * 
     * @param node node to remove
     * @return {@code true} when the node is removed {@code false} if the node
     *         is not present
     * @throws IllegalArgumentException if the given node doesn't belong to this section
     * @throws UbbException if the contents of the UBB file are malformed (could be thrown
     *                      only if the call causes actual changes of the UBB file)
     * @throws IOException if an I/O error occurs (could be thrown only if the
     *                     call causes actual changes of the UBB file)
     * @see UbbParser for details of the  structure of the UBB file
     */
    public boolean removeNode(UbbNode node) throws UbbException, IOException {
        // The ownership check runs before checkBeforeWriting, so a foreign node is rejected with
        // IllegalArgumentException whatever the write state.
        if (node.getParent() != this) {
            throw new IllegalArgumentException("Trying to remove not my node");
        }
        checkBeforeWriting();

        // A node that still names this section as parent but is no longer in the list gives false,
        // and the source is not rewritten.
        boolean changed = nodes.remove(node);
        if (changed) {
            updateSource();
        }
        return changed;
    }

    /**
     * Add a new node to section
     * @param name name of the new node
     * @param comments optional comments for the new node
     * @return created node
     * @throws UbbException if the contents of the UBB file are malformed
     * @throws IOException if an I/O error occurs
     * @see UbbParser for details of the structure of the UBB file
     */
    public UbbNode addNode(CharSequence name, CharSequence comments) throws UbbException, IOException {
        checkBeforeWriting();
        // The new node starts at the current end of the model's text. updateSource then rewrites
        // the text and recomputes every offset.
        UbbNode node = addNode(name, comments, UbbFilelImpl.getSize(getModel()));
        updateSource();
        return node;
    }

    protected UbbNode addNode(CharSequence name, CharSequence comments, int startOffset) {
        // A child's offset must lie after its section's start. This overload does not rewrite the
        // source; callers that need that call updateSource themselves.
        SfLogger.assertTrue(startOffset>getStartOffset(), "Child's offset should be more than parent's one");
        UbbNode node = new UbbNode(this, name, comments, startOffset);
        nodes.add(node);
        return node;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getName()).append('\n');
        for (UbbNode node: nodes) {
            sb.append("    ").append(node.toString()).append('\n');
        }
        return sb.toString();
    }

    // Implementation

    private static UbbKey[] getKeysImpl(Kind kind) {
        // The default branch is reached only by a Kind constant that has no key table here.
        switch(kind) {
            case RESOURCES:
                return resourcesKeys;
            case MACHINES:
                return machinesKeys;
            case GROUPS:
                return groupsKeys;
            case NETGROUPS:
                return netgroupsKeys;
            case NETWORK:
                return networkKeys;
            case SERVERS:
                return serversKeys;
            case SERVICES:
                return servicesKeys;
            case INTERFACES:
                return interfacesKeys;
            case ROUTING:
                return routingKeys;
            default:
                throw new IllegalStateException("Unexpected section: "+kind.name());
        }
    }
    /**
     * These tables are shared by all sections. They are handed out only as copies through
     * getAllowedKeys.
     */
    private static UbbKey resourcesKeys[] = {
        UbbKey.IPCKEY, UbbKey.MASTER, UbbKey.MODEL,
        UbbKey.DOMAINID, UbbKey.UID, UbbKey.GID, UbbKey.PERM,

        UbbKey.MAXACCESSERS, UbbKey.MAXSERVERS, UbbKey.MAXSERVICES, UbbKey.MAXGROUPS, UbbKey.MAXNETGROUPS,
        UbbKey.MAXMACHINES, UbbKey.MAXQUEUES, UbbKey.MAXACLGROUPS, UbbKey.MAXGTT, UbbKey.MAXCONV, 
        UbbKey.MAXBUFTYPE, UbbKey.MAXBUFSTYPE, UbbKey.MAXDRT,

        UbbKey.MAXRFT, UbbKey.MAXRTDATA, UbbKey.MAXSPDATA, UbbKey.MAXTRANTIME, UbbKey.CMTRET,

        UbbKey.LDBAL, UbbKey.SYSTEM_ACCESS, UbbKey.OPTIONS, UbbKey.USIGNAL, UbbKey.SECURITY, UbbKey.SSL_RENEGOTIATION,
        UbbKey.AUTHSVC, UbbKey.SCANUNIT, UbbKey.SANITYSCAN, UbbKey.DBBLWAIT, UbbKey.BBLQUERY,
        UbbKey.BLOCKTIME, UbbKey.NOTIFY,

        UbbKey.SEC_PRINCIPAL_NAME, UbbKey.SEC_PRINCIPAL_LOCATION, UbbKey.SEC_PRINCIPAL_PASSVAR,
        UbbKey.SIGNATURE_AHEAD, UbbKey.SIGNATURE_BEHIND, UbbKey.SIGNATURE_REQUIRED, UbbKey.ENCRYPTION_REQUIRED
    };
    private static UbbKey machinesKeys[] = {
        UbbKey.LMID, UbbKey.TUXCONFIG, UbbKey.TUXDIR, UbbKey.APPDIR, UbbKey.UID, UbbKey.GID, UbbKey.PERM,

        UbbKey.BRTHREADS, UbbKey.MAXACCESSERS, UbbKey.MAXWSCLIENTS, UbbKey.MAXACLCACHE, 
        UbbKey.MAXCONV, UbbKey.MAXPENDINGBYTES, UbbKey.MAXGTT,

        UbbKey.TYPE, UbbKey.CMPLIMIT, UbbKey.NETLOAD, UbbKey.SPINCOUNT,

        UbbKey.TLOGDEVICE, UbbKey.TLOGOFFSET, UbbKey.TLOGNAME, UbbKey.TLOGSIZE,
        UbbKey.ULOGPFX, UbbKey.TUXOFFSET,

        UbbKey.ENVFILE,
        UbbKey.SEC_PRINCIPAL_NAME, UbbKey.SEC_PRINCIPAL_LOCATION, UbbKey.SEC_PRINCIPAL_PASSVAR,
        UbbKey.SIGNATURE_REQUIRED, UbbKey.ENCRYPTION_REQUIRED, UbbKey.SICACHEENTRIESMAX
    };
    private static UbbKey groupsKeys[] = {
        UbbKey.LMID, UbbKey.GRPNO, UbbKey.TMSNAME, UbbKey.ENVFILE, UbbKey.TMSCOUNT,
        UbbKey.SEC_PRINCIPAL_NAME, UbbKey.SEC_PRINCIPAL_LOCATION, UbbKey.SEC_PRINCIPAL_PASSVAR,
        UbbKey.SIGNATURE_REQUIRED, UbbKey.ENCRYPTION_REQUIRED,
        UbbKey.OPENINFO, UbbKey.CLOSEINFO
    };
    private static UbbKey netgroupsKeys[] = {
        UbbKey.NETGRPNO, UbbKey.NETPRIO
    };
    private static UbbKey networkKeys[] = {
        UbbKey.NADDR, UbbKey.BRIDGE, UbbKey.NLSADDR, UbbKey.FADDR, UbbKey.FRANGE, UbbKey.MINENCRYPTBITS, UbbKey.MAXENCRYPTBITS, UbbKey.NETGROUP
    };
    private static UbbKey serversKeys[] = {
        UbbKey.SRVGRP, UbbKey.SRVID, UbbKey.CLOPT,
        UbbKey.SEQUENCE, UbbKey.MIN, UbbKey.MAX, UbbKey.ENVFILE,
        UbbKey.CONV, UbbKey.RQADDR, UbbKey.RQPERM, UbbKey.REPLYQ, UbbKey.RPPERM,
        UbbKey.RCMD, UbbKey.MAXGEN, UbbKey.GRACE, UbbKey.RESTART,
        UbbKey.SYSTEM_ACCESS, UbbKey.MAXDISPATCHTHREADS, UbbKey.MINDISPATCHTHREADS, UbbKey.THREADSTACKSIZE,
        UbbKey.SEC_PRINCIPAL_NAME, UbbKey.SEC_PRINCIPAL_LOCATION, UbbKey.SEC_PRINCIPAL_PASSVAR,
        UbbKey.SICACHEENTRIESMAX, UbbKey.CONCURR_STRATEGY
    };
    private static UbbKey servicesKeys[] = {
        UbbKey.LOAD, UbbKey.PRIO, UbbKey.SRVGRP,
        UbbKey.BUFTYPE, UbbKey.BUFTYPECONV,
        UbbKey.ROUTING,
        UbbKey.BLOCKTIME, UbbKey.SVCTIMEOUT,
        UbbKey.SIGNATURE_REQUIRED, UbbKey.ENCRYPTION_REQUIRED,
        UbbKey.AUTOTRAN, UbbKey.TRANTIME
    };
    private static UbbKey interfacesKeys[] = {
        UbbKey.AUTOTRAN, UbbKey.FACTORYROUTING, UbbKey.LOAD, UbbKey.PRIO, UbbKey.SRVGRP, UbbKey.TRANTIME, UbbKey.TIMEOUT
    };
    private static UbbKey routingKeys[] = {
        UbbKey.FIELD, UbbKey.FIELDTYPE, UbbKey.RANGES, UbbKey.BUFTYPE
    };

    /** Writes the section header and its nodes, advancing {@code offset} by the written length */
    @Override
    void updateSource(PrintStream out, AtomicInteger offset) {
        // Comments come before the header, and the start offset is taken before the offset is
        // advanced, so it points at the start of the comments. For example, empty comments and
        // "*GROUPS" at offset 100 give start 100 and advance the offset to 107. The nodes are then
        // written after the header and move the offset further.
        StringBuilder sb = new StringBuilder();
        sb.append(comments);
        sb.append(getName());
        out.append(sb);
        setStartOffset(offset.get());
        offset.set(offset.get()+sb.length());
        for(UbbNode node: getNodes()) {
            node.updateSource(out, offset);
        }
    }
}
