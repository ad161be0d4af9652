/*
 * Parses XML from a file path or a string into a DOM document and wraps it with a cursor node
 * (CurrentNode), against which every slash-separated path argument is resolved. Wrappers handed
 * out by addElement, getElementXDO and getElementsList share the same Document, transformer
 * factory, both transformers, the single DOMSource and the root wrapper. Edits made through any of
 * them therefore show in all of them and in getXML. Path lookups follow only direct element
 * children by exact name and take the first match, while creation walks the same way but makes
 * missing steps. After construction most failures are swallowed and reported as null, false or no
 * change.
 */
package com.dornerel.backbox.commons.xml;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XDO {

    private Document XMLDocument;
    private TransformerFactory tFactory;
    private Transformer transformer;
    /**
     * Identity transformer used only by NodeToStr, kept apart from transformer so a stylesheet set
     * on transformer affects getXML but not getElementXML or getOwnXML.
     */
    private Transformer localTransformer;
    private Node CurrentNode;

    public XDO[] ELEMENTS_LIST;
    /**
     * Path of the last successful getElementsList call, paired with ELEMENTS_LIST as a one-entry
     * cache on this wrapper; an empty value means nothing is cached.
     */
    private String Elements_List_Last_Request = new String();

    /**
     * One DOMSource reused by every serialization and shared with derived wrappers; each use
     * points it at its node just before transforming.
     */
    private DOMSource m_DOMSource;

    /**
     * The wrapper that parsed the document; derived wrappers receive it so getRootXDO returns the
     * same object from any of them.
     */
    private XDO rootXDO;
    private static Logger LOGGER = Logger.getLogger(XDO.class);

    //взять из другого XDO
    private XDO(Document XMLDocument,Node CurrentNode,TransformerFactory tFactory,
            Transformer transformer,Transformer localTransformer,DOMSource domSource,XDO rootXDO) {
        // Only references are stored here; nothing is parsed, and ELEMENTS_LIST starts null with
        // the cache key cleared, so the new wrapper never returns another wrapper's cached list.
        this.XMLDocument=XMLDocument;
        this.CurrentNode=CurrentNode;
        this.tFactory=tFactory;
        this.transformer=transformer;
        this.localTransformer=localTransformer;
        this.m_DOMSource=domSource;
        this.rootXDO=rootXDO;
        Elements_List_Last_Request="";
    }

    /**
     * Shared setup for both public constructors: builds the parser and transformers, then parses
     * and puts the cursor on the document element. When isFilePath is true, xmlString is read as a
     * file path; otherwise it is the XML text itself.
     */
    private void newXDO (String xmlString,boolean isFilePath,String xslFile) throws
        SAXException, IOException, TransformerConfigurationException,Exception {

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // no external entities or DTDs are loaded
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder db = dbf.newDocumentBuilder();

        tFactory = TransformerFactory.newInstance();
        localTransformer = tFactory.newTransformer();

        m_DOMSource=new DOMSource();

        // A null or empty xslFile yields an identity transformer, so getXML returns the document
        // unchanged.
        if (xslFile!=null && xslFile.length()>0) {
            StreamSource stream_src =new StreamSource(new File(xslFile));
            transformer = tFactory.newTransformer(stream_src);
        }
        else transformer = tFactory.newTransformer();

        if (isFilePath) {
            XMLDocument=db.parse(new File(xmlString));
            CurrentNode=XMLDocument.getDocumentElement();
        }
        else {
            XMLDocument=db.parse(InSourceXML(xmlString));
            CurrentNode=XMLDocument.getDocumentElement();
            Elements_List_Last_Request="";
        }
        // The parsed wrapper is its own root; every wrapper derived from it inherits this
        // reference.
        rootXDO=this;
    }

	public XDO(String xmlString,boolean isFilePath,String xslFile) throws
        SAXException, IOException, TransformerConfigurationException,Exception {
        newXDO(xmlString,isFilePath,xslFile);
	}

    public XDO(String mainTagName) throws SAXException, IOException, Exception {
        // mainTagName is pasted into the markup unescaped, so it must be a valid element name or
        // parsing throws; for example "order" gives a document whose only element is an empty
        // order element, with the cursor on it.
        newXDO("<?xml version=\"1.0\" encoding=\"UTF-8\"?><"+mainTagName+"/>",false,null);
    }

    /**
     * Serializes a single node through the identity transformer; any failure yields null.
     */
    private String NodeToStr(Node node) {
        try {
            m_DOMSource.setNode(node);

            StringWriter strWriter=new StringWriter();

            localTransformer.transform(m_DOMSource,new StreamResult(strWriter));
            return strWriter.toString();

        }
        catch (Exception e) { return null;}
    }

	private boolean IsEqual(String str1,String str2) {
		// compareTo returning 0 means exact, case-sensitive equality; a null str1 throws, which
		// callers catch.
		if (str1.compareTo(str2)==0) return true;
		else return false;
	}

	private InputSource InSourceXML(String StrXML) {

		InputSource XMLIps=new InputSource();

		XMLIps.setCharacterStream(new StringReader(StrXML));

		return XMLIps;
	}

	/**
	 * Returns the first element child whose name equals Name, skipping text, comments and other
	 * node types; null when none matches.
	 */
	private Node selectSingleNode(Node node,String Name) {
		try {
			for (int ChildIndex=0;ChildIndex<node.getChildNodes().getLength();ChildIndex++)
			if (node.getChildNodes().item(ChildIndex).getNodeType()==Node.ELEMENT_NODE)
			if (IsEqual(node.getChildNodes().item(ChildIndex).getNodeName(),Name))
			return node.getChildNodes().item(ChildIndex);
			return null;
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Path is relative to CurrentNode: for "a/b/c" it takes the first child "a", then its first
	 * child "b", then that node's first child "c". An empty segment such as in "a//c", or an empty
	 * Name, looks for a child named "" and yields null.
	 */
	private Node parsePath(String Name) {
		Node bufCurrentNode=CurrentNode;
        String oneStep;
		int SlashPos=-1;
		try {
			while ((SlashPos=Name.indexOf("/"))!=-1) {
                oneStep=Name.substring(0,SlashPos);
				Name=Name.substring(SlashPos+1);
				if ((bufCurrentNode=selectSingleNode(bufCurrentNode,oneStep))==null)
				return null;
			}

			bufCurrentNode=selectSingleNode(bufCurrentNode,Name);

			return bufCurrentNode;
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Resolves the parent of the last step: "a/b/item" drops "item" and walks "a" then "b",
	 * returning b. A name without a slash returns CurrentNode itself.
	 */
	private Node parsePathList(String Name) {
		Node bufCurrentNode=CurrentNode;
        String oneStep;
		int SlashPos=-1;
		try {
			if ((SlashPos=Name.lastIndexOf("/"))==-1)
			return CurrentNode;

			Name=Name.substring(0,SlashPos);

			while ((SlashPos=Name.indexOf("/"))!=-1) {
                oneStep=Name.substring(0,SlashPos);
				Name=Name.substring(SlashPos+1);
				if ((bufCurrentNode=selectSingleNode(bufCurrentNode,oneStep))==null)
				return null;
			}

			bufCurrentNode=selectSingleNode(bufCurrentNode,Name);

			return bufCurrentNode;
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Intermediate steps reuse the first existing child or create one, but the last step is always
	 * a new element. So calling it twice with "a/b" leaves one a holding two b children.
	 */
	private Node createPath(String Name) {
		Node bufCurrentNode=CurrentNode;
		Node bufNode;
        String oneStep;
		int SlashPos=-1;
		try {
			while ((SlashPos=Name.indexOf("/"))!=-1) {
                oneStep=Name.substring(0,SlashPos);
				Name=Name.substring(SlashPos+1);
				if ((bufNode=selectSingleNode(bufCurrentNode,oneStep))==null)
				{
					bufNode=XMLDocument.createElement(oneStep);
					bufCurrentNode.appendChild(bufNode);
				}
				bufCurrentNode=bufNode;
			}

			bufNode=XMLDocument.createElement(Name);
			bufCurrentNode.appendChild(bufNode);

			return bufNode;
		}
		catch (Exception e) {return null;}
	}


	/**
	 * Changes the stylesheet only on this wrapper, because other wrappers copied the transformer
	 * reference when they were created. On null or a stylesheet that fails to compile it returns
	 * false and keeps the previous transformer.
	 */
	public boolean setTransformer(String xslFile) {
		if (xslFile==null) return false;

		StreamSource stream_src =new StreamSource(new File(xslFile));

		try {
			transformer = tFactory.newTransformer(stream_src);
			return true;
		}
		catch (TransformerConfigurationException e) {return false;}
	}

	/**
	 * Resets this wrapper to an identity transformer, with the same per-wrapper scope as
	 * setTransformer.
	 */
	public boolean removeTransformer() {
		try {
			transformer = tFactory.newTransformer();
			return true;
		}
		catch (TransformerConfigurationException e) {return false;}
	}


	/**
	 * Only replaces existing text: the node's first child must be a text node. An element with no
	 * children makes getFirstChild null, the resulting exception is caught, and null is returned
	 * without creating any text.
	 */
	public String setElement(String Name,String newVal) {

		Node buffNode;

		try {
			if ((buffNode=parsePath(Name))==null)
			return null;

			if (buffNode.getFirstChild().getNodeType()!=Node.TEXT_NODE)
			return null;

			buffNode.getFirstChild().setNodeValue(newVal);
			return newVal;
		}
		catch (Exception e) {return null;}
	}

	public XDO addElement(String Name,String Val) {

		Node buffNode;

		try {
			// A null value becomes empty text, so the new element always receives a text child.
			if (Val==null) Val=new String("");

			if ((buffNode=createPath(Name))==null)
			return null;

			if (buffNode.hasChildNodes())
			{
				if (buffNode.getFirstChild().getNodeType()!=Node.TEXT_NODE)
				buffNode.appendChild(XMLDocument.createTextNode(Val));
				else
				buffNode.getFirstChild().setNodeValue(Val);
			}
			else buffNode.appendChild(XMLDocument.createTextNode(Val));

			// The returned wrapper points at the newly created element and shares this document's
			// state.
			return new XDO(XMLDocument,buffNode,tFactory,transformer,localTransformer,m_DOMSource,rootXDO);
		}
		catch (Exception e) {return null;}
	}

	public XDO addElement(String Name) {

		Node buffNode;

		try {
			if ((buffNode=createPath(Name))==null)
			return null;

			return new XDO(XMLDocument,buffNode,tFactory,transformer,localTransformer,m_DOMSource,rootXDO);
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Targets an existing node only; setNamedItem replaces an attribute of the same name. An empty
	 * path cannot address CurrentNode (see parsePath); use addAttribute for that.
	 */
	public Attr setAttribute(String path,String name,String val)
	{
		Node buffNode;
        Attr attrNode=null;

		try {
			if ((buffNode=parsePath(path))==null)
			return null;

			attrNode=XMLDocument.createAttribute(name);
			attrNode.setNodeValue(val);
			buffNode.getAttributes().setNamedItem(attrNode);
			return attrNode;
		}
		catch (Exception e) {return null;}
	}
	
	/**
	 * Unlike setAttribute, always creates a new final element through createPath, then attaches
	 * the attribute, returning the Attr rather than a wrapper.
	 */
	public Attr addAttributedElement(String path,String name,String val)
	{
		Node buffNode;
        Attr attrNode=null;

		try {
			if ((buffNode=createPath(path))==null)
			return null;

			attrNode=XMLDocument.createAttribute(name);
			attrNode.setNodeValue(val);
			buffNode.getAttributes().setNamedItem(attrNode);
			return attrNode;
		}
		catch (Exception e) {return null;}
	}

	public String getAttributeValue(String path,String name)
	{
		Node buffNode;

		try {
			if ((buffNode=parsePath(path))==null)
			return null;

			// A missing attribute makes getNamedItem return null and the caught exception returns
			// null, so null means either no node or no attribute.
			return buffNode.getAttributes().getNamedItem(name).getNodeValue();
		}
		catch (Exception e) {return null;}
	}

	public Attr removeAttribute(String path,String name)
	{
		Node buffNode;

		try {
			if ((buffNode=parsePath(path))==null)
			return null;

			// removeNamedItem throws when the name is absent; that is caught and reported as null.
			return (Attr)buffNode.getAttributes().removeNamedItem(name);
		}
		catch (Exception e) {return null;}
	}

	public String setAttributeValue(String path,String name,String value)
	{
		Node buffNode;

		try {
			if ((buffNode=parsePath(path))==null)
			return null;

			// Does not create a missing attribute; in that case the caught exception returns null
			// instead of value.
			buffNode.getAttributes().getNamedItem(name).setNodeValue(value);
			return value;
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Rebuilds XDONode inside this document instead of moving it, so a node from another XDO's
	 * Document can be attached here. The copy keeps attributes as plain name/value pairs,
	 * recursive element children and text; other node types such as comments or CDATA sections are
	 * not copied.
	 */
	private void concatXDO(Node crntNode,Node XDONode) {

		Node buffNode=null;
		
		try {
			buffNode=XMLDocument.createElement(XDONode.getNodeName());
			LOGGER.debug("concat->"+XDONode.getNodeName()+" childs="+XDONode.getChildNodes().getLength()+" XDONode.hasAttributes()="+XDONode.hasAttributes());
							
			NamedNodeMap attributes = XDONode.getAttributes();
			for (int i=0;i<attributes.getLength();i++) {
				// createElement returns an Element, so the cast holds for every attribute.
				Element buffElt = (Element)buffNode;
				buffElt.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
			}
			
			for (int i=0;i<XDONode.getChildNodes().getLength();i++) {
				// Each child has its own try, so a child that fails is skipped and the rest are
				// still copied.
				try {
					if (XDONode.getChildNodes().item(i).getNodeType()==Node.ELEMENT_NODE) {
						concatXDO(buffNode,XDONode.getChildNodes().item(i));
					}
					// Consecutive text children are merged: source texts "x" and "y" become one
					// "xy" node, but "x", <b/>, "y" stay separate because the last child is an
					// element when "y" arrives.
					if (XDONode.getChildNodes().item(i).getNodeType()==Node.TEXT_NODE) {
						if (buffNode.hasChildNodes()) {
							if (buffNode.getLastChild().getNodeType()!=Node.TEXT_NODE)
								buffNode.appendChild(XMLDocument.createTextNode(XDONode.getChildNodes().item(i).getNodeValue()));
							else
								buffNode.getLastChild().setNodeValue(buffNode.getLastChild().getNodeValue()+XDONode.getChildNodes().item(i).getNodeValue());
						}
						else buffNode.appendChild(XMLDocument.createTextNode(XDONode.getChildNodes().item(i).getNodeValue()));
					}
				}
				catch (Exception e) {}
			}
			
			// The copy is attached only after all children are built; a failure before this point
			// attaches nothing.
			crntNode.appendChild(buffNode);
		}
		catch (Exception e) {}
	}

	/**
	 * The target is an existing node at path. With asRoot the children of xdo's node are copied
	 * rather than the node itself; a text child passed to concatXDO fails at
	 * createElement("#text") and is dropped, so only element children arrive.
	 */
	public void addXDO(String path,XDO xdo,boolean asRoot) {
		Node buffNode;

		try {
			if (xdo==null)
			return;

            Node XDONode=xdo.getNode();

			if ((buffNode=parsePath(path))==null)
			return;

			if (asRoot)	{
				for (int i=0;i<XDONode.getChildNodes().getLength();i++)
				concatXDO(buffNode,XDONode.getChildNodes().item(i));
			}
			else
			concatXDO(buffNode,XDONode);
		}
		catch (Exception e) {}
	}


	/**
	 * Same as the path form, but copies into CurrentNode.
	 */
	public void addXDO(XDO xdo,boolean asRoot) {
		Node buffNode;

		try {
			if ((buffNode=CurrentNode)==null)
			return;

			if (xdo==null)
			return;

			Node XDONode=xdo.getNode();

			if (asRoot)	{
				for (int i=0;i<XDONode.getChildNodes().getLength();i++)
				concatXDO(buffNode,XDONode.getChildNodes().item(i));
			}
			else
			concatXDO(buffNode,XDONode);
		}
		catch (Exception e) {}


	}


	/**
	 * Collects every child of the parent found by parsePathList whose node name equals the last
	 * step, of any node type; for "orders/order" it wraps each "order" child of "orders". With
	 * ReCalcNodes false, a repeat of the previous Name returns the cached array without walking,
	 * so later additions or removals are not seen until a call with true.
	 */
	public XDO[] getElementsList(String Name,boolean ReCalcNodes) {
		Vector<Node> m_NodeList=new Vector<Node>();
		String NameBuf=(Name==null)?null:new String(Name);
		Node buffNode;
		int SlashPos=-1;
		try {
			// Null or empty Name returns null before the cache is consulted or changed.
			if (Name==null || Name.compareTo("")==0) return null;

			if (!ReCalcNodes) {

				//контроль итераций
				if (Name.compareTo(Elements_List_Last_Request)==0)
				return ELEMENTS_LIST;
			}


			if ((buffNode=parsePathList(Name))==null)
			return null;

			if ((SlashPos=Name.lastIndexOf("/"))!=-1)
			Name=Name.substring(SlashPos+1,Name.length());

			for (int ChildIndex=0;ChildIndex<buffNode.getChildNodes().getLength();ChildIndex++)
			if (IsEqual(buffNode.getChildNodes().item(ChildIndex).getNodeName(),Name))
			m_NodeList.addElement(buffNode.getChildNodes().item(ChildIndex));

			XDO[] XDOData=new XDO[m_NodeList.size()];

			for (int ChildIndex=0;ChildIndex<XDOData.length;ChildIndex++)
			XDOData[ChildIndex]=new XDO(XMLDocument,m_NodeList.elementAt(ChildIndex),tFactory,transformer,localTransformer,m_DOMSource,rootXDO);

			// The cache is replaced only when the whole list was built without error.
			ELEMENTS_LIST=XDOData;

			Elements_List_Last_Request=NameBuf;

			return XDOData;
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Behaves like getElementsList(Name, false): a repeated Name always returns the cached array.
	 */
	public XDO[] getElementsList(String Name) {
		Vector<Node> m_NodeList=new Vector<Node>();
		String NameBuf=(Name==null)?null:new String(Name);
		Node buffNode;
		int SlashPos=-1;
		try {
			if (Name==null || Name.compareTo("")==0) return null;

			
			if (Name.compareTo(Elements_List_Last_Request)==0)
			return ELEMENTS_LIST;
			

			if ((buffNode=parsePathList(Name))==null)
			return null;

			if ((SlashPos=Name.lastIndexOf("/"))!=-1)
			Name=Name.substring(SlashPos+1,Name.length());

			for (int ChildIndex=0;ChildIndex<buffNode.getChildNodes().getLength();ChildIndex++)
			if (IsEqual(buffNode.getChildNodes().item(ChildIndex).getNodeName(),Name))
			m_NodeList.addElement(buffNode.getChildNodes().item(ChildIndex));

			XDO[] XDOData=new XDO[m_NodeList.size()];

			for (int ChildIndex=0;ChildIndex<XDOData.length;ChildIndex++)
			XDOData[ChildIndex]=new XDO(XMLDocument,m_NodeList.elementAt(ChildIndex),tFactory,transformer,localTransformer,m_DOMSource,rootXDO);

			ELEMENTS_LIST=XDOData;

			Elements_List_Last_Request=NameBuf;

			return XDOData;
		}
		catch (Exception e) {return null;}
	}


	/**
	 * Returns only the first child's text: for an element holding text "x" then an element b, it
	 * yields "x". An empty element yields null through the caught exception, as does a first child
	 * that is an element.
	 */
	public String getElement(String Name) {

		Node buffNode;

		try {
			if ((buffNode=parsePath(Name))==null)
			return null;

			if (buffNode.getFirstChild().getNodeType()!=Node.TEXT_NODE)
			return null;

			return buffNode.getFirstChild().getNodeValue();
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Same rule as getElement, applied to CurrentNode.
	 */
	public String getValue() {

		try {
			if (CurrentNode.getFirstChild().getNodeType()!=Node.TEXT_NODE)
			return null;

			return CurrentNode.getFirstChild().getNodeValue();
		}
		catch (Exception e) {return null;}
	}

	//удаляет любой узел в XML данных
	public void remove(String Name) {
		// Removes only the first node that the relative path matches; other same-named siblings
		// stay.
		Node buffNode,parentNode;
		try {
			if ((buffNode=parsePath(Name))==null) return;

			if ((parentNode=buffNode.getParentNode())==null) return;

			parentNode.removeChild(buffNode);
		}
		catch (Exception e) {}
	}

	//удаляет сам себя если это не корневой нод
	public void removeItself() {
		// The document element's parent is the Document node; the check below returns early for
		// it and for a node without a parent.
		Node parentNode;
		try {
			//корневой не удаляем
			if ((parentNode=CurrentNode.getParentNode())==null || parentNode.getNodeType()==Node.DOCUMENT_NODE) return;

			parentNode.removeChild(CurrentNode);

			// Clearing CurrentNode makes later calls on this wrapper that dereference it fail and
			// return null; other wrappers on the same node keep the detached node.
			CurrentNode=null;
		}
		catch (Exception e) {}
	}


	/**
	 * Replaces the first child when it is text; if the first child is an element, a new text node
	 * is appended after the existing children instead.
	 */
	public String setValue(String newVal) {

		try {
			if (CurrentNode.hasChildNodes())
			{
				if (CurrentNode.getFirstChild().getNodeType()!=Node.TEXT_NODE)
				CurrentNode.appendChild(XMLDocument.createTextNode(newVal));
				else
				CurrentNode.getFirstChild().setNodeValue(newVal);
			}
			else CurrentNode.appendChild(XMLDocument.createTextNode(newVal));

			return newVal;
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Works on CurrentNode; setNamedItem replaces any attribute already bearing this name.
	 */
	public Attr addAttribute(String name,String val)
	{
		Attr attrNode=null;

		try {
			attrNode=XMLDocument.createAttribute(name);
			attrNode.setNodeValue(val);
			CurrentNode.getAttributes().setNamedItem(attrNode);
			return attrNode;
		}
		catch (Exception e) {return null;}
	}

	public String getAttributeValue(String name)
	{
		try {
			return CurrentNode.getAttributes().getNamedItem(name).getNodeValue();
		}
		catch (Exception e) {return null;}
	}

	public Attr removeAttribute(String name)
	{
		try {
			return (Attr)CurrentNode.getAttributes().removeNamedItem(name);
		}
		catch (Exception e) {return null;}
	}

	public String setAttributeValue(String name,String value)
	{
		try {
			CurrentNode.getAttributes().getNamedItem(name).setNodeValue(value);
			return value;
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Always serializes the whole document, whichever wrapper it is called on, through this
	 * wrapper's transformer, so a set stylesheet applies here; null on failure.
	 */
	public String getXML() {
		try {
			m_DOMSource.setNode(XMLDocument);

			StringWriter strWriter=new StringWriter();

			transformer.transform(m_DOMSource,new StreamResult(strWriter));
			return strWriter.toString();

		}
		catch (Exception e) { return null;}
	}

    /**
     * Delegates to getXML, so it can return null.
     */
    @Override
    public String toString() {
        return getXML();
    }

	/**
	 * Serializes the node at path with the identity transformer, ignoring any stylesheet.
	 */
	public String getElementXML(String Name) {

		Node buffNode;

		try {
			if ((buffNode=parsePath(Name))==null)
			return null;

			return NodeToStr(buffNode);
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Wraps the first node matching the path without copying it; changes through the result edit
	 * this document.
	 */
	public XDO getElementXDO(String Name) {

		Node buffNode;

		try {
			if ((buffNode=parsePath(Name))==null)
			return null;

			return new XDO(XMLDocument,buffNode,tFactory,transformer,localTransformer,m_DOMSource,rootXDO);
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Serializes only CurrentNode and its subtree, with the identity transformer.
	 */
	public String getOwnXML() {
		try {
			return NodeToStr(CurrentNode);
		}
		catch (Exception e) {return null;}
	}

	/**
	 * After removeItself the cursor is null, and the caught exception yields null.
	 */
	public String getName() {
		try {
			return CurrentNode.getNodeName();
		}
		catch (Exception e) {return null;}
	}

	/**
	 * Returns the live DOM node itself; addXDO reads its source through this.
	 */
	public Node getNode() {
		try {
			return CurrentNode;
		}
		catch (Exception e) {return null;}
	}	
	
	/**
	 * Returns the wrapper that parsed the document, for this wrapper and for every wrapper derived
	 * from it.
	 */
	public XDO getRootXDO() {return rootXDO;}
}
