/*
 * Extends the data-value command tester with commands that drive a MappingRegistry and a
 * DDRegistry. These commands load mapping XML files, list and dump what was loaded, register and
 * load schema2beans graphs into scope, build resolvers, and push data values through them. The
 * constructor registers each command name with its numeric index, argument pattern and help text,
 * and execCmd switches on that index. Both registries live in instance fields, so graphs added by
 * scopeAdd are what newResolver binds to, and resolvers stored by newResolver are what update
 * looks up.
 */
package com.sun.forte4j.j2ee.lib.datamap;

import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueTester;
import com.sun.forte4j.j2ee.lib.data.GenericTester;

import java.io.FileInputStream;
import java.io.InputStream;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDFactory;
import org.netbeans.modules.schema2beans.DDRegistry;

public class DataMapTester extends DataValueTester {
  /**
   * Each command index is this base plus a distinct offset, giving 501 through 510; execCmd
   * dispatches on these values and hands any other index to the superclass.
   */
  final static int CMD_BASE = 500;

  final static int CMD_REGISTERMAP = CMD_BASE+1;
  final static String CMD_REGISTERMAP_STR = "registerMap";

  final static int CMD_LISTMAPPINGS = CMD_BASE+2;
  final static String CMD_LISTMAPPINGS_STR = "listMappings";

  final static int CMD_LISTDATAMAPS = CMD_BASE+3;
  final static String CMD_LISTDATAMAPS_STR = "listDataMaps";

  final static int CMD_DUMPMAPPING = CMD_BASE+4;
  final static String CMD_DUMPMAPPING_STR = "dumpMapping";

  final static int CMD_DUMPDATAMAP = CMD_BASE+5;
  final static String CMD_DUMPDATAMAP_STR = "dumpDataMap";

  final static int CMD_REGXMLGRAPH = CMD_BASE+6;
  final static String CMD_REGXMLGRAPH_STR = "registerXmlGraph";

  final static int CMD_SCOPEADD = CMD_BASE+7;
  final static String CMD_SCOPEADD_STR = "scopeAdd";

  final static int CMD_NEWRESOLVER = CMD_BASE+8;
  final static String CMD_NEWRESOLVER_STR = "newResolver";

  final static int CMD_UPDATE = CMD_BASE+9;
  final static String CMD_UPDATE_STR = "update";
  
  final static int CMD_DUMPDD = CMD_BASE+10;
  final static String CMD_DUMPDD_STR = "dumpdd";
  
  final static String RESULT = "-> ";


  /**
   * Holds the graphs added by scopeAdd; resolvers made by newResolver are built over it and dumpdd
   * reads its roots.
   */
  DDRegistry ddRegistry;
  /**
   * Holds the mappings loaded by registerMap; this is a fresh instance per tester, not the shared
   * MappingRegistry.getDefault() one.
   */
  MappingRegistry mapRegistry;


  public DataMapTester() {
    addCommand(CMD_REGISTERMAP_STR, CMD_REGISTERMAP, "s",
      "populate the mapping registry with the specified XML file map [mapping.reg]");

    addCommand(CMD_LISTMAPPINGS_STR, CMD_LISTMAPPINGS, "",
      "print the list of all registered mappings [mapping.reg]");

    addCommand(CMD_LISTDATAMAPS_STR, CMD_LISTDATAMAPS, "",
      "print the list of all registered data maps [mapping.reg]");

    addCommand(CMD_DUMPMAPPING_STR, CMD_DUMPMAPPING, "s",
      "dump the specified mapping name [mapping.reg]");

    addCommand(CMD_DUMPDATAMAP_STR, CMD_DUMPDATAMAP, "s",
      "dump the specified data map [mapping.reg]");

    addCommand(CMD_REGXMLGRAPH_STR, CMD_REGXMLGRAPH, "ss",
      "register a new name/class dd2beans graph for later populate the scope using the scopeAdd command [mapping.scope]");

    // The pattern gives five string arguments; execCmd treats the fourth and fifth as possibly
    // null.
    addCommand(CMD_SCOPEADD_STR, CMD_SCOPEADD, "sssSS",
      "add the dd2beans graph (XML file name s1) of element type s2 to the scope registry as scope type s3 [S4 [S5]] [scope]");

    addCommand(CMD_NEWRESOLVER_STR, CMD_NEWRESOLVER, "sS",
      "create a new resolver using the mapping name specified (this uses the default scope registry). Add the resolver to the initializer list using either the optional name (if specified) or the mapping name [mapping]");

    addCommand(CMD_UPDATE_STR, CMD_UPDATE, "ss",
      "update the dd2beans graph with the updated DV value specified and using the specified resolver [mapping]");

    addCommand(CMD_DUMPDD_STR, CMD_DUMPDD, "s",
      "print the bean graph representation of the dd2beans graph(s) specified. The graph name is read from the DDRegistry [mapping]");

    ddRegistry = new DDRegistry();
    mapRegistry = new MappingRegistry();
  }


  public void execCmd(GenericTester.UserCommand cmd) throws Exception {
    switch (cmd.cmdIndex) {
      case CMD_REGISTERMAP:
        // The file is closed in finally even when parsing throws, and the exception then leaves
        // execCmd.
        InputStream in = new FileInputStream(cmd.string1);
        try {
          mapRegistry.registerMapping(in);
        } finally {
          in.close();
        }
        break;

      case CMD_LISTMAPPINGS: {
        String[] l = mapRegistry.listDataMappings();
        for (int i=0; i<l.length; i++)
          println(l[i]);
        break;
      }

      case CMD_LISTDATAMAPS: {
        String[] l = mapRegistry.listDataMaps();
        for (int i=0; i<l.length; i++)
          println(l[i]);
        break;
      }

      case CMD_DUMPMAPPING:
        println(mapRegistry.dumpDataMappings(cmd.string1));
        break;

      case CMD_DUMPDATAMAP:
        println(mapRegistry.dumpDataMaps(cmd.string1));
        break;

      case CMD_REGXMLGRAPH:
        DDFactory.register(cmd.string1, cmd.string2);
        println("you might now use the type "+cmd.string1+" with the scopeAdd command");
        break;
        
      case CMD_SCOPEADD:
        // If DDFactory.create throws, the stream is still closed and nothing is added to the
        // registry.
        InputStream xin = new FileInputStream(cmd.string1);
        BaseBean b;
        try {
          b = DDFactory.create(xin, cmd.string2);
        } finally {
          xin.close();
        }
        // The scope type is passed as both name and type of the new entry; the optional extra
        // types are then attached to the same graph.
        ddRegistry.createEntry(b, cmd.string3, cmd.string3);
        if (cmd.string4 != null)
          ddRegistry.addType(b, cmd.string4);

        if (cmd.string5 != null)
          ddRegistry.addType(b, cmd.string5);
        break;

      case CMD_NEWRESOLVER: {
        // The resolver is bound to this tester's DDRegistry, so it only sees graphs added by
        // scopeAdd on this tester.
        MappingResolver mr = mapRegistry.newResolver(cmd.string1, ddRegistry);
        String n = cmd.string2;
        // Without a second argument the resolver is stored under the mapping name, e.g.
        // "newResolver ejbMap" stores it as ejbMap.
        if (n == null)
          n = cmd.string1;
        addInitializer(n, mr);
        
        println(mr.dump());
        break;
      }

      case CMD_UPDATE: {
        DataValue dv = getDV(cmd.string1);
        // The lookup result is cast before the null checks; a null result passes the cast and is
        // reported below.
        MappingResolver mr = (MappingResolver)getInitializer(cmd.string2);
        if (dv == null) {
          println("DataValue "+cmd.string1+" not found");
          break;
        }

        if (mr == null) {
          println("Resolver "+cmd.string2+" not found");
          break;
        }
        
        mr.update(dv);
        break;
      }
      
      case CMD_DUMPDD: {
        // getRoots gives every graph registered under that name, and each one is dumped in turn.
        BaseBean[] roots = ddRegistry.getRoots(cmd.string1);
        for (int i=0; i<roots.length; i++)
          println(roots[i].dumpBeanNode());
        break;
      }

      default:
        super.execCmd(cmd);
    }
  }
}
