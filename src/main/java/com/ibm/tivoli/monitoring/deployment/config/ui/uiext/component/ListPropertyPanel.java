/*
 * Shows a property's allowed values as a single-selection list drawn with check boxes, under a
 * label with optional help. build fills the model in one of two ways: from a list model class
 * named by the property when it is discovered, or from the restricted values wrapped in ListItem.
 * Values move in and out as an item's "name" attribute: setInputValue resolves the text, then
 * setSelectedValue flags the matching items and selects them in the JList, and getInputValue
 * returns the selected item's name. build must run first, because the other methods use _list and
 * _label.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Value;
import com.ibm.tivoli.monitoring.deployment.config.trace.Function;
import com.ibm.tivoli.monitoring.deployment.config.trace.Unit;
import com.ibm.tivoli.monitoring.deployment.config.trace.UnitFactory;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.DataPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.IItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionListener;

public class ListPropertyPanel extends AbstractPropertyPanel {

  /**
   * This class is a panel for handling listproperty
   *
   */

  public static final String COPYRIGHT = "Licensed Materials - Property of Fabrikam" +
  "5724-C04Copyright Fabrikam Ltd. 2005 All Rights Reserved" +
  "US Government Users Restricted Rights - Use, duplication or" +
  "disclosure restricted by GSA ADP Schedule Contract with" +
  "Fabrikam Ltd.";

  private static final int FIELD_WEIGHT_OF_X = 100;
  private static final int FIELD_HEIGHT_OF_Y = 1;

  private JList _list;
  private JLabel _label;
  private JPanel _panel;

  /**
   * Trace unit; build opens a function on it and logs failures to load a list model through that
   * function.
   */
  static Unit unit = UnitFactory.getUnit("ListPropertyPanel", "candle.kjr.deployment.metadata", "Revision 1.1");

  /**
   * Wraps a metadata Value. Its label is looked up through the provider for display, and its
   * identity is its name. Its selected flag, not the JList selection, decides whether the check
   * box is ticked.
   */
  public class ListItem implements IItem {
    Value value;
    boolean selected;

    ListItem(Value value, boolean selected) {
      this.value = value;
      this.selected = selected;
    }
    public String toString() {
      String label = _provider.getSchemaText(value.getLabel());
      return label;
    }
    /**
     * Only "name" and "label" are recognised; any other attribute name yields null.
     */
    public Object getAttribute(String attributeName) {
      if ("label".equals(attributeName)) {
        return value.getLabel();
      } else if ("name".equals(attributeName)) {
        return value.getName();
      }
      return null;
    }

    public Enumeration getAttributeNames() {
      Vector v = new Vector();
      v.add("name");
      v.add("label");
      return v.elements();
    }

    /**
     * Falls back to the label's default text when the provider has no schema text for it.
     */
    public String getTooltip() {
      String label = _provider.getSchemaText(value.getLabel());
      if (label == null) {
        return value.getLabel().getDefaultText();
      }
      return label;
    }

    public boolean isSelected() {
      return selected;
    }

    /**
     * Two items match when both names are null or the names are equal strings. For example, items
     * named "a" and "a" are equal even if their labels and selected flags differ.
     */
    public boolean equals(Object other) {
      if (other instanceof ListItem == false) {
        return false;
      } else {
        ListItem obj = (ListItem) other;
        if (value.getName() == null &&
          obj.getAttribute("name") == null) {
          // equal;
        } else if (value.getName() != null &&
          value.getName().equals(obj.getAttribute("name"))) {
          // equal;
        } else {
          return false;
        }
        return true;
      }
    }
    public void setSelected(boolean b) {
      selected = b;
    }

  }

  /**
   * Always clears the list first, so passing null leaves it empty.
   */
  public void setValues(IItem[] values) {
    DefaultListModel defaultListModel = (DefaultListModel) _list.getModel();
    defaultListModel.clear();
    if (values == null) {
      return;
    }
    for (int i = 0; i < values.length; i++) {
      defaultListModel.addElement(values[i]);
    }
  }

  /**
   * Resets every IItem's flag to whether its name equals value and skips other elements. For
   * example, with items a and b and value "b", a is unticked and b is ticked, selected and
   * scrolled into view. If several items share the name, all are ticked, but single selection
   * leaves only the last one selected.
   */
  public void setSelectedValue(String value) {
    DefaultListModel defaultListModel = (DefaultListModel) _list.getModel();
    for (int iCounter = 0; iCounter < defaultListModel.getSize(); iCounter++) {
      Object obj = defaultListModel.getElementAt(iCounter);
      if (obj instanceof IItem == false) {
        continue;
      }
      IItem item = (IItem) obj;
      item.setSelected(item.getAttribute("name").equals(value));
      if (item.isSelected()) {
        _list.setSelectedValue(item, true);
      }
    }
  }

  /**
   * Returns the selected item's name, the selected object itself when it is not an IItem, or null
   * when nothing is selected.
   */
  public String getSelectedValue() {
    Object obj = _list.getSelectedValue();
    if (obj instanceof IItem) {
      return (String) ( (IItem) obj).getAttribute("name");
    }
    return (String) obj;
  }

  public String getInputValue() {
    return getSelectedValue();
  }

  public void setInputValue(String value) {
    value = DataPool.resolveString(value);
    setSelectedValue(value);
  }

  public void validateInput() throws ValidationException {
    // A list selection needs no input validation.
  }

  public void build(JPanel parent, PanelLocation location) {
    Function function = unit.entry(512, "build(JPanel parent, int row, int col)");
    _parent = parent;

    /* Build UI Components.
     */
    _label = new JLabel(_provider.getSchemaText(property.getLabel()));
    setToolTipText(_label);
    setLabelStyle(_label);

    GridBagUtil bagUtil = new GridBagUtil();
    _panel = new JPanel(new BorderLayout());
    JPanel labelPane = new JPanel();
    FlowLayout flowlayout = new FlowLayout(FlowLayout.LEFT);
    flowlayout.setHgap(5);
    flowlayout.setVgap(0);
    labelPane.setLayout(flowlayout);
    labelPane.add(_label);
    if (property.isHelp()) {
      labelPane.add(createHelp());
    }
    _panel.add(labelPane, BorderLayout.NORTH);

    DefaultListModel defaultListModel = new DefaultListModel();
    boolean isDiscovered = property.isDiscovered();
    String defaultValue = getDefaultValue();
    // For discovered properties the model class is loaded by reflection. If loading fails, the
    // error is logged. If loading fails or the object is not a DefaultListModel, the empty model
    // created above is kept.
    if (isDiscovered) {
      // load the list model class named by the property
      try {
        Object obj = Class.forName(property.getListModel()).newInstance();
        if (obj instanceof DefaultListModel) {
          defaultListModel = (DefaultListModel) obj;
        }
      } catch (Exception ex) {
        function.print("Load ListModel error! " +
          property.getName());
        function.print(ex, true);
      }

    } else {
      Value[] values = property.getRestrictedValues();
      for (int i = 0; i < values.length; i++) {
        // Each restricted value is pre-ticked when its name equals the default; Objects.equals
        // lets a null name match a null default.
        defaultListModel.addElement(new ListItem(
          values[i],
          Objects.equals(values[i].getName(), defaultValue)));
      }
    }

    _list = new JList(defaultListModel);

    // The custom renderer is what draws each item's selected flag as a check box.
    _list.setCellRenderer(new CheckBoxListCellRenderer());

    _list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // This also ticks and selects the default in discovered models, which the loop above does not
    // handle.
    if (defaultValue != null) {
      setSelectedValue(defaultValue);
    }
    JScrollPane scrollPane = new JScrollPane(_list);
    scrollPane.setOpaque(false);
    scrollPane.setBackground(Color.WHITE);
    _list.scrollRectToVisible(new Rectangle(0, 0, _list.getWidth(), _list.getHeight() ));

    setToolTipText(scrollPane);

    addFocusListenerTo(scrollPane);

    // The label pane sits above the scroll pane within _panel.
    _panel.add(scrollPane, BorderLayout.SOUTH);

    GridBagLayout layout = (GridBagLayout) parent.getLayout();
    // The whole block goes in column 0 of the given row and stretches horizontally.
    GridBagConstraints c = bagUtil.constrainNW(0, location.getRow(),
      FIELD_WEIGHT_OF_X, 0,
      GridBagConstraints.HORIZONTAL, 0,
      FIELD_HEIGHT_OF_Y);

    layout.setConstraints(_panel, c);
    parent.add(_panel);

    setStatus();
  }

  public void addSelectionListener(ListSelectionListener listSelectionListener) {
    _list.addListSelectionListener(listSelectionListener);
  }

  public void addKeyListener(KeyListener keyListener) {
    _list.addKeyListener(keyListener);
  }

  public void addMouseListener(MouseListener mouseListener) {
    _list.addMouseListener(mouseListener);
  }

  /**
   * One check box is reused for every cell, so each call resets its tick, text, tooltip and
   * colours. The tick follows the item's own flag, while the colours follow the JList selection.
   * Elements that are not IItems are drawn by a standard list renderer.
   */
  class CheckBoxListCellRenderer
    extends JCheckBox
    implements ListCellRenderer {

    /**
     * Colours are read from the current look and feel once, when the renderer is created.
     */
    protected final Color SelectedBackgroundColor = UIManager.getColor("List.selectionBackground");
    protected final Color SelectedForegroundColor = UIManager.getColor("List.selectionForeground");
    protected final Color BackgroundColor = UIManager.getColor("List.background");
    protected final Color ForegroundColor = UIManager.getColor("List.foreground");

    // Is the cell selected ?
    private boolean selected = false;
    private ListCellRenderer defaultRender = new DefaultListCellRenderer();

    public Component getListCellRendererComponent(JList list,
      Object object,
      int index,
      boolean isSelected,
      boolean cellHasFocus
      ) {
      // return render for value
      if (object instanceof IItem) {
        IItem item = (IItem) object;
        setSelected(item.isSelected());
        setText(item.toString());
        this.setToolTipText(item.getTooltip());

        this.selected = isSelected;
        if (this.selected) {
          setBackground(SelectedBackgroundColor);
          setForeground(SelectedForegroundColor);
        } else {
          setBackground(BackgroundColor);
          setForeground(ForegroundColor);
        }

        return this;
      } else {
        return defaultRender.getListCellRendererComponent(list, object, index, isSelected, cellHasFocus);
      }

    }
  }

  public ListPropertyPanel(AgentConfigPanelProvider provider, Property property) {
    super(provider, property);
  }

  public void setEditable(boolean b) {
    /* ListProperty does not become editable. */
  }

  /**
   * Only the list and label change state; the help component and scroll pane are left as they are.
   */
  public void setEnabled(boolean b) {
    _list.setEnabled(b);
    _label.setEnabled(b);
  }

  public void setVisible(boolean b) {
    _panel.setVisible(b);
    _list.setVisible(b);
    _label.setVisible(b);
  }

  public void requestFocus() {
    _list.requestFocus();
  }

  /**
   * Unlike getInputValue, this returns the selected item's display label rather than its name.
   */
  public String getValueDisplay() {
    Object obj = _list.getSelectedValue();
    if (obj instanceof IItem) {
      return obj.toString();
    }
    return (String) obj;
  }

}
