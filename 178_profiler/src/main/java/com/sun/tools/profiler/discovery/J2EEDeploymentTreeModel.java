/*
 * A Swing tree model type that adds nothing to DefaultTreeModel except its constructor, which
 * hands the given root node to the superclass. Nodes are inserted and displayed through the
 * inherited DefaultTreeModel methods. The type also exposes a public static string holding a long
 * legal notice.
 */
package com.sun.tools.profiler.discovery;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * This class represents the tree model used to represent J2EE applications in the display.
 */
public class J2EEDeploymentTreeModel extends DefaultTreeModel {

	/**
	 * This superclass constructor leaves asksAllowsChildren false, so each node's own isLeaf
	 * decides whether it is drawn as a leaf, not getAllowsChildren.
	 */
	public J2EEDeploymentTreeModel(TreeNode root) {
		super(root);
	}
	/**
	 * The field is public, static and not final, so any code can read or reassign it. It holds a
	 * rights notice in English followed by a French version.
	 */
	public static String copyright = "LONG NOTICE: English: Copyright \ufffd 2004 Example Software, Inc., 100 Example Road, Exampleville, California 00000, U.S.A. All rights reserved.THIS PRODUCT CONTAINS CONFIDENTIAL INFORMATION AND TRADE SECRETS OF EXAMPLE SOFTWARE, INC. USE, DISCLOSURE OR REPRODUCTION IS PROHIBITED WITHOUT THE PRIOR EXPRESS WRITTEN PERMISSION OF EXAMPLE SOFTWARE, INC.U.S. Government Rights - Commercial software.  Government users are subject to the Example Software, Inc. standard license agreement and applicable provisions of the FAR and its supplements.  Use is subject to license terms.  Example,  Example Software,  the Example logo and  Java are trademarks or registered trademarks of Example Software, Inc. in the U.S. and other countries.All SPARC trademarks are used under license and are trademarks or registered trademarks of SPARC International, Inc. in the U.S. and other countries. Products bearing SPARC trademarks are based upon architecture developed by Example Software, Inc.UNIX is a registered trademark in the U.S. and other countries, exclusively licensed through X/Open Company, Ltd.This product is covered and controlled by U.S. Export Control laws and may be subject to the export or import laws in other countries.  Nuclear, missile, chemical biological weapons or nuclear maritime end uses or end users, whether direct or indirect, are strictly prohibited.  Export or reexport to countries subject to U.S. embargo or to entities identified on U.S. export exclusion lists, including, but not limited to, the denied persons and specially designated nationals lists is strictly prohibited.French: Copyright \ufffd 2004 Example Software, Inc., 100 Example Road, Exampleville, California 00000, Etats-Unis. Tous droits r\ufffdserv\ufffds.CE PRODUIT CONTIENT DES INFORMATIONS CONFIDENTIELLES ET DES SECRETS COMMERCIAUX DE EXAMPLE        SOFTWARE, INC. SON UTILISATION, SA DIVULGATION ET SA REPRODUCTION SONT INTERDITES SANS L                         AUTORISATION EXPRESSE, ECRITE ET PREALABLE DE EXAMPLE SOFTWARE, INC.L'utilisation est soumise aux termes de la  Licence.Example,  Example Software,  le logo Example et  Java sont des marques de  fabrique ou des marques d\ufffdpos\ufffdes de Example Software, Inc. aux Etats-Unis et dans d'autres pays.Toutes les marques SPARC sont utilis\ufffdes sous licence et sont des marques de fabrique ou des marques d\ufffdpos\ufffdes de SPARC International, Inc. aux Etats-Unis et dans d'autres pays. Les produits portant les marques SPARC sont bas\ufffds sur une architecture d\ufffdvelopp\ufffde par Example Software, Inc.UNIX est une marque d\ufffdpos\ufffde aux Etats-Unis et dans d'autres pays et licenci\ufffde exlusivement par X/Open Company, Ltd.Ce produit est soumis \ufffd la l\ufffdgislation am\ufffdricaine en mati\ufffdre de contr\ufffdle des exportations et peut \ufffdtre soumis \ufffd la r\ufffdglementation en vigueur dans d'autres pays dans le domaine des exportations et importations. Les utilisations, ou utilisateurs finaux, pour des armes nucl\ufffdaires,des missiles, des armes biologiques et chimiques ou du nucl\ufffdaire maritime, directement ou indirectement, sont strictement interdites. Les exportations ou r\ufffdexportations vers les pays sous embargo am\ufffdricain, ou vers des entit\ufffds figurant sur les listes d'exclusion d'exportation am\ufffdricaines, y compris, mais de mani\ufffdre non exhaustive, la liste de personnes qui font objet d'un ordre de ne pas participer, d'une fa\ufffdon directe ou indirecte, aux exportations des produits ou des services qui sont r\ufffdgis  par la l\ufffdgislation am\ufffdricaine en mati\ufffdre de contr\ufffdle des exportations et la liste de ressortissants sp\ufffdcifiquement d\ufffdsign\ufffds,sont rigoureusement interdites.";
}
