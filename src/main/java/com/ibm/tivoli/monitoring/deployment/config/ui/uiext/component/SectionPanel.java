/*
 * Builds the Swing panel for one configuration section, in one of two layouts chosen at
 * construction. The normal layout is a grid of property panels, with a heading, delete button and
 * id field when the section is repeatable. The discovery layout shows a key checkbox that shows or
 * hides the discovered properties. Every property name gets the prefix while the panel is built,
 * and saveConfig strips it again when writing a ConfigSection. onEnter copies DataPool values into
 * the fields and onExit copies field input back into DataPool, and each then runs the section's
 * "sectionEvent" listener class. loadConfig, validateInput and saveConfig all walk the props list
 * that the build step fills, reaching into border groups.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrBundle;

import com.ibm.tivoli.monitoring.deployment.config.ConfigSection;
import com.ibm.tivoli.monitoring.deployment.config.InstanceConfig;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Agent;
import com.ibm.tivoli.monitoring.deployment.config.metadata.EventListening;
import com.ibm.tivoli.monitoring.deployment.config.metadata.NLSText;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Section;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.ProviderException;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.DataPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ITCAMAgentConfigPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.PanelPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.SectionListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class SectionPanel extends JPanel implements ISectionPanel {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.5724-C04Copyright Example Corp. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withExample Corp.";
	
	/**
	 * Passed to GridBagUtil.constrainNW when the heading label of a repeatable section is placed.
	 */
	private static final int FIELD_WEIGHT_OF_X = 100;
	private static final int FIELD_HEIGHT_OF_Y = 1;
    
	private Agent				_agentSchema;
	private AgentConfigPanelProvider _provider;
	private Section				_section;
	private String				_archType;
	/**
	 * Prepended to the section, key property and property names at build time; saveConfig and
	 * saveSingleProperty cut exactly this many characters back off.
	 */
	private String				_prefix = "";
	/**
	 * Set from the isTemplate argument; true selects the discovery layout instead of the normal
	 * grid.
	 */
	private boolean				_fromDiscovery = false;
	private Bundle				_bundle;
	/**
	 * Top-level panels in display order; a border group counts as one entry holding its own
	 * sub-panels.
	 */
	private List				props;								// AbstractPropertyPanel
	/**
	 * Keyed by unprefixed property name; supplies initial field values and, in discovery mode, the
	 * saved section id.
	 */
	private Map 				_discoveryResult;
	private JButton				_deleteButton;
	private ActionListener		_listener;
	/**
	 * For a repeatable section this is the id text field; in discovery mode it is the key
	 * checkbox, whose "true" input decides whether saveConfig writes anything.
	 */
	private AbstractPropertyPanel _sectionIdPropertyPanel;
	
	public String getPrefix(){
		return _prefix;
	}
	
	public boolean isFromDiscovery() {
		return _fromDiscovery;
	}
    
    public AbstractPropertyPanel getSectionIdPropertyPanel() { 
        return _sectionIdPropertyPanel;
    }
  
    public Map getDiscoveryResult() {
        return _discoveryResult;
    }
    
    public SectionPanel(AgentConfigPanelProvider provider, Section schema,
    		String _prefix, Boolean isTemplate) {
    	// Builds with no discovery result and no delete listener.
    	this(provider, schema, _prefix, isTemplate, null);
    }
    
    public SectionPanel(AgentConfigPanelProvider provider, Section schema,
    		String _prefix, Boolean isTemplate, Map discoveryResult) {
    	this(provider, schema, _prefix, isTemplate, discoveryResult, null);
    }
	/**
	 * Create a section panel object
	 * 
	 * @param schema
	 *            : the section under which the SectionPanel has to be created
	 */
		
	public SectionPanel(AgentConfigPanelProvider provider, Section schema,
	                     String _prefix, Boolean isTemplate, Map discoveryResult, ActionListener listener){
		
		_bundle = KjrBundle.getBundle();
		_provider = provider;
		_section = new Section();
		schema.copyTo(_section);
		_listener = listener;
		this._prefix  = _prefix;
		_fromDiscovery = isTemplate.booleanValue();
		this._discoveryResult = discoveryResult;
		// Provider failures are rethrown unchecked, so construction stops instead of building
		// without an architecture or agent schema.
		try {
			_archType = _provider.getArchitectureType();
			_agentSchema = _provider.getAgentSchema();
		} catch (ProviderException e) {
			throw new IllegalStateException(e);
		}
		
		if (!_fromDiscovery){
			_build();
		} else{
			_buildDiscoveryResult();
		}					
		
		// Runs after the fields exist and takes the listenings from the schema argument, passing
		// the prefix.
		PanelPool.createListeners(schema.getEventListenings(), null, _prefix);		
	}
	
	/**
	 * Fills each top-level field from DataPool, then runs the section listener's onEnter.
	 */
	public void onEnter() {
		for (int i=0; i<props.size(); i++){
			//Set DataPool value to the input field
			setPanelValue((AbstractPropertyPanel)props.get(i));
		}
		callOnEnter();
	}
	
	/**
	 * Recurses into border groups. A list panel gets the stored string selected. Any other panel
	 * gets the reference text, not the value: property inst1_PORT receives "$(inst1_PORT)". Panels
	 * with no DataPool value keep their input.
	 */
	private void setPanelValue(AbstractPropertyPanel panel){
		
		if (panel instanceof BorderGroupPropertyPanel){
			List panels = ((BorderGroupPropertyPanel)panel).getSubPanels();
			for (int j=0; j<panels.size(); j++){
				AbstractPropertyPanel subPanel = (AbstractPropertyPanel)panels.get(j);
				setPanelValue(subPanel);
			}
		}else{
			if (DataPool.hasValue(panel.getPropertyName())){
				if (panel instanceof ListPropertyPanel) {
					((ListPropertyPanel)panel).setSelectedValue(DataPool.getString(panel.getPropertyName()));
				} else{
					panel.setInputValue("$("+panel.getPropertyName()+")");
				}
			}
		}		
		
	}
	
	/**
	 * Every panel is written to DataPool before the listener runs, so the listener sees the
	 * current input; the listener's verdict is returned.
	 */
	public boolean onExit() {
		
		boolean result = false;
		for (int i=0; i<props.size(); i++){
			AbstractPropertyPanel panel = (AbstractPropertyPanel)props.get(i);
			setDataPoolValue(panel);
		}
		
		result = callOnExit();
		return result;
	}

	/**
	 * Separator, button, text and tree panels are skipped. List panels store their selected value,
	 * groups recurse, and any other panel stores getInputValue under its prefixed name.
	 */
	private void setDataPoolValue(AbstractPropertyPanel panel){
		if (panel instanceof SeperatorPropertyPanel
		        || panel instanceof ButtonPropertyPanel
		        || panel instanceof TextPropertyPanel){
			return;
		}else if (panel instanceof ListPropertyPanel ){
			DataPool.setValue(panel.getPropertyName(), ((ListPropertyPanel)panel).getSelectedValue());		
		} else if (panel instanceof TreePropertyPanel) {
			return;
		} else if (panel instanceof BorderGroupPropertyPanel) {
			List panels = ((BorderGroupPropertyPanel)panel).getSubPanels();
			for (int j=0; j<panels.size(); j++){
				AbstractPropertyPanel subPanel = (AbstractPropertyPanel)panels.get(j);
				setDataPoolValue(subPanel);
			}
		} else {
			DataPool.setValue(panel.getPropertyName(), panel.getInputValue());
		} 
	}

	/**
	 * Loads the listener class by name and creates a new instance through its no-arg constructor
	 * on each call. With no listener configured it does nothing; load or instantiation failures
	 * are printed and otherwise ignored.
	 */
	private void callOnEnter(){
		
		try {
			String listenerName = getSectionListener();
			if (listenerName == null){
				return;
			}
			Class listenerClass = Class.forName(listenerName);
			SectionListener listener = (SectionListener)listenerClass.newInstance();
			listener.onEnter();
		
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when no listener is configured. If the class cannot be loaded or instantiated
	 * it returns false, so the section reports that it could not be checked.
	 */
	private boolean callOnExit(){
		
		try {
			String listenerName = getSectionListener();
			if (listenerName == null){
				return true;
			}
			Class listenerClass = Class.forName(listenerName);
			SectionListener listener = (SectionListener)listenerClass.newInstance();
			return listener.onExit();
		
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		// the section listener could not check the section
		return false;
	}
	
	/**
	 * Gives the class of the first listening whose event is "sectionEvent", or null when there is
	 * none.
	 */
	private String getSectionListener(){
		EventListening[] listeners = _section.getEventListenings();
		if (listeners == null){
			return null;
		}else {
			for (int i=0; i<listeners.length; i++){
				EventListening listener = listeners[i];
				if ("sectionEvent".equals(listener.getEvent()))
					return listener.getListenerClass();
			}
		}
		
		return null;
	}

	public String getSectionName() {
		return _section.getName();
	}

	/**
	 * The id is applied first. Each non-null entry key gets the prefix so it matches the built
	 * panel names: with prefix "inst1_", key "PORT" is looked up as "inst1_PORT". Entries with no
	 * matching panel are ignored.
	 */
	public void loadConfig(ConfigSection config) {
		Map entries = config.getEntries();
		if (_sectionIdPropertyPanel != null && config.getId() != null) {
            _sectionIdPropertyPanel.setInputValue(config.getId());
        }
        AbstractPropertyPanel panel;
        for (Iterator e = entries.keySet().iterator(); e.hasNext();){
			String key = (String)e.next();
			String value = (String)entries.get(key);
			if (value != null){
				if (_prefix != null){
					key = _prefix + key;
				}
				
				panel = _findPropertyPanelByName(key);
				if (panel != null){
					panel.setInputValue(value);
				}
			}
		}
	}

	/**
	 * The id panel is checked first, then each panel and each group member; the first
	 * ValidationException ends the check.
	 */
	public void validateInput() throws ValidationException {
		if (_sectionIdPropertyPanel != null) {
			_sectionIdPropertyPanel.validateInput();
		}
		for (int i=0; i<props.size(); i++) {
			AbstractPropertyPanel panel = (AbstractPropertyPanel) props.get(i);
			if (panel instanceof BorderGroupPropertyPanel) {
				List panels = ((BorderGroupPropertyPanel)panel).getSubPanels();
				for (int j=0; j<panels.size(); j++){
					((AbstractPropertyPanel)panels.get(j)).validateInput();
				}
			} else {
				panel.validateInput();
			}
		}
	}

	/**
	 * The section name loses the prefix length: "inst1_Conn" with prefix "inst1_" becomes "Conn".
	 * In discovery mode the section is written only when the checkbox reads "true", and its id
	 * comes from the discovery result. Otherwise the id is taken from the id panel, if there is
	 * one.
	 */
	public void saveConfig(InstanceConfig config) {
	    /*
		Save fields
	    */
	    String secName = _section.getName();
	    if (_prefix != null){
	        secName = secName.substring(_prefix.length());
	    }
	    boolean save = true;
	    ConfigSection configSec = new ConfigSection(secName);
	    if (_fromDiscovery) {
	        boolean checkboxChecked = false;
	        if (_sectionIdPropertyPanel != null) {
	            if ("true".equalsIgnoreCase(_sectionIdPropertyPanel.getInputValue())) {
	                checkboxChecked = true;
	            }
	        }
	        if (checkboxChecked) {
		        save = true;
		        // The key property is non-null here, because in discovery mode the checkbox is
		        // stored only after that was checked.
		        String key = _section.getKeyProperty().getName();
		        if (_prefix != null) {
		            key = key.substring(_prefix.length());
		        }
		        String value = "";
		        if (null != _discoveryResult) {
		            // If the result has no entry for the key, the id becomes null; without a
		            // result it stays "".
		            value = (String) _discoveryResult.get(key);
		        }
		        configSec.setId(value);
		        saveAllProperties(configSec);
	        } else {
	            save = false;
	        }
	    } else {
	        if (_sectionIdPropertyPanel != null) {
	            configSec.setId(_sectionIdPropertyPanel.getInputValue());
	        }
	        saveAllProperties(configSec);
	    }
	    if (save) {
	        // The section is added only when save is still true, so an unchecked discovery section
	        // leaves config unchanged.
	        config.addSection(configSec);
	    }
	}

	private void saveAllProperties(ConfigSection configSec) {
	    for (int i=0; i<props.size(); i++){
	        AbstractPropertyPanel panel = (AbstractPropertyPanel)props.get(i);
	        if (panel instanceof BorderGroupPropertyPanel){
	            List panels = ((BorderGroupPropertyPanel)panel).getSubPanels();
	            for (int j=0; j<panels.size(); j++){
	                saveSingleProperty(configSec, (AbstractPropertyPanel)panels.get(j));
	            }
	        }else{
	            saveSingleProperty(configSec, panel);
	        }
	    }
	}
	
	/**
	 * Key property, section id and UI-only panels are not config entries. A null value writes
	 * nothing, and the written key has the prefix removed.
	 */
	private void saveSingleProperty(ConfigSection configSec, AbstractPropertyPanel panel){	    
	    if ( panel.isKeyProperty() || panel.isSectionId() || panel.isUIProperty() ) {
	        return;
	    }
	    
	    String key = panel.getPropertyName();
	    String value = panel.getInputValue();
	    if (value != null){
	        if (_prefix != null){
	            key = key.substring(_prefix.length());
	        }
	        configSec.writeEntry(key, value);
	    }  
	}
	
	/**
	 * Build up panel for discovery overlay section.
	 *
	 */
	private void _buildDiscoveryResult() {
		// The key checkbox goes in NORTH and the discovered properties in CENTER.
		setLayout(new BorderLayout());
		int nextRow = 0;
		
		/*
		 * Set the section property for adding into Data Pool
		 */
		_section.setName(_prefix + _section.getName());
		/*
		 * Set watched property to be PREFIX+PROPERTY.
		 * so that in uiext.xml, key property should set to have no prefix
		 */
		if (_section.getKeyProperty() != null && _section.getKeyProperty().getType() == Property.TYPE_CHECKBOX) {
			// The checkbox label is replaced by the discovery value stored under the key's
			// unprefixed name, when there is one.
			String oldKey = _section.getKeyProperty().getName();
			_section.getKeyProperty().setName(_prefix + oldKey);
			NLSText val = null;
			
			if (_discoveryResult != null) {
				String keyValue = (String)_discoveryResult.get(oldKey);
				if (keyValue != null) {
					val = new NLSText();
					val.setDefaultText(keyValue);
					_section.getKeyProperty().setLabel(val);
				}
			}
			// validPanel holds the fields. invalidPanel wraps it with a spacer label and a raised
			// border, and it is the part that is shown or hidden.
			JPanel validPanel = new JPanel(new GridBagLayout());
			JPanel invalidPanel = new JPanel();
						
			Border invalidBorder = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
			invalidPanel.setLayout(new FlowLayout());
			invalidPanel.add(new JLabel("   "));
			invalidPanel.add(validPanel);
			invalidPanel.setBorder(invalidBorder);
			Property[] allProps = _section.getProperties(_agentSchema);
			Vector validProps = new Vector();
			Vector unvalidProps = new Vector();
			/*
			 * Sort out the properties which are identified as valid by discovery process 
			 */
			for (int i=0; i<allProps.length; i++) {
				// Only properties flagged as discovered go into validProps, and those are the ones
				// displayed below.
				if (allProps[i].isDiscovered()) {
					validProps.add(allProps[i]);
				} else {
					unvalidProps.add(allProps[i]);
				}
			}
			/**************************************************************
			 * NOTE: the Key Property for Section should be type of CHECK BOX
			 * 
			 * Add key Property into above panel  
			 **************************************************************/		
			JPanel keyPanel = new JPanel(new GridBagLayout());
			// The cast relies on createPropertyPanel returning a CheckboxPropertyPanel for a
			// checkbox-type property.
			CheckboxPropertyPanel keyCheckbox = (CheckboxPropertyPanel)ITCAMAgentConfigPanel.createPropertyPanel(_provider, _section.getKeyProperty());
			PanelLocation keyLocation = new PanelLocation();
			keyLocation.setRow(nextRow++);
			keyCheckbox.build(keyPanel, keyLocation);
			add(keyPanel, BorderLayout.NORTH);
			props = new ArrayList();
			
			/*
			 * Display valid properties if any
			 */	
			PanelLocation propLoc = new PanelLocation();
			for (int j=0; j<validProps.size(); j++) {
				// The first property uses propLoc's starting row, and each later one moves down
				// one row.
				propLoc.setRow(propLoc.getRow()+(j > 0 ? 1 : 0));
				Property current = (Property)validProps.get(j);
				// The unprefixed name is kept so the discovery value can still be looked up after
				// the rename.
				String oldName = current.getName(); 
				current.setName(_prefix + current.getName());
				AbstractPropertyPanel tmp = ITCAMAgentConfigPanel.createPropertyPanel(_provider, current);
				tmp.build(validPanel, propLoc);
				if (_discoveryResult != null) {
					String keyValue = (String)_discoveryResult.get(oldName);
					if (keyValue != null) {
						tmp.setInputValue(keyValue);
					}
				}
				props.add(tmp);
			} 
			
			/*
			 * Show the property panel only while the key checkbox is selected
			 */
			if (props.size() > 0) { 
				// The wrapper is added only when there is at least one discovered property. Its
				// visibility follows the checkbox now and on every click.
				this.add(invalidPanel, BorderLayout.CENTER);
				
				keyCheckbox.addActionListener(new DisActionLister(invalidPanel));
				invalidPanel.setVisible(keyCheckbox.isSelected());
			}
			this._sectionIdPropertyPanel = keyCheckbox;
			
		} else {
			_provider.logWarning("The keyProperty should be defined and type should be \"checkbox\".");
			props = new ArrayList();
		}
		
	}
	
	/**
	 * Makes the panel visible exactly when the checkbox that fired the event is selected; events
	 * from other sources are ignored.
	 */
	class DisActionLister implements ActionListener {
		private JPanel p;
		
		
		public DisActionLister(JPanel p){
			this.p=p;
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof JCheckBox) {
				p.setVisible(((JCheckBox)e.getSource()).isSelected());
			}
		}
	}
	
	/**
	 * A non-null id label marks a repeatable section. It gets an etched border, a bold heading one
	 * point larger than the default font and a delete button, and buildComponent places the
	 * properties below them.
	 */
	private void _build() {
		setLayout(new GridBagLayout());
		
		int nextRow = 0;
		/*
		 * Set the section property for adding into Data Pool
		 */
		_section.setName(_prefix + _section.getName());

		if (_section.getIdLabel() != null) { // indicates repeatable section
			setBorder(BorderFactory.createEtchedBorder());
			
			GridBagUtil uab = new GridBagUtil();
			
			if (_section.getSectionLabel() != null){
				JLabel label = new JLabel( _provider.getSchemaText(_section.getSectionLabel()) );
				label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()+1));
				((GridBagLayout)getLayout()).setConstraints(label, uab.constrainNW(0, nextRow, FIELD_WEIGHT_OF_X, 0, GridBagConstraints.HORIZONTAL, 0, FIELD_HEIGHT_OF_Y));
				add(label);
			} else {
				// This only logs a warning; the build continues without a heading.
				_provider.logWarning("Repeatable sections should have section labels.  Section '" + _section.getName() + "' does not.");
			}
			
			_deleteButton = new JButton();
			_deleteButton.setText(_bundle
					.getString("KJRac000002"));
			// The delete press is forwarded to the listener supplied at construction.
			_deleteButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_onDeletePressed();
				}
			});
			// When the button gains focus, for example by tabbing, the panel scrolls so the button
			// is visible.
			_deleteButton.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
					//need to scroll
					SectionPanel.this.scrollRectToVisible(_deleteButton.getBounds());
				}
				public void focusLost(FocusEvent e) {
				}
			});
			// The heading and the button share row 0, so the properties start at row 1.
			add(_deleteButton, uab.constrain_Field(nextRow++));
		}
		buildComponent(nextRow);
	}
	
	/**
	 * Build up the property panels starting at the given row.
	 *
	 */
	public void buildComponent(int nextRow){
		// Rows are handed out in order: key property, then section id, then properties.
		PanelLocation pl = new PanelLocation();
		pl.setRow(nextRow);

		// If this section is not repeatable and a key property is defined,
		// add the key property panel
		if (_section.getKeyProperty() != null && _section.getIdLabel()==null && _appliesOnArchType(_section.getKeyProperty())) {
			// The key property is shown only for a non-repeatable section on a supported
			// architecture. It is registered through setKeyPropertyPanel and is not added to
			// props.
			_section.getKeyProperty().setName(_prefix + _section.getKeyProperty().getName());
			AbstractPropertyPanel keyPanel = ITCAMAgentConfigPanel.createPropertyPanel(_provider, _section.getKeyProperty());
			keyPanel.build(this, pl);
			pl.setRow(pl.getRow()+1);
			keyPanel.markAsKeyProperty();
			ITCAMAgentConfigPanel.setKeyPropertyPanel(keyPanel);
		}
		/*
		 *  Add section id property panel
		 */
		if (_section.getIdLabel() != null) {
			// The repeatable section's id is held by a generated required string field, 15 wide,
			// named after the prefixed section. It is marked as the section id so it is never
			// saved as an entry.
			Property sectionIdProp = new Property();
			sectionIdProp.setType(Property.TYPE_STRING);
			sectionIdProp.setLabel(_section.getIdLabel());
			sectionIdProp.setDescription(_section.getIdDescription());
			sectionIdProp.setName(_section.getName());
			sectionIdProp.setRequired(true);
			sectionIdProp.setVisible(true);
			sectionIdProp.setEditable(true);
			sectionIdProp.setEnable(true);
			sectionIdProp.setDiscovered(false);
			sectionIdProp.setWidth(15);
			AbstractPropertyPanel propPanel = ITCAMAgentConfigPanel.createPropertyPanel(_provider, sectionIdProp);
			propPanel.markAsSectionId();
			propPanel.build(this, pl);
			pl.setRow(pl.getRow()+1);
			_sectionIdPropertyPanel = propPanel;
		}
		
		Property[] allProps = _section.getProperties(_agentSchema);
		// Add all properties into hashmap from _agentSchema.This is for grouping of properties
		// into Border Group
		Map groupItems = new HashMap(); //Key=groupName; vale=List of items in group 
		
		for (int i=0; i<allProps.length; i++) {
			// Every property is renamed with the prefix, including those filtered out later.
			allProps[i].setName(_prefix + allProps[i].getName());
			// An empty group name means ungrouped; getGroupName must not return null.
			if (! allProps[i].getGroupName().equals("")) {
				if (_appliesOnArchType(allProps[i])) {
					List items = (List)groupItems.get(allProps[i].getGroupName()); 
					if (items == null) {
						items = new ArrayList();
					}
					items.add(allProps[i]);
					groupItems.put(allProps[i].getGroupName(), items);
				}	
			}
		}
		
		props = new ArrayList();
		List tmpList = new ArrayList();
		// A property on an unsupported architecture gets no panel. A grouped property gets one
		// group panel per group name, placed where its first member appears, and tmpList records
		// the groups already placed. Schema order A, g1:B, C, g1:D gives A, group(B, D), C.
		for (int i=0; i<allProps.length; i++) {
			/*
			 * Consider the architecture of the node.
			 * Do not display the properties that are not supported on the architecture of the node.
			 * If supportedPlatform is not defined for this property, consider it can be supported on any architecture
			 */
			if (_appliesOnArchType(allProps[i])) {
				/*
				 * Add properties into props.
				 */
				if (allProps[i].getGroupName().equals("")) {
					AbstractPropertyPanel tmp = ITCAMAgentConfigPanel.createPropertyPanel(_provider, allProps[i]);
					props.add(tmp);
				} else {
					String gName = allProps[i].getGroupName();
					if (!tmpList.contains(gName)) {
						List items = (List)groupItems.get(gName); 					
						BorderGroupPropertyPanel storage = new BorderGroupPropertyPanel(_provider, items);
						props.add(storage);
					
						tmpList.add(gName);
					}
				}
			}
		}
			
		// Each top-level panel takes the next row, so a whole border group takes one row of this
		// panel.
		for (int i=0; i<props.size(); i++) {
			AbstractPropertyPanel tmp = (AbstractPropertyPanel)props.get(i);
			tmp.build(this, pl);
			pl.setRow(pl.getRow()+1);
		}
	}

	/**
	 * Creates an empty list on first call, so callers never receive null.
	 */
	public List getPropertyPanels() {
		if (props == null) {
			props = new ArrayList();
		}
		return props;
	}
	
	/**
	 * A property applies when no architecture is known or it lists no platforms; otherwise one
	 * entry must equal the architecture exactly.
	 */
	private boolean _appliesOnArchType(Property prop) {
		String[] platforms = prop.getSupportedPlatforms();
		if (_archType == null || platforms == null || platforms.length == 0) {
			return true;
		}
		for (int i=0; i<platforms.length; i++) {
			if (_archType.equals(platforms[i])) {
				return true;
			}
		}
		return false;
	}
	
	private void _onDeletePressed(){
		if (_listener != null){
			// The owner receives this panel as the source, with id 0 and command "DELETE".
			_listener.actionPerformed(new ActionEvent(this, 0, "DELETE"));
		}
	}
	
	/**
	 * The name must be the full prefixed name. The first match wins, key property and section id
	 * panels never match, and groups are searched one level deep.
	 */
	private AbstractPropertyPanel _findPropertyPanelByName(String name){
		for (int i=0; i<props.size(); i++){
			AbstractPropertyPanel panel = (AbstractPropertyPanel)props.get(i);

			if (panel instanceof BorderGroupPropertyPanel) {
				List panels = ((BorderGroupPropertyPanel)panel).getSubPanels();
				for (int j=0; j<panels.size(); j++){
					AbstractPropertyPanel subPanel = (AbstractPropertyPanel)panels.get(j);
					if (subPanel.getPropertyName().equals(name) && !subPanel.isKeyProperty() && !subPanel.isSectionId()){
						return subPanel;
					}
				}
			}else if (panel.getPropertyName().equals(name) && !panel.isKeyProperty() && !panel.isSectionId()){
				return panel;
			}
		}
		return null;
	}
}
