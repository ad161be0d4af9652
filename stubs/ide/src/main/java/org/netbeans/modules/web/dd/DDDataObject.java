// Stand-in of the IDE host's API: a web.xml deployment descriptor: its filters and filter mappings, read from the file.
package org.netbeans.modules.web.dd;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.netbeans.modules.web.dd.model.Filter;
import org.netbeans.modules.web.dd.model.FilterMapping;
import org.netbeans.modules.web.dd.model.InitParam;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DDDataObject extends MultiDataObject {
    private Filter[] filters;
    private FilterMapping[] filterMappings;

    public DDDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }

    public synchronized Filter[] getFilters() {
        read();
        return filters;
    }

    public synchronized void setFilters(Filter[] value) {
        read();
        filters = value;
    }

    public synchronized FilterMapping[] getFilterMappings() {
        read();
        return filterMappings;
    }

    public synchronized void setFilterMappings(FilterMapping[] value) {
        read();
        filterMappings = value;
    }

    public void setNodeDirty(boolean dirty) {
        setModified(dirty);
    }

    private void read() {
        if (filters != null) {
            return;
        }
        List<Filter> fs = new ArrayList<>();
        List<FilterMapping> ms = new ArrayList<>();
        try (InputStream in = getPrimaryFile().getInputStream()) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            NodeList list = root.getElementsByTagName("filter");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                Filter f = new Filter();
                f.setFilterName(text(e, "filter-name"));
                f.setFilterClass(text(e, "filter-class"));
                f.setDescription(text(e, "description"));
                NodeList params = e.getElementsByTagName("init-param");
                InitParam[] ps = new InitParam[params.getLength()];
                for (int j = 0; j < ps.length; j++) {
                    ps[j] = new InitParam();
                    ps[j].setParamName(text((Element) params.item(j), "param-name"));
                    ps[j].setParamValue(text((Element) params.item(j), "param-value"));
                }
                f.setInitParam(ps);
                fs.add(f);
            }
            list = root.getElementsByTagName("filter-mapping");
            for (int i = 0; i < list.getLength(); i++) {
                FilterMapping m = new FilterMapping();
                m.setFilterName(text((Element) list.item(i), "filter-name"));
                m.setUrlPattern(text((Element) list.item(i), "url-pattern"));
                ms.add(m);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + getPrimaryFile().getPath(), e);
        }
        filters = fs.toArray(new Filter[0]);
        filterMappings = ms.toArray(new FilterMapping[0]);
    }

    private static String text(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        return l.getLength() == 0 ? null : l.item(0).getTextContent().trim();
    }
}
