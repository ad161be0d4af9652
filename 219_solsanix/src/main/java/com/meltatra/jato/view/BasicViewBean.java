package com.meltatra.jato.view;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.command.BasicCommand;
import com.meltatra.jato.command.CommandDescriptor;
import com.meltatra.jato.command.CommandEvent;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.view.command.WebActionCommandDescriptor;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * A page. Its name is its class's simple name. On a request it writes each submitted value to
 * the display field of that qualified name (to the pressed command field only where no model
 * is bound to it), then runs the pressed command field: its command,
 * its web action, or handle&lt;Child&gt;Request of the view holding it; with nothing pressed it
 * shows itself. Page-session attributes (plain values: strings, numbers, collections of them) go
 * round trip with the page in the request parameter named by getPageSessionParameterName, as
 * getPageSessionString encodes them.
 */
public class BasicViewBean extends BasicContainerView implements ViewBean {

    private String defaultDisplayURL;
    private HashMap<String, Object> pageSession = new HashMap<String, Object>();

    public BasicViewBean() {
        super(null, null);
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    public String getQualifiedName() {
        return getName();
    }

    public String getDefaultDisplayURL() {
        return defaultDisplayURL;
    }

    public void setDefaultDisplayURL(String url) {
        defaultDisplayURL = url;
    }

    /** The JSP that shows the page. */
    public String getDisplayURL() {
        return getDefaultDisplayURL();
    }

    public Object getPageSessionAttribute(String name) {
        return pageSession.get(name);
    }

    public void setPageSessionAttribute(String name, Object value) {
        pageSession.put(name, value);
    }

    public String getPageSessionParameterName() {
        return getName() + ".jato.pageSession";
    }

    /** The page-session attributes, encoded for a hidden form field or a link. */
    public String getPageSessionString() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(pageSession);
        out.close();
        return Base64.getUrlEncoder().encodeToString(bytes.toByteArray());
    }

    /** Takes the request context, and the page-session attributes the request brings back. */
    public void setRequestContext(RequestContext context) {
        super.setRequestContext(context);
        String encoded = context.getRequest().getParameter(getPageSessionParameterName());
        if (encoded != null && encoded.length() > 0) {
            try {
                ObjectInputStream in = new ObjectInputStream(
                        new ByteArrayInputStream(Base64.getUrlDecoder().decode(encoded)));
                // the parameter comes from the browser: only plain values, nested and sized within bounds, are read back
                in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("maxdepth=10;maxarray=10000;java.lang.*;java.util.*;!*"));
                pageSession = (HashMap<String, Object>) in.readObject();
            } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
                throw new IllegalArgumentException("Unreadable page session of " + getName(), e);
            }
        }
    }

    /** Notes a message for the application's user, shown by the page's JSP. */
    public void appMessage(String message) {
        getRequestContext().getRequest().setAttribute("jato.appMessage", message);
        getRequestContext().getMessageWriter().println(message);
    }

    public void forwardTo() {
        forwardTo(getRequestContext());
    }

    public void forwardTo(RequestContext context) {
        HttpServletRequest request = context.getRequest();
        request.setAttribute("viewBean", this);
        try {
            request.getRequestDispatcher(getDisplayURL()).forward(request, context.getResponse());
        } catch (ServletException | IOException e) {
            throw new IllegalStateException("Cannot show " + getDisplayURL(), e);
        }
    }

    /** A child found by its qualified name below the page, with the row it stands in. */
    private static final class Target {
        final View view;
        final BasicTiledView tiledView;
        final int row;

        Target(View view, BasicTiledView tiledView, int row) {
            this.view = view;
            this.tiledView = tiledView;
            this.row = row;
        }
    }

    private Target find(String qualifiedName) {
        if (!qualifiedName.startsWith(getName() + ".")) {
            return null;
        }
        View view = this;
        BasicTiledView tiledView = null;
        int row = -1;
        for (String step : qualifiedName.substring(getName().length() + 1).split("\\.")) {
            if (!(view instanceof BasicContainerView)) {
                return null;
            }
            int bracket = step.indexOf('[');
            String name = bracket < 0 ? step : step.substring(0, bracket);
            BasicContainerView container = (BasicContainerView) view;
            if (!container.getChildNames().contains(name)) {
                return null;
            }
            view = container.getChild(name);
            if (bracket >= 0 && view instanceof BasicTiledView) {
                tiledView = (BasicTiledView) view;
                row = Integer.parseInt(step.substring(bracket + 1, step.indexOf(']')));
            }
        }
        return new Target(view, tiledView, row);
    }

    /**
     * Moves the tiled view's model to the row of the tile, where it has that row; a view's own
     * default model, which nothing retrieves, takes the rows up to it that the request brings.
     */
    private boolean position(Target target) throws Exception {
        if (target.tiledView == null) {
            return true;
        }
        DatasetModel model = target.tiledView.getPrimaryModel();
        if (model.getSize() <= target.row) {
            target.tiledView.retrieveModels();
        }
        if (model.getSize() <= target.row && model == target.tiledView.getDefaultModel()) {
            target.tiledView.getDefaultModel().setSize(target.row + 1);
        }
        if (model.getSize() <= target.row) {
            return false;
        }
        model.setLocation(target.row);
        return true;
    }

    public void handleRequest(RequestInvocationEvent event) throws Exception {
        RequestContext context = getRequestContext();
        Map<String, String[]> parameters = context.getRequest().getParameterMap();
        Target pressed = null;
        String[] pressedValues = null;
        for (Map.Entry<String, String[]> parameter : parameters.entrySet()) {
            Target target = find(parameter.getKey());
            if (target == null || !(target.view instanceof DisplayField)) {
                continue;
            }
            if (target.view instanceof BasicCommandField) {
                pressed = target;
                pressedValues = parameter.getValue();
            } else if (position(target)) {
                DisplayField field = (DisplayField) target.view;
                String[] values = parameter.getValue();
                if (field instanceof BasicChoiceDisplayField && ((BasicChoiceDisplayField) field).getAllowMultipleValues()) {
                    field.setValue(values);
                } else {
                    field.setValue(values.length == 0 ? null : values[0]);
                }
            }
        }
        if (pressed == null || !position(pressed)) {
            forwardTo(context);
            return;
        }
        BasicCommandField field = (BasicCommandField) pressed.view;
        if (!field.isBound() && pressedValues.length > 0) {
            field.setValue(pressedValues[0]);
        }
        BasicContainerView holder = (BasicContainerView) field.getParent();
        CommandDescriptor command = field.getCommandDescriptor();
        if (command instanceof WebActionCommandDescriptor) {
            String path = ((WebActionCommandDescriptor) command).getWebActionHandlerPath();
            View handler = path.startsWith("/") ? find(getName() + "." + path.substring(1).replace('/', '.')).view : holder;
            ((BasicContainerView) handler).handleWebAction(
                    BasicContainerView.class.getField(command.getOperationName()).getInt(null));
            forwardTo(context);
        } else if (command != null) {
            BasicCommand commandObject = (BasicCommand) Class.forName(command.getCommandClassName())
                    .getDeclaredConstructor().newInstance();
            commandObject.execute(new CommandEvent(command.getOperationName(), context));
        } else {
            RequestInvocationEvent handlerEvent = pressed.tiledView == null
                    ? new RequestInvocationEvent(field, context)
                    : new TiledViewRequestInvocationEvent(field, context, pressed.row);
            if (!holder.invokeRequestHandler(field.getName(), handlerEvent)) {
                forwardTo(context);
            }
        }
    }
}
