/*
 * Builds a NetBeans explorer node for one grouping filter, with one child node per choice.
 * GroupNode gets its children from ChoiceFactory, or from ChoiceChildren when no factory is given.
 * Either one sorts the choices with sort and GrpComparator, drops unselected zero-valued ones, may
 * put NONE first, and folds choices past the model's shown-items limit into a single
 * MoreChoicesChoice. Each child's lookup, built by prepareLookup, holds the shared GroupModel and
 * the helpers that write checkbox and text-click selections back through setSelectedChoices. The
 * more and less actions change the model's shown-items limit and then rebuild the keys.
 */
package com.sun.tools.analytics.ui.lib.grouping;

import com.sun.tools.analytics.model.groupping.Group;
import com.sun.tools.analytics.model.groupping.GroupModel;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public final class GroupNode extends AbstractNode {
  
  private final GroupModel model;
  /**
   * Holds the ChoiceFactory that supplies this node's children; refresh and the more/less actions
   * call its resetKeys.
   */
  private final ChoiceFactory factory;
  
  /**
   * Creates the choice nodes of a group, collapsing the choices above the shown items limit
   * into a single "more" choice.
   */
  private static class ChoiceFactory extends ChildFactory<Group.Choice> {
    private final GroupModel model;
    /**
     * Set by createKeys when a "more" entry was added; getActions reads it to choose between the
     * show-more and show-less actions.
     */
    private boolean moreDisplayed;
    
    public ChoiceFactory(GroupModel model) {
      this.model = model;
    }
  
    @Override
    protected boolean createKeys(List<Group.Choice> toPopulate) {
      // Cleared first so a rebuild that no longer needs a "more" entry does not leave a stale true
      // behind.
      moreDisplayed = false;
      List<Group.Choice> grpChoices = model.getGroup().getChoices();
      grpChoices = sort(grpChoices, model);
      List<Group.Choice> choices = new ArrayList<>();
      // add NONE choice at the beginning of the list.
      if (model.isSingleChoice() && grpChoices.size() > 0 && model.getGroup().getSelectionMode() != Group.ChoiceSelectionMode.SINGLE_CLICKABLE)
        choices.add(Group.Choice.NONE);
      // The +1 keeps a "more" entry from hiding just one choice: with limit 3, four choices are
      // all shown, while six give three shown plus a "more" entry for the other three. At limit
      // Integer.MAX_VALUE, limit+1 overflows to Integer.MIN_VALUE, so this test passes anyway.
      if (model.getGroup().getSupportedOrderModes().contains(Group.ChoiceOrderMode.LESS_MORE) && grpChoices.size() > model.getShownItemsLimit()+1) {
        Collection<Group.Choice> others = new ArrayList<>();
        int ind = 0;
        for (Group.Choice choice : grpChoices) {
          if (ind++ < model.getShownItemsLimit())
            choices.add(choice);
          else
            others.add(choice);
        }
        // Needed for the overflowed-limit case: there every choice goes into choices, others stays
        // empty, and no "more" entry is added.
        if (!others.isEmpty()) {
          choices.add(new MoreChoicesChoice(model.getGroup(), others));
          moreDisplayed = true;
        }
      } else 
        choices.addAll(grpChoices);
      
      toPopulate.addAll(choices);
      return true;
    }
    
    @Override
    protected Node createNodeForKey(Group.Choice key) {
      // The synthetic "more" key gets a MoreChoicesNode that is wired back to this factory, so its
      // preferred action can rebuild these keys; every other key becomes a plain ChoiceNode.
      if (key instanceof MoreChoicesChoice)
        return new MoreChoicesNode(model, (MoreChoicesChoice)key, null, this);
      else
        return new ChoiceNode(model, key);
    }
  
    private void resetKeys() {
      // Passing true asks ChildFactory for an immediate refresh, which calls createKeys again with
      // the model's current choices, limit and selection.
      super.refresh(true);
    }
  }
  
  public GroupNode(GroupModel model) {
    this(model, new ChoiceFactory(model));
  }
  
  private GroupNode(GroupModel model, ChoiceFactory factory) {
    // Passing a null choice gives the group node a lookup that holds only the model, with no
    // Checkable or ClickableText helper.
    super(getChildren(model, factory), prepareLookup(model, null));
    setName(model.getGroup().getDisplayName());
    this.model = model;
    this.factory = factory;
    GroupsTreeUI.LOG.log(Level.FINE, "new GroupNode for {0}\n", model.getGroup().getDisplayName());
  }
  
  void refresh() {
    factory.resetKeys();
    // The html name depends on the current selection, and firing a change with an old value that
    // differs makes views fetch getHtmlDisplayName again.
    fireDisplayNameChange("", null);//force refresh
  }

  public GroupModel getModel() {
    return model;
  }
  
  /**
   * A regular choice gets a Checkable if the model allows checking and a ClickableText if it
   * allows clicking. The "more" choice always gets ClickableText, so clicking its text expands the
   * list.
   */
  private static Lookup prepareLookup(GroupModel model, Group.Choice choice) {
    InstanceContent ic = new InstanceContent();
    ic.add(model);
    if (choice != null) {
      ic.add(choice);
      if (!(choice instanceof MoreChoicesChoice)) {
        if (model.isCheckableChoice())
          ic.add(new Checkable(model, choice));
        if (model.isClickableChoice())
          ic.add(new ClickableText());
      } else {
        ic.add(new ClickableText());
      }
    }
    return new AbstractLookup(ic);
  }
  
  private static Children getChildren(GroupModel model, ChoiceFactory factory) {
    if (factory != null) {
      // False creates the children synchronously, so createKeys runs on the calling thread.
      return Children.create(factory, false);
    } else {
      // Without a factory, a group with no choices becomes a leaf and shows no expand handle.
      List<Group.Choice> choices = model.getGroup().getChoices();
      if (choices.isEmpty())
        return Children.LEAF;
      return new ChoiceChildren(model);
    }
  }
  
  @Override
  public boolean canCopy() {
    return false;
  }
  
  @Override
  public boolean canRename() {
    return false;
  }
  
  @Override
  public Image getIcon(int type) {
    Image icon = model.getGroup().getIcon();
    if (icon == null) {
      icon = super.getIcon(type);
    }
    return icon;
  }
  
  @Override
  public Image getOpenedIcon(int type) {
    return getIcon(type);
  }
  
  @Override
  public String getHtmlDisplayName() {
    Collection<Group.Choice> choices = model.getSelectedChoices();
    boolean filterApplied = !choices.isEmpty();
    String htmlDisplayName = super.getHtmlDisplayName();
    if (htmlDisplayName == null)
      htmlDisplayName = getName();
    String text = htmlDisplayName;
    // Only a group that has children and a non-empty selection shows the applied choices, for
    // example its name with "A, B" through the bundle message; otherwise the plain name is shown.
    if (getChildren() != Children.LEAF && filterApplied) {
      text = NbBundle.getMessage(GroupNode.class, "GroupNode.GroupTileAppliedChoice",
         model.getGroup().getDisplayName(), toDisplayName(choices));
    }
    return text;
  }
  
  /**
   * Appends the parent's actions only when the parent has more than one. A null entry, which
   * NetBeans menus show as a separator, comes first when actions are already listed.
   */
  private static void addParentActions(Node parentNode, boolean context, List<Action> out) {
    if (parentNode != null) {
      Action[] parentActions = parentNode.getActions(context);
      if (parentActions != null && parentActions.length > 1) {
        if (!out.isEmpty())
          out.add(null);
        out.addAll(Arrays.asList(parentActions));
      }
    }
  }
  
  /**
   * Joins choice names with ", " and adds no trailing separator, so a single choice gives just its
   * name.
   */
  private String toDisplayName(Collection<Group.Choice> choice) {
    Iterator<Group.Choice> iterator = choice.iterator();
    StringBuilder out = new StringBuilder();
    while (iterator.hasNext()) {
      out.append(iterator.next().getName());
      if (iterator.hasNext())
        out.append(", ");
    }
    return out.toString();
  }
  
  @Override
  public Action getPreferredAction() {
    // the group node itself has no preferred action
    return null;
  }
  
  @Override
  public Action[] getActions(boolean context) {
    List<Action> out = new ArrayList<>();
    GroupsTreeUI.LOG.log(Level.INFO, "getActions context={0}, model={1}\n", new Object[]{context, model});
    // The clear-filter action is always listed but is enabled only while at least one choice is
    // selected.
    out.add(new AbstractAction(NbBundle.getMessage(GroupNode.class, "GroupNode.CleanGroupFilterActionName")) {
      @Override
      public void actionPerformed(ActionEvent e) {
        model.setSelectedChoices(Collections.emptyList());
      }
      
      @Override
      public boolean isEnabled() {
        return !model.getSelectedChoices().isEmpty();
      }
    });
    
    // add LESS / MORE links
    if (!model.isSingleChoice() && !model.getGroup().getChoices().isEmpty()) {
      GroupsTreeUI.LOG.log(Level.INFO, "getActions with children class ={0}\n", getChildren().getClass());
      // Which children holder is in use decides below whether the ChoiceChildren or the factory is
      // rebuilt.
      final ChoiceChildren children = getChildren() instanceof ChoiceChildren ? (ChoiceChildren) getChildren() : null;
      
      if (model.getGroup().getSupportedOrderModes().contains(Group.ChoiceOrderMode.LESS_MORE)) {
        // The && binds tighter than ||, so either holder reporting a visible "more" entry leads to
        // the show-more action.
        if (children != null && children.moreChoiceIsVisible || factory.moreDisplayed) {
          out.add(new AbstractAction(NbBundle.getMessage(GroupNode.class, "GroupNode.ShowMoreChoicesActionName", model.getGroup().getDisplayName())) {
            @Override
            public void actionPerformed(ActionEvent e) {
              // Raising the limit to Integer.MAX_VALUE makes the next rebuild list every choice
              // and no "more" entry.
              model.setShownItemsLimit(Integer.MAX_VALUE);
              if (children != null)
                children.resetKeys();
              else
                factory.resetKeys();
            }
          });
        } else if (model.getGroup().getChoices().size() > 4) {// a threshold of 4
          out.add(new AbstractAction(NbBundle.getMessage(GroupNode.class, "GroupNode.ShowLessChoicesActionName", model.getGroup().getDisplayName())) {
            @Override
            public void actionPerformed(ActionEvent e) {
              // Setting 3 here is what makes the next rebuild fold the choices again.
              model.setShownItemsLimit(3);
              if (children != null)
                children.resetKeys();
              else
                factory.resetKeys();
            }
          });
        }
      }
    }
    
    addParentActions(getParentNode(), context, out);
    return out.toArray(new Action[out.size()]);
  }
  
  private static final class ChoiceChildren extends Children.Keys<Group.Choice> {
    private final GroupModel model;
    /**
     * Volatile, so getActions sees the flag written by the latest resetKeys call.
     */
    private volatile boolean  moreChoiceIsVisible = false;
    
    public ChoiceChildren(GroupModel model) {
      super(true);
      this.model = model;
      // Keys are set at construction, so the node has children before any refresh.
      resetKeys();
    }
    
    @Override
    protected Node[] createNodes(Group.Choice key) {
      if (key instanceof MoreChoicesChoice)
        return new Node[]{new MoreChoicesNode(model, (MoreChoicesChoice) key, this, null)};
      return new Node[]{new ChoiceNode(model, key)};
    }
    
    private void resetKeys() {
      List<Group.Choice> grpChoices = model.getGroup().getChoices();
      grpChoices = sort(grpChoices, model);
      List<Group.Choice> choices = new ArrayList();
      // add NONE choice at the beginning of the list.
      if (model.isSingleChoice() && grpChoices.size() > 0 && model.getGroup().getSelectionMode() != Group.ChoiceSelectionMode.SINGLE_CLICKABLE)
        choices.add(Group.Choice.NONE);
      moreChoiceIsVisible = false;
      // Unlike ChoiceFactory, this path folds choices whether or not the group supports LESS_MORE.
      if (grpChoices.size() > model.getShownItemsLimit()+1) {
        Collection<Group.Choice> others = new ArrayList();
        int ind = 0;
        for (Group.Choice choice : grpChoices) {
          if (ind++ < model.getShownItemsLimit())
            choices.add(choice);
          else
            others.add(choice);
        }
        if (!others.isEmpty()) {
          choices.add(new MoreChoicesChoice(model.getGroup(), others));
          moreChoiceIsVisible = true;
        }
      } else 
        choices.addAll(grpChoices);
      // Replacing the keys makes Children.Keys add and remove child nodes to match the new list.
      setKeys(choices);
    }
  }
  
  /**
   * A list with zero or one element is returned as it is, with no sorting or zero filtering;
   * longer lists are copied, so the group's own list is left untouched.
   */
  private static List<Group.Choice> sort(List<Group.Choice> orig, GroupModel model) {
    List<Group.Choice> out = orig;
    if (orig.size() > 1) {
      List<Group.Choice> toSort = new ArrayList(orig);
      Group group = model.getGroup();
      if (group.getOrder() != Group.ChoiceOrder.NO_ORDERING) {
        // Choices keep their original order when the group uses NO_ORDERING; only the filter below
        // applies.
        Collections.sort(toSort, new GrpComparator(model));
      }
      out = new ArrayList();
      Set<Group.Choice> selected = new HashSet(model.getSelectedChoices());
      boolean allowZero = group.getSupportedOrderModes().contains(Group.ChoiceOrderMode.SHOW_ZERO);
      for (Group.Choice choice : toSort) {
        // skip choices which have zero value (filtered out completely) unless
        // 'allowZero' is set to true or the value is currently selected
        if (allowZero || model.getChoiceValue(choice) > 0 || (selected.contains(choice))) 
          out.add(choice);
      }
    }
    return out;
  }
  
  
  private static final class GrpComparator implements Comparator<Group.Choice> {
    private final GroupModel model;
    private final Group.ChoiceOrder ordering;
    private final Set<Group.ChoiceOrderMode> supportedOrderModes;
    
    public GrpComparator(GroupModel model) {
      this.model = model;
      // The ordering and order modes are read once, when the comparator is built, and do not
      // change during one sort.
      this.ordering = model.getGroup().getOrder();
      this.supportedOrderModes = model.getGroup().getSupportedOrderModes();
    }
    
    @Override
    public int compare(Group.Choice o1, Group.Choice o2) {
      int out = 0;
      if (ordering == Group.ChoiceOrder.ISSUES_COUNT) {
        // Reversing the operands puts higher counts first: values 5 and 2 give 2-5 = -3, so the
        // choice with 5 sorts ahead.
        out = model.getChoiceValue(o2)-model.getChoiceValue(o1);
      }
      // Equal counts, or any ordering other than ISSUES_COUNT, fall back to a case-insensitive
      // name comparison, reversed when DESCENDING is supported.
      if (out == 0) {
        if (supportedOrderModes.contains(Group.ChoiceOrderMode.DESCENDING)) {
          out = o2.getDisplayName().compareToIgnoreCase(o1.getDisplayName());
        } else {
          out = o1.getDisplayName().compareToIgnoreCase(o2.getDisplayName());
        }
      }
      return out;
    }
  }
  
  private static final class ChoiceNode extends AbstractNode {

    private final GroupModel model;
    private final Group.Choice choice;

    public ChoiceNode(GroupModel model, Group.Choice choice) {
      super(Children.LEAF, prepareLookup(model, choice));
      setName(choice.getDisplayName());
      this.model = model;
      this.choice = choice;
    }
    
    @Override
    public String getShortDescription() {
      return choice.getTooltip();
    }

    @Override
    public PropertySet[] getPropertySets() {
      return super.getPropertySets();
    }
    
    @Override
    public Image getIcon(int type) {
      Image icon = choice.getIcon();
      if (icon == null) {
        icon = super.getIcon(type);
      }
      return icon;
    }
    
    @Override
    public String getHtmlDisplayName() {
      int choiceValue = model.getChoiceValue(choice);
      // -1 keeps the default text; any other negative value uses the no-value message; zero or
      // more shows the name together with the count.
      if (choiceValue == -1) {
        // use default text from superclass
        return super.getHtmlDisplayName();
      } else {
        // use the "no value" text for other negative values, otherwise
        // show the name along with the count
        String key = choiceValue < 0 ? "GroupPanelUI.ChoiceBtnNoValueText" : "GroupPanelUI.ChoiceBtnText";   //NOI18N
        return NbBundle.getMessage(GroupNode.class, key, choice.getDisplayName(), choiceValue);                         //NOI18N
      }
    }
    
    @Override
    public Action[] getActions(boolean context) {
      List<Action> out = new ArrayList();
      addParentActions(getParentNode(), context, out);
      return out.toArray(new Action[out.size()]);
    }
    
    @Override
    public Action getPreferredAction() {
      // A choice whose check is disabled has no preferred action, so a click on its text is not
      // handled.
      CheckableNode lookup = getLookup().lookup(CheckableNode.class);
      if (lookup != null && !lookup.isCheckEnabled())
        return null;
      // Clicking the text selects only this choice and replaces any other selection.
      return new FilterAction(model, choice);
    }
  }
  
  private static final class MoreChoicesChoice implements Group.Choice {
    private final Collection<Group.Choice> others;
    private final Group group;
    
    /**
     * Keeps the list of folded choices by reference; the node's label and Checkable read it to sum
     * counts and to select them all together.
     */
    MoreChoicesChoice(Group group, Collection<Group.Choice> others) {
      this.others = others;
      this.group = group;
    }

    @Override
    public String id() {
      // The id is fixed, so every "more" entry reports the same id.
      return "MORE_CHOICES_CHOICE";  //NOI18N
    }
    
    @Override
    public String getName() {
      return NbBundle.getMessage(GroupNode.class, "GroupNode.MoreChoiceName");
    }
    
    @Override
    public String getDisplayName() {
      return NbBundle.getMessage(GroupNode.class, "GroupNode.MoreChoiceDisplayName", group.getDisplayName());
    }
    
    @Override
    public String getTooltip() {
      return getDisplayName();
    }
    
    @Override
    public Image getIcon() {
      return ImageUtilities.loadImage("com/sun/tools/analytics/ui/grouping/view/resources/ChoiceAllOthers.png");
    }
  }
  
  private static final class MoreChoicesNode extends AbstractNode  {

    private final GroupModel model;
    private final MoreChoicesChoice choice;
    private final ChoiceChildren children;
    private final ChoiceFactory childrenFactory;

    public MoreChoicesNode(GroupModel model, MoreChoicesChoice choice, ChoiceChildren children, ChoiceFactory childrenFactory) {
      super(Children.LEAF, prepareLookup(model, choice));
      setName(choice.getDisplayName());
      this.model = model;
      this.choice = choice;
      this.children = children;
      this.childrenFactory = childrenFactory;
    }
    
    @Override
    public Image getIcon(int type) {
      Image icon = choice.getIcon();
      if (icon == null) {
        icon = super.getIcon(type);
      }
      return icon;
    }
    
    @Override
    public String getHtmlDisplayName() {
      int choiceValue = 0;
      // The label shows the sum of the folded choices' values; for example 2, 0 and 5 give 7,
      // shown with the count 3 and the group name.
      for (Group.Choice aChoice : choice.others) {
        choiceValue += model.getChoiceValue(aChoice);
      }
      // A negative sum, for example from a -1 value among the folded choices, falls back to the
      // default label.
      if (choiceValue < 0) {
        // use default text from superclass
        return super.getHtmlDisplayName();
      } else {
        String key = "GroupNode.MoreChoiceBtnText";//NOI18N
        return NbBundle.getMessage(GroupNode.class, key, 
           choice.getDisplayName(), choiceValue, choice.others.size(), model.getGroup().getDisplayName()); //NOI18N
      }
    }
    
    @Override
    public Action[] getActions(boolean context) {
      List<Action> out = new ArrayList();
      addParentActions(getParentNode(), context, out);
      return out.toArray(new Action[out.size()]);
    }
    
    @Override
    public Action getPreferredAction() {
      // Clicking this node expands the list through whichever children holder created it.
      return new MoreAction(model, children, childrenFactory);
    }
  }
  
  private static final class FilterAction extends AbstractAction {
    private final Group.Choice choice;
    private final GroupModel model;
    
    private FilterAction(GroupModel model) {
      this(model, null);
    }
    
    private FilterAction(GroupModel model, Group.Choice choice) {
      this.model = model;
      this.choice = choice;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
      GroupsTreeUI.LOG.log(Level.INFO, "actionPerformed FilterAction for {0} {1}\n", new Object[]{model.getGroup(), this.choice});
      // A null choice clears the selection instead of selecting a single entry.
      if (choice == null)
        model.setSelectedChoices(Collections.emptyList());
      else
        model.setSelectedChoices(Collections.singletonList(choice));
    }
    
  }
  
  private static final class MoreAction extends AbstractAction {
    private final GroupModel model;
    private final ChoiceChildren children;
    // one of children/childrenFactory is null
    private final ChoiceFactory childrenFactory;
  
    private MoreAction(GroupModel model, ChoiceChildren children, ChoiceFactory childrenFactory) {
      this.model = model;
      this.children = children;
      this.childrenFactory = childrenFactory;
    }
  
    @Override
    public void actionPerformed(ActionEvent e) {
      GroupsTreeUI.LOG.log(Level.INFO, "actionPerformed MoreAction for {0}\n", model.getGroup());
      // The limit is raised first so the rebuild below reads the new value.
      model.setShownItemsLimit(Integer.MAX_VALUE);
      if (childrenFactory != null)
        childrenFactory.resetKeys();
      else
        children.resetKeys();
    }
  }
  
  private static final class ClickableText implements ClickableTextNode {
    @Override
    public boolean clicked(Node node) {
      Action preferredAction = node.getPreferredAction();
      if (preferredAction != null) {
        // The event is passed as null, so preferred actions used here must not read it.
        preferredAction.actionPerformed(null);
        return true;
      }
      // Returning false tells the caller that the click was not handled, so it can proceed with
      // its own behavior.
      return false;
    }
  }

  private static final class Checkable implements CheckableNode {
    private final GroupModel model;
    private final Group.Choice choice;
    
    public Checkable(GroupModel model, Group.Choice choice) {
      this.model = model;
      this.choice = choice;
    }

    @Override
    public boolean isCheckable() {
      return true;
    }

    @Override
    public boolean isCheckEnabled() {
      // A FakeChoice can never be checked.
      if (choice instanceof GroupsManagerControllerAccessor.FakeChoice)
        return false;
      boolean allowZero = model.getGroup().getSupportedOrderModes().contains(Group.ChoiceOrderMode.SHOW_ZERO);
      // When zero-valued choices are listed (SHOW_ZERO), only those with a positive value can be
      // checked; otherwise any choice can be, and a null choice only in multi-choice mode.
      if (choice != null && allowZero) {
        return  model.getChoiceValue(choice) > 0;
      } else {
        return choice != null || !model.isSingleChoice();
      }
    }

    @Override
    public Boolean isSelected() {
      Collection<Group.Choice> selectedChoices = model.getSelectedChoices();
      if (choice == null)
        return !selectedChoices.isEmpty() || model.isSingleChoice();
      if (selectedChoices.contains(choice))
        return true;
      if (choice == Group.Choice.NONE) {
        return selectedChoices.isEmpty();
      }
      if (choice instanceof MoreChoicesChoice) {
        // The "more" entry counts as selected only when every folded choice is selected.
        return selectedChoices.containsAll(((MoreChoicesChoice) choice).others);
      }
      return false;
    }

    @Override
    public void setSelected(Boolean selected) {
      // Checking or unchecking NONE, or having no choice, clears the whole selection.
      if (choice == null || choice == Group.Choice.NONE) {
        model.setSelectedChoices(Collections.emptyList());
      } else {
        Collection<Group.Choice> newSelection;
        if (model.isSingleChoice()) {
          // In single-choice mode a check replaces the selection, whatever the value of selected.
          newSelection = Collections.singletonList(choice);
        } else {
          Collection<Group.Choice> selectedChoices = model.getSelectedChoices();
          // The current selection is copied so it can be changed; for a "more" entry every folded
          // choice is added or removed together, and selected must not be null because it is
          // unboxed.
          newSelection = new HashSet(selectedChoices);
          Collection<Group.Choice> curChoices = new ArrayList();
          if (choice instanceof MoreChoicesChoice)
            curChoices.addAll(((MoreChoicesChoice)choice).others);
          else
            curChoices.add(choice);
          for (Group.Choice aChoice : curChoices) {
            if (selected)
              newSelection.add(aChoice);
            else
              newSelection.remove(aChoice);
          }
        }
        model.setSelectedChoices(newSelection);
      }
    }
  }
}
