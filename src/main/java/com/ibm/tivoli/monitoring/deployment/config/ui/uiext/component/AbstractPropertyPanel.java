/*
 * Base for panels that each show one configuration Property in a Swing form. The constructor
 * registers every instance with PanelPool so that other code can find it by name. A subclass's
 * build adds its components to a GridBagLayout panel at a given row, sets _parent, and usually
 * ends with setStatus, which applies the property's visible, editable and enable flags. The shared
 * helpers use _parent to find the enclosing SectionPanel: they scroll it on focus and pass its
 * name to the provider's validation. They also make bold labels for required properties and a help
 * button that opens an undecorated popup showing the property description.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import candle.fw.resources.KfwBundle;
import candle.kjr.resource.Bundle;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Value;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.PanelPool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ToolTipManager;
import javax.swing.border.EtchedBorder;

public abstract class AbstractPropertyPanel {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
			+ "5724-C04"
			+ "Copyright IBM Corp. 2005 All Rights Reserved"
			+ "US Government Users Restricted Rights - Use, duplication or"
			+ "disclosure restricted by GSA ADP Schedule Contract with"
			+ "IBM Corp.";

	protected ResourceBundle _msgBundle = ResourceBundle
			.getBundle("candle.kjr.resources.KjrMessageBundle");
	
	static int INSET_TOP = 10;

	static int INSET_LEFT = 10;

	private static final Bundle helpBundle = KfwBundle.getBundle();

	protected Property property;

	private boolean _isKeyProperty;

	private boolean _isSectionId;

	/**
	 * Set by subclasses in build. Until then it is null, and getEnclosingSectionPanel finds
	 * nothing.
	 */
	protected JPanel _parent;
	
	protected AgentConfigPanelProvider _provider;

	public abstract void setVisible(boolean status);

	public abstract void setEnabled(boolean status);
	
	public abstract void setEditable(boolean status);

	public abstract void requestFocus();

	/**
	 * Does nothing when no property is attached. Otherwise it applies visibility, then
	 * editability, then enablement.
	 */
	public void setStatus(){
		if(property!=null){
			setVisible(property.isVisible());
		    setEditable(property.isEditable());
		    setEnabled(property.isEnable());

		}	
	}
	public abstract void build(JPanel panel, PanelLocation location);
	
	public JPanel getParent() {
		return _parent;
	}
	
	public boolean isUIProperty(){
		return property.isUIOnly();
	}

	public boolean isKeyProperty() {
		return _isKeyProperty;
	}
	public boolean isSectionId() {
		return _isSectionId;
	}

	public void markAsKeyProperty() {
		_isKeyProperty = true;
	}
	public void markAsSectionId() {
		_isSectionId = true;
	}
	public String getPropertyName() {
		return property.getName();
	}
	/**
	 * Key or section-id marking also makes a panel required. For example, an optional property
	 * marked with markAsKeyProperty reports true, and setLabelStyle then bolds its label.
	 */
	public boolean isRequired() {
		return property.isRequired()||_isKeyProperty|| _isSectionId;
	}

	
	
	public String getDefaultValue()
	{
	    return property.getDefaultValue();
	}
		  
	/*
	 * The type of the underlying property, as defined by the Property class
	 */
	public int getPropertyType()
	{
		return property.getType();
	}
	
	public String getProperyGroupname(){
		return property.getGroupName();
	}
	
	//get the value the user chose
	public abstract String getInputValue();

	//set the value to chosen by the user
	public abstract void setInputValue(String value);

	public abstract void validateInput() throws ValidationException;

	//The display for a value, could be a name or the value itself
	public abstract String getValueDisplay();
	
	/**
	 * Empty here, so subclasses that call it get no tooltip unless they override it.
	 */
	protected void setToolTipText(JComponent thingThatGivesHelp) {
	}

	protected void setLabelStyle(JLabel label) {
        if (isRequired()) {
            // Builds a bold font with the label's existing font name and size, so only the weight
            // changes.
            label.setFont(new Font(label.getFont().getName(),Font.BOLD,label.getFont().getSize()));

        }
    }

	protected void addFocusListenerTo(JComponent component) {
        
		component.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent event) {
					
					SectionPanel parent = getEnclosingSectionPanel();
					if (parent != null) {
						// The rectangle is in the SectionPanel's own coordinates, so it asks for
						// the whole section to scroll into view when any of its fields gains
						// focus.
						parent.scrollRectToVisible(new Rectangle(0, 0, parent
								.getWidth(), parent.getHeight()));
					}
		        
			}

			public void focusLost(FocusEvent event) {
                
			}
		});
	}

	/**
	 * Walks up the AWT parent chain from _parent and returns the first SectionPanel. It returns
	 * null when there is none or when build has not run yet.
	 */
	protected SectionPanel getEnclosingSectionPanel() {
		Component c = getParent();
		while (c != null) {
			if (c instanceof SectionPanel) {
				return (SectionPanel) c;
			}
			c = c.getParent();
		}
		return null;
	}

	protected void runProviderValidation(JComponent from)
			throws ValidationException {
		// Needs an enclosing SectionPanel, because the result is dereferenced directly. The
		// provider returns null for a valid value; any other string becomes the exception message,
		// with from as the component to report.
		String section = getEnclosingSectionPanel().getSectionName();
		String propertyName = getPropertyName();
		String  value = getInputValue();
		String validationError = _provider.validateProperty(section, propertyName, value);
		if(validationError!=null){
			throw new ValidationException(validationError, from);
		}
	}

	/**
	 * Registration happens during construction, before subclass fields are set and before build,
	 * so the pool holds the panel before it has any components.
	 */
	protected AbstractPropertyPanel(AgentConfigPanelProvider provider, Property property) {

		this.property = property;
		
		this._isKeyProperty = false;
		this._provider=provider;
		//push this component to the pool
		PanelPool.register(this);
		
	}

	//******************************************
	//Help icon support

    /** Returns an ImageIcon, or null if the path was invalid. */
    public ImageIcon createImageIcon(String path,
                                               String description) {
        // The path is resolved relative to StringPropertyPanel's package. A missing resource is
        // logged to stderr and gives null.
        URL imgURL = StringPropertyPanel.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL, description);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }

    /**
     * Needs images/help.JPG to resolve, because the icon's width and height are read at once to
     * size the button 5 pixels larger each way.
     */
    public JComponent createHelp() {
    	String help = "help";
    	
    	ImageIcon helpIcon = createImageIcon("images/help.JPG", "a pretty but meaningless splat");
        final JButton button = new JButton("", helpIcon);
        button.setActionCommand(help);
        button.setPreferredSize(new Dimension((helpIcon.getIconWidth() + 5), helpIcon.getIconHeight() + 5));
        button.setBorder(null);
        // This changes the shared ToolTipManager, so every tooltip in the application stays up for
        // 100000 ms.
        ToolTipManager.sharedInstance().setDismissDelay(100000);
        button.setToolTipText(helpTooltip);
        button.addMouseListener(new MouseAdapter() {
        	public void mouseEntered(MouseEvent me) {
        		// The etched border appears only while the mouse is over the button, and
        		// mouseExited removes it.
        		button.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        	}
        	public void mouseExited(MouseEvent me) {
        		button.setBorder(null);
        	}
        });
        button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				if( help.equals(arg0.getActionCommand())) {
					
					// Each click replaces the static dg with a fresh dialog. The final local keeps
					// this dialog reachable for the key and focus listeners even after a later
					// click replaces dg.
					dg = new JDialog();
					final JDialog dialog = dg;
					dg.setUndecorated(true);
					// This setting applies only to dialogs created after the call, so it does not
					// change dg, which already exists.
					JDialog.setDefaultLookAndFeelDecorated(true);
					
					Container content = dg.getContentPane();
					content.setLayout(new BorderLayout());
					final JTextArea text = new JTextArea(property.getDescription().toString());
					text.setEditable(false);
					text.setLineWrap(true);
					text.setWrapStyleWord(true);
					text.setFocusTraversalKeysEnabled(true);
					text.setBackground(new Color(255, 255, 225));
					JScrollPane pane = new JScrollPane(text);
					pane.setBorder(BorderFactory.createLineBorder(Color.black));
					// The label is a static shared by all help popups, and a Swing component has
					// only one parent, so adding it here takes it out of any earlier popup.
					label.setBorder(BorderFactory.createLineBorder(Color.black));
					content.add(pane, BorderLayout.CENTER);
					content.add(label, BorderLayout.SOUTH);
					content.setBackground(new Color(255, 255, 225));
					dg.setTitle(helpBundle.getString("HELP_TEXT"));
					dg.pack();
					// This replaces the packed size with a fixed 400x200.
					dg.setSize(400, 200);
					dg.setLocation(button.getLocationOnScreen());
					
					// A JDialog made with no arguments is not modal, so this returns at once and
					// the listeners added below still take effect.
					dg.setVisible(true);
					// X closes the help dialog
					text.addKeyListener(new KeyListener() {

						public void keyPressed(KeyEvent arg0) {
							// Only the key code is checked, so X closes the popup whether or not
							// Alt is held.
							if(arg0.getKeyCode() == KeyEvent.VK_X ){
								dialog.getParent().requestFocus();
								dialog.dispose();
							}
						
							
						}

						public void keyReleased(KeyEvent arg0){
							
						}

						public void keyTyped(KeyEvent arg0) {
							
						}
					});
					
					text.addFocusListener(new FocusListener() {

						public void focusGained(FocusEvent arg0) {
							
						}

						public void focusLost(FocusEvent arg0) {
						
							// Losing focus disposes the popup, so clicking anywhere outside the
							// text closes it.
							dialog.dispose();				
						
						}
					
					});
					
					// dragging the label moves the undecorated dialog (the shared label gets this listener once)
					if (label.getMouseListeners().length == 0) {
					// The listener refers to the static dg, not the local dialog, so it always
					// moves whichever help popup was opened last.
					label.addMouseListener(new MouseAdapter(){
						
						Point p[] = new Point[3];
						int x=0,y=0;
						public void mouseEntered(MouseEvent me) {
							dg.setCursor(new Cursor(Cursor.MOVE_CURSOR));
						}
						public void mouseExited(MouseEvent me) {
							dg.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						}
						
						public void mousePressed(MouseEvent arg0) {
						
							if(arg0.getID() == MouseEvent.MOUSE_PRESSED) {
								// Records the dialog's screen position and the press point in
								// label coordinates; the move is applied later, on release.
								p[0] = dg.getLocationOnScreen();
								p[1] = arg0.getPoint();
							}
							
						}

						public void mouseReleased(MouseEvent arg0) {
							
							if (arg0.getID() == MouseEvent.MOUSE_RELEASED) {
								
								p[2] = arg0.getPoint();
								
								// Offset example: with a press at (10,5), a release at (60,25) and
								// the dialog at (300,200), the dialog jumps to (350,220). There is
								// no live movement while dragging.
								x = p[2].x - p[1].x;
								y = p[2].y - p[1].y;
								
								Point newPoint = new Point(p[0].x + x,p[0].y + y);
								dg.setLocation(newPoint);
								
								
							}
							
						}
						
					});
					}
									
				}	
				
		
				
			}      	
        });
        return button;
    }
	/**
	 * One static dialog is shared by every panel, and each help click replaces it.
	 */
	public static JDialog dg = new JDialog();
	/**
	 * One label instance is shared by all help popups and moved into each new one.
	 */
	public static JLabel label = new JLabel("Press Alt+X to close help dialog.");
	public static String helpTooltip = "Click me for more information.";
    //********************************************
	/*
	 * The item in the list that has a label for the user and a name for the value
	 */
	public class ValueItem {
		//we make it a value because the name is the real value and the label is a nice message
		private Value _value;
		public String getName() {
			return _value.getName();
		}
		/**
		 * Equality compares only the underlying value names; labels play no part.
		 */
		public boolean equals(Object o) {
			if (o == null) {
				return false;
			}
			if (!(o instanceof ValueItem)) {
				return false;
			}
			return _value.getName().equals(
					((ValueItem) o)._value.getName());
		}
		public String toString() {
			// Returns the localized label from the provider, which is the text a list or combo box
			// shows for this item.
			return _provider.getSchemaText(_value.getLabel());
		}
		public ValueItem(Value value) {
			_value = value;
		}
	}

}
