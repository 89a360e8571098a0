/*
 * Builds a configuration panel of tabs from an agent schema supplied by a provider, and loads and
 * saves one configuration instance through those tabs. The constructor fetches the schema, runs
 * the subclass hook `beforeInit`, then creates one tab per schema section. A section with an id
 * label gets a repeating tab that holds any number of section panels; any other section gets a
 * single-section tab. In modify mode, instance 0 of the provider's stored configuration is loaded
 * into the tabs. Validation, save and load go through `getSection(i)` for each index, and
 * navigation between tabs is left to subclasses. The run mode, key property panel, in-TEP flag and
 * section-to-tab table are static, so every instance shares them.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrBundle;

import com.ibm.tivoli.monitoring.deployment.config.AgentConfig;
import com.ibm.tivoli.monitoring.deployment.config.ConfigSection;
import com.ibm.tivoli.monitoring.deployment.config.InstanceConfig;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Agent;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Section;
import com.ibm.tivoli.monitoring.deployment.config.trace.Function;
import com.ibm.tivoli.monitoring.deployment.config.trace.Unit;
import com.ibm.tivoli.monitoring.deployment.config.trace.UnitFactory;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.ProviderException;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.AbstractPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.ButtonPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.CheckboxPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.FilePropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.ListPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.NumericPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.PasswordPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.RadioPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.RestrictedPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.SectionPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.SeperatorPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.StringPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.TextPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.TreePropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.ValidationException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * This is a abstract class that implement the base process for the ITCAM agent configuration panel.   <br><br>
 * It deals with three section panel classes: TabPanel, SingleSectionTabPanel and RepeatingSectionTabPanel.<br>
 */
public abstract class ITCAMAgentConfigPanel extends JPanel {

	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor5724-C04Copyright Sample Vendor Inc. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withSample Vendor Inc.";

	/**
	 * Run modes passed to the constructor; only `MODE_MODIFY` triggers loading of existing
	 * configuration.
	 */
	public final static int MODE_CREATE = 0;
	public final static int MODE_MODIFY = 1;

	private Bundle _bundle = KjrBundle.getBundle();
	private AgentConfigPanelProvider _provider;
	/**
	 * One tab per schema section, in schema order, filled by `_buildSections`.
	 */
	private TabPanel[] tabPanels;
	/**
	 * Static, so it holds the mode of the most recently constructed panel; `getRunModel` reports
	 * this value to all callers.
	 */
	private static int _mode;
	private Agent _agentSchema;
	private String[] treeTitles;
	/**
	 * Panel whose input value names the configuration instance on save and receives the stored
	 * instance name on load; set from outside through `setKeyPropertyPanel`.
	 */
	private static AbstractPropertyPanel _keyPropertyPanel;
	/**
	 * Maps each schema `Section` to its tab; recreated empty by every `_build` call.
	 */
	private static Hashtable container;

	/**
	 * Index of the tab being shown, kept by subclasses; `isFirstSection` and `isLastSection`
	 * compare against it.
	 */
	protected int current = 0;

	/**
	 * Starts true and is set to false only by the constructor's class path check; nothing sets it
	 * back to true.
	 */
	private static boolean _inTEP = true;
	/**
	 * Listeners notified by `fireSectionChange`, in the order they were added.
	 */
	private List changeListeners = new Vector();

	static Unit unit = UnitFactory.getUnit("ITCAMAgentConfigPanel",
		"candle.kjr.deployment.metadata",
		"Revision 1.12");

	/**
	 * Constructor <br>
	 *
	 * @param provider Agent specific provider
	 * @param mode Configuration panel run mode
	 */
	public ITCAMAgentConfigPanel(AgentConfigPanelProvider provider, int mode) throws ProviderException {
		Function fn = unit.entry(512, "constructor");
		_provider = provider;
		_mode = mode;
		// Registered before any step that can throw, so the pool holds the panel even when
		// construction fails.
		PanelPool.register(this);

		try {

			/** When running from kinconfg, point the crypto key files to the
			 * keyfiles directory beside the working directory
			 */
			String clsPath = System.getProperty("java.class.path");
			// Matches either spelling of the jar name. When found, the key files URL points to a
			// `keyfiles` directory beside the working directory, as the parent of `user.dir` is
			// used. The OS test picks the same path on every platform.
			if ((clsPath.indexOf("KinConfgXML.jar") != -1) ||
			    (clsPath.indexOf("KinConfigXml.jar") != -1)) {
				fn.print("Running config gui from CandleManage/kinconfg");
				_inTEP = false;
				File thisDir = new File(System.getProperty("user.dir"));
				File keyFiles = null;
				String osName = System.getProperty("os.name").toLowerCase();
				if( osName.startsWith("win")) {
					keyFiles = new File(thisDir.getParentFile(), "keyfiles");
				} else {
					keyFiles = new File(thisDir.getParentFile(), "keyfiles");
				}
				// Published as a system property, so it applies to the whole JVM and not only to
				// this panel.
				System.setProperty("kjr.crypto.keyfilesURL", keyFiles.toURL().toString());
			}

			// The schema must be set before `_build`, which reads its sections.
			_agentSchema = _provider.getAgentSchema();
			PanelPool.register(_agentSchema);

			// When the mode is modify, each tab already loads instance 0 while it is built. The
			// `_loadConfig` call below loads instance 0 again and also sets the key property
			// panel.
			_build();

			fn.print("_mode: " + _mode);

			if (_mode == MODE_MODIFY) {
				_loadConfig();
			}

		} catch (ProviderException ex) {
			// On a failure both catch blocks clear the provider, schema and key panel before
			// rethrowing. Any checked or runtime exception other than a `ProviderException` is
			// wrapped in a new `ProviderException`.
			fn.print(ex, true);
			cleanup();
			throw ex;
		} catch(Exception e){
			e.printStackTrace();
			cleanup();
			throw new ProviderException(e);
		}
		fn.exit();
	}

	/* is this wizard running in TEP? */
	static public boolean isInTEP() {
		// Reports whether the class path check in the most recently constructed panel found
		// neither jar name.
		return _inTEP;
	}

	static public int getRunModel(){
		return _mode;
	}

	public void addSectionChangeListener(ChangeListener listener){
		// A listener added twice is notified twice, because the list keeps duplicates.
		changeListeners.add(listener);
	}

	public void remoetSectionChangeListener(ChangeListener listener){
		changeListeners.remove(listener);
	}

	public List getSectionChangeListener(){
		return changeListeners;
	}

	public void fireSectionChange(){
		// A fresh `ChangeEvent`, with this panel as its source, is created for each listener.
		for(int i =0;i <changeListeners.size(); i++){
			ChangeEvent event = new ChangeEvent(this);
			((ChangeListener)changeListeners.get(i)).stateChanged(event);
		}
	}

	/**
	 * Go to the previous tabe panel <br>
	 *
	 * @return Boolean if jump to previous one successfully
	 */
	public abstract boolean gotoPrevSection();

	/**
	 * Go to the next tabe panel <br>
	 *
	 * @return Boolean if jump to next panel successfully
	 */
	public abstract boolean gotoNextSection();

	public abstract void addSection(String sectionName, JPanel panel);

	/**
	 * Is the current panel the last one? <br>
	 *
	 * @return Boolean if last panel
	 */
	public boolean isLastSection() {
		// With zero sections the count minus one is -1, so the result is false even when `current`
		// is 0.
		return (current == (getSectionCount() - 1));
	}

	/**
	 * Is the current panel the first one? <br>
	 *
	 * @return Boolean if the first panel
	 */
	public boolean isFirstSection() {
		return (current == 0);
	}

	/**
	 * Validate all the UI components in this panel <br>
	 *
	 * @throws ValidationException if a section fails validation
	 */
	public void validateInput() throws ValidationException {
		// Tabs are validated in index order, and the first `ValidationException` stops the loop
		// and reaches the caller.
		int count = getSectionCount();

		for (int i = 0; i < count; i++) {
			TabPanel tabPanel = (TabPanel) getSection(i);
			if (tabPanel != null) {
				tabPanel.validateInput();
			}
		}
	}

	/**
	 * Save the configuration from specific agent <br>
	 *
	 * @return Agent configuration data object
	 */
	public AgentConfig saveConfig() {
		AgentConfig agentConfig = new AgentConfig();
		// Exactly one instance is created; its name is the key panel's input value, or null when
		// no key panel has been set.
		InstanceConfig instanceConfig = agentConfig.createInstance(_keyPropertyPanel == null ? null : _keyPropertyPanel.getInputValue());

		int numOfTabs = getSectionCount();
		// Every tab writes its sections into the same `instanceConfig`.
		for (int i = 0; i < numOfTabs; i++) {
			TabPanel tabPanel = (TabPanel) getSection(i);
			if (tabPanel != null) {
				tabPanel.saveConfig(instanceConfig);
			}
		}

		return agentConfig;
	}

	public void setInstance(String instance){
		// Needs `setKeyPropertyPanel` to have been called first; a null key panel causes a
		// `NullPointerException`.
		_keyPropertyPanel.setInputValue(instance);
	}

	public static void setKeyPropertyPanel(AbstractPropertyPanel kppanel){
		_keyPropertyPanel = kppanel;
	}

	public static AbstractPropertyPanel getKeyPropertyPanel(){
		return _keyPropertyPanel;
	}

	public void cleanup(){
		// The key panel is static, so clearing it here also clears it for every other instance.
		_provider = null;
		_agentSchema = null;
		_keyPropertyPanel = null;
	}

	public String getNavigatorType() {
		// Needs the schema, which is null after `cleanup`.
		return _agentSchema.getNavigatorType();
	}

	public abstract void addSectionPanel(TabPanel tabPanel);

	private void _build() {
		// Resetting the table means `containsKey` in `_buildSections` finds only sections repeated
		// earlier in the same schema array.
		container = new Hashtable();
		beforeInit();
		// The returned array is also stored in `tabPanels`, so the return value is not needed
		// here.
		_buildSections();
	}

	/**
	 * Build tab panels <br>
	 * Builds one tab panel per section of the agent schema; an agent specific
	 * implementation can override this method to build its own tab panels.
	 */
	protected TabPanel[] _buildSections(){
		Function fn = unit.entry(512, "_buildSections");
		Section[] sections = _agentSchema.getSections();
		treeTitles = new String[sections.length];

		// `treeTitles` and `tabPanels` have the same length as the schema section array, so index
		// i of each refers to section i.
		tabPanels= new TabPanel[sections.length];
		for(int i=0;i<sections.length;i++){
			// When section i was already built for an earlier index, that same tab is reused. It
			// is not added again, not loaded and not entered.
			if(!container.containsKey(sections[i])){
				if(sections[i].getIdLabel() != null){
					tabPanels[i] = new RepeatingSectionTabPanel(sections[i],this);
				} else {
					tabPanels[i] = new SingleSectionTabPanel(sections[i],this);
				}
				// Only instance 0 is loaded. A `ProviderException` is logged and the tab is left
				// empty, so building goes on.
				if(_mode == MODE_MODIFY){
					try{
						ArrayList instances = _provider.getAgentConfig().getInstances();
						fn.print("instance size: "+ instances.size());
						if(null != instances && instances.size() > 0){
							InstanceConfig instance =(InstanceConfig) instances.get(0);
							tabPanels[i].loadConfig(instance);
						}
					}catch(ProviderException ex){
						fn.print(ex, true);
					}
				}
				// The subclass places the tab, for example in a tab set or card stack.
				addSectionPanel(tabPanels[i]);
				// Only the first new tab gets `onEnter` during build; subclasses call it on later
				// tabs as they navigate.
				if(i == 0){
					tabPanels[i].onEnter();
				}
			}else{
				tabPanels[i] = (TabPanel)container.get(sections[i]);
			}
			// Recorded after every index, so a later duplicate of this section reuses this tab.
			container.put(sections[i], tabPanels[i]);

			// The title comes from the provider's schema text for the section label.
			treeTitles[i] = tabPanels[i].getTitle();
		}

		return tabPanels;
	}

	private void _loadConfig() throws ProviderException {
		Function fn = unit.entry(2048, "_loadConfig");
		// Mirrors the load done during build: only instance 0 is used, and when there are no
		// instances nothing changes.
		ArrayList instances = _provider.getAgentConfig().getInstances();

		fn.print("instance size: "+ instances.size());

		if(null != instances && instances.size() > 0){
			InstanceConfig instanceConfig =(InstanceConfig) instances.get(0);
			fn.print("_keyPropertyPanel: " + _keyPropertyPanel);
			fn.print("instanceConfig.getName(): " + instanceConfig.getName());

			// The key panel is filled only when it exists and the stored instance has a name.
			if(_keyPropertyPanel != null && instanceConfig.getName() != null){
				_keyPropertyPanel.setInputValue(instanceConfig.getName());
			}

			int count = getSectionCount();
			for (int i = 0; i < count; i++) {
				TabPanel tabPanel = (TabPanel) getSection(i);

				if (tabPanel != null) {
					tabPanel.loadConfig(instanceConfig);
				}
			}
		}
	}

	protected Component getSection(int i){
		// Indexes at or beyond the tab count return null, and callers skip null. A negative index
		// throws `ArrayIndexOutOfBoundsException`.
		if(i < tabPanels.length)
			return tabPanels[i];
		else
			return null;
	}
	public int getCurrentSectionCount(){
		// Counts the built tabs; `getSectionCount` instead counts the schema sections and is the
		// bound the loops use.
		return tabPanels.length;
	}
	public abstract int getCurrentIndex();
	public abstract void gotoSection(TabPanel tabPanel);
	protected int getSectionCount(){
		return _agentSchema.getSections().length;
	}

	protected String[] getTreeNames() {
		return treeTitles;
	}

	protected abstract void beforeInit();

	/**
	 * Create an GUI component based on given property object <br>
	 *
	 * @param provider Agent specific provider
	 * @param property Property
	 * @return Property UI component
	 */
	public static AbstractPropertyPanel createPropertyPanel(AgentConfigPanelProvider provider, Property property) {
		// Chooses the component class from the property type.
		if (property.getType() == Property.TYPE_STRING) {
			return new StringPropertyPanel(provider, property);
		} else if (property.getType() == Property.TYPE_NUMERIC) {
			return new NumericPropertyPanel(provider, property);
		} else if (property.getType() == Property.TYPE_PASSWORD) {
			return new PasswordPropertyPanel(provider, property);
		} else if (property.getType() == Property.TYPE_RESTRICTED) {
			return new RestrictedPropertyPanel(provider, property);
		} else if (property.getType() == Property.TYPE_CHECKBOX) {
			return new CheckboxPropertyPanel(provider, property);
		} else if (property.getType() == Property.TYPE_LIST) {
			return new ListPropertyPanel(provider, property);
		} else if (property.getType() == Property.TYPE_RADIO) {
			return new RadioPropertyPanel(provider, property);
		} else if (property.getType() == Property.TYPE_TREE) {
			return new TreePropertyPanel(provider, property);
		} else if (property.getType() == Property.TYPE_SEPARATOR) {
			return new SeperatorPropertyPanel(provider, property);
		} else if (property.getType() == Property.TYPE_BUTTON) {
			return new ButtonPropertyPanel(provider, property);
		} else if (property.getType() == Property.TYPE_TEXT) {
			return new TextPropertyPanel(provider, property);
		} else if (property.getType() == Property.TYPE_BROWSE) {
			return new FilePropertyPanel(provider, property);
		} else {
			// Unknown types fall back to a plain string panel instead of failing.
			return new StringPropertyPanel(provider, property);
		}
	}

	/**
	 * Utility method to create <code>GridBagConstraints</code> <br>
	 */
	protected GridBagConstraints createGridBagConstraints(int x, int y, int width, int height, double weightX, double weightY, int fill, int anchor, Insets insets) {
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = x;
		gridBagConstraints.gridy = y;
		gridBagConstraints.gridwidth = width;
		gridBagConstraints.gridheight = height;
		gridBagConstraints.weightx = weightX;
		gridBagConstraints.weighty = weightY;
		gridBagConstraints.fill = fill;
		gridBagConstraints.anchor = anchor;
		// A null `insets` keeps the `GridBagConstraints` default of zero on all sides.
		if (insets != null) {
			gridBagConstraints.insets = insets;
		}
		return gridBagConstraints;
	}

	/**
	 * Base embedded TabPanel class
	 */
	public abstract class TabPanel extends JPanel {
		/**
		 * Data object of the section schema
		 */
		protected Section section;

		protected ITCAMAgentConfigPanel _agentConfigPanel;

		/**
		 * Get panel title
		 *
		 * @return Panel title
		 */
		public String getTitle() {
			// The section label is a key that the provider turns into display text.
			return _provider.getSchemaText(section.getLabel());
		}

		/**
		 * Get section name
		 *
		 * @return Section name
		 */
		public String getSectionName() {
			return section.getName();
		}

		public Section getSection(){
			return section;
		}

		public abstract void onEnter();
		public abstract boolean onExit();

		/**
		 * Validate input <br>
		 * The validation rules are set in schema definition.
		 *
		 * @throws ValidationException if the input is not valid
		 */
		public abstract void validateInput() throws ValidationException;

		/**
		 * Load configuration <br>
		 *
		 * @param instanceConfig Agent configuration data object
		 */
		public abstract void loadConfig(InstanceConfig instanceConfig);

		/**
		 * Save configuration <br>
		 *
		 * @param instanceConfig Agent configuration data object
		 */
		public abstract void saveConfig(InstanceConfig instanceConfig);

		/**
		 * Constructor
		 *
		 * @param section Section
		 */
		protected TabPanel(Section section, ITCAMAgentConfigPanel agentConfigPanel) {
			this.section = section;
			_agentConfigPanel = agentConfigPanel;
			// Registers every tab as soon as it is constructed, before any subclass builds its
			// contents.
			PanelPool.register(this);
		}

		public ITCAMAgentConfigPanel getAgentConfigPanel(){
			return _agentConfigPanel;
		}
	}

	/**
	 * Wraps exactly one `SectionPanel` for a section without an id label and forwards every
	 * lifecycle call to it.
	 */
	public class SingleSectionTabPanel extends TabPanel {
		private JScrollPane _scrollPane;

		private SectionPanel _sectionPanel;

		public void onEnter() {
			_sectionPanel.onEnter();
		}

		public boolean onExit() {
			return _sectionPanel.onExit();
		}

		public SectionPanel getSectoinPanel(){
			return _sectionPanel;
		}
		/* (non-Javadoc)
		 * @see com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ITCAMAgentConfigPanel.TabPanel#validateInput()
		 */
		public void validateInput() throws ValidationException {
			_sectionPanel.validateInput();
		}

		/* (non-Javadoc)
		 * @see com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ITCAMAgentConfigPanel.TabPanel#loadConfig(com.ibm.tivoli.monitoring.deployment.config.InstanceConfig)
		 */
		public void loadConfig(InstanceConfig instanceConfig) {
			// Only the first stored section whose name equals this schema section's name is
			// loaded. With no match the panel keeps its current values.
			java.util.List configSections = instanceConfig.getSections();
			for (int i = 0; i < configSections.size(); i++) {
				ConfigSection configSection = (ConfigSection)configSections.get(i);
				if (section.getName().equals(configSection.getName())) {
					_sectionPanel.loadConfig(configSection);
					break;
				}
			}
		}

		/* (non-Javadoc)
		 * @see com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ITCAMAgentConfigPanel.TabPanel#saveConfig(com.ibm.tivoli.monitoring.deployment.config.InstanceConfig)
		 */
		public void saveConfig(InstanceConfig instanceConfig) {
			_sectionPanel.saveConfig(instanceConfig);
		}

		private void _build() {
			setLayout(new BorderLayout());

			// Label: describe the JPanel in HTML
			if (section.getDescription() != null) {
				add(new JLabel("<html>" + _provider.getSchemaText(section.getDescription()) + "</html>"), BorderLayout.NORTH);
			}

			JPanel tmpPanel = new JPanel(new BorderLayout());

			// A schema-defined custom class replaces the default `SectionPanel`. It must be a
			// `SectionPanel` subclass with a public constructor taking (provider, the section's
			// runtime class, `String`, `Boolean`); any reflection failure becomes an
			// `IllegalStateException`.
			if (section.getCustomPanel() == null) {
				_sectionPanel = new SectionPanel(_provider, section,"",Boolean.FALSE);
			} else {
				try {
					_sectionPanel = (SectionPanel)Class.forName(section.getCustomPanel()
							.getClassName())
							.getConstructor(new Class[] {AgentConfigPanelProvider.class, section.getClass(),String.class,Boolean.class})
							.newInstance(new Object[] { _provider, section,"",Boolean.FALSE});
				} catch (Exception ex) {
					throw new IllegalStateException("Cannot create the custom panel " + section.getCustomPanel().getClassName(), ex);
				}
			}

			// Placed NORTH of a `BorderLayout` so the section keeps its preferred height inside
			// the scroll view instead of stretching to fill it.
			tmpPanel.add(_sectionPanel, BorderLayout.NORTH);
			_scrollPane = new JScrollPane(tmpPanel);

			add(_scrollPane, BorderLayout.CENTER);
		}

		/**
		 * @param section Section
		 */
		public SingleSectionTabPanel(Section section,ITCAMAgentConfigPanel agentConfigPanel) {
			super(section,agentConfigPanel);
			_build();
		}
	}


	/**
	 * Holds a vertical stack of `SectionPanel`s, one per stored occurrence of a section that has
	 * an id label. The user adds panels with the New button and removes them through each panel's
	 * DELETE action. When discovery results exist for a discovered key property, the stack instead
	 * holds one panel per result and no New button is shown.
	 */
	public class RepeatingSectionTabPanel extends TabPanel {
		private JScrollPane _scrollPane;

		private JButton _newButton;

		private JPanel _sectionsPanel;
		/**
		 * When true, `_build` fills the stack from the discovery results, and `loadConfig` leaves
		 * the panels as they are.
		 */
		private boolean fromDiscovery = false;


		public JPanel getSectionsPanel(){
			return _sectionsPanel;
		}

		public void onEnter() {
			// Listeners hear about the change before the contained panels are entered.
			_agentConfigPanel.fireSectionChange();
			Component[] components = _sectionsPanel.getComponents();
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof SectionPanel) {
					((SectionPanel)components[i]).onEnter();
				}
			}
			// When discovery results exist for a discovered key property, entering the tab
			// discards everything and rebuilds one panel per result. Panels the user added by hand
			// are dropped.
			if(section.getKeyProperty() != null){
				if(section.getKeyProperty().isDiscovered() && DataPool.getDiscoveryResult() != null){//for discovery
					this.removeAll();
					fromDiscovery= true;
					_build();
					this.repaint();
				}
			}

		}

		public boolean onExit() {
			_agentConfigPanel.fireSectionChange();
			// Stops at the first panel that refuses exit and returns false; with no panels the
			// result is true.
			boolean isValid = true;

			Component[] components = _sectionsPanel.getComponents();
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof SectionPanel) {
					isValid = ((SectionPanel)components[i]).onExit();
					if(!isValid){
						break;
					}
				}
			}
			return isValid;
		}

		/* (non-Javadoc)
		 * @see com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ITCAMAgentConfigPanel.TabPanel#validateInput()
		 */
		public void validateInput() throws ValidationException {
			// The first `ValidationException` from a panel stops the loop and reaches the caller.
			Component[] components = _sectionsPanel.getComponents();
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof SectionPanel) {
					((SectionPanel)components[i]).validateInput();
				}
			}
		}

		/* (non-Javadoc)
		 * @see com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ITCAMAgentConfigPanel.TabPanel#loadConfig(com.ibm.tivoli.monitoring.deployment.config.InstanceConfig)
		 */
		public void loadConfig(InstanceConfig instanceConfig) {
			// Discovery-built panels are kept as they are, so stored configuration never replaces
			// them.
			if(!fromDiscovery){
				_sectionsPanel.removeAll();
				java.util.List configSections = instanceConfig.getSections();
				int k = 0;

				GridBagUtil gu = new GridBagUtil();
				for (int i = 0; i < configSections.size(); i++) {
					ConfigSection configSection = (ConfigSection)configSections.get(i);
					// One panel is made for each stored section with this section's name, in
					// stored order. For example, stored sections A, B, A for section A give two
					// panels with prefixes "0-" and "1-".
					if (section.getName().equals(configSection.getName())) {
						String id = (k) + "-";

						SectionPanel tmpSectionPanel = _createSectionPanel(section, id);

						// Loaded before being added, so the panel shows its stored values from the
						// start.
						tmpSectionPanel.loadConfig(configSection);
						_sectionsPanel.add(tmpSectionPanel, gu.constrain_Label(k));
						k++;
					}
				}

				this.repaint();
			}
		}

		/* (non-Javadoc)
		 * @see com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ITCAMAgentConfigPanel.TabPanel#saveConfig(com.ibm.tivoli.monitoring.deployment.config.InstanceConfig)
		 */
		public void saveConfig(InstanceConfig instanceConfig) {
			// Each panel writes its own occurrence into the shared `instanceConfig`; the panels'
			// prefixes keep the occurrences apart.
			Component[] components = _sectionsPanel.getComponents();
			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof SectionPanel) {
					((SectionPanel)components[i]).saveConfig(instanceConfig);
				}
			}
		}

		private void _build() {
			// layout
			setLayout(new GridBagLayout());

			// Grid row 0 holds the description in column 0 and the New button in column 1; row 1
			// holds the scroll pane across both columns.
			int k = 0;

			// Label: describe the JPanel in HTML
			if (section.getDescription() != null) {
				GridBagConstraints gbc = createGridBagConstraints(
						0, k, 1, 1, 
						1.0, 0.0, 
						GridBagConstraints.HORIZONTAL, 
						GridBagConstraints.WEST, 
						new Insets(4, 4, 4, 4));
				add(new JLabel("<html>" + _provider.getSchemaText(section.getDescription()) + "</html>"), gbc);
			}

			// _sectionsPanel
			_sectionsPanel = new JPanel(new GridBagLayout());

			// The stack sits NORTH of a `BorderLayout`, so rows keep their preferred height and
			// gather at the top of the view.
			JPanel container = new JPanel(new BorderLayout());
			container.add(_sectionsPanel, BorderLayout.NORTH);
			_scrollPane = new JScrollPane(container);

			// _newButton + actionlistener
			if(!fromDiscovery){
				_newButton = new JButton();
				_newButton.setText(_bundle.getString("KJRac000001")); //$NON-NLS-1$
				_newButton.setMnemonic(_bundle.getMnemonic("KJRac000001"));
				_newButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						_onNewPressed();
					}
				});

				GridBagConstraints gbc = createGridBagConstraints(
						1, k, 1, 1, 
						0.0, 0.0, 
						GridBagConstraints.NONE, 
						GridBagConstraints.NORTHEAST, 
						new Insets(4, 4, 4, 4));
				add(_newButton, gbc);

				// Clear backgrounds let the white viewport show through behind the stacked panels.
				_sectionsPanel.setOpaque(false);
				container.setOpaque(false);
				_scrollPane.getViewport().setBackground(Color.WHITE);
			}else{
				// Adds one panel per discovery result map, in array order.
				Map[] discoverResults = DataPool.getDiscoveryResult();
				for(int i =0;i< discoverResults.length;i++){
					_buildDiscoveryResultPanel(discoverResults[i]);
				}
			}
			// scroll pane
			GridBagConstraints gbc = createGridBagConstraints(
					0, k + 1, 
					2, 1, 
					1.0, 1.0, 
					GridBagConstraints.BOTH, 
					GridBagConstraints.CENTER, 
					new Insets(4, 4, 4, 4));
			// Weights of 1.0 in both directions give all spare space to the scroll pane.
			add(_scrollPane, gbc);
		}


		private void _buildDiscoveryResultPanel(Map discoveryResult){
			// The component count is used as the next grid row and as the starting point for a
			// free prefix.
			int k = _sectionsPanel.getComponentCount();
			String id = _unusedPrefix(k);

			SectionPanel tmpSectionPanel = null;
			// Each panel gets its own copy of the section, so changes to one panel's section leave
			// the schema section and the other panels untouched.
			Section tmpSection = new Section();
			section.copyTo(tmpSection);
			// Only the default panel receives the discovery map. A custom panel is built with the
			// four-argument constructor and does not receive the map.
			if (tmpSection.getCustomPanel() == null) {
				tmpSectionPanel = new SectionPanel(_provider, tmpSection,id,Boolean.valueOf(fromDiscovery),discoveryResult);
			} else {
				try {
					tmpSectionPanel = (SectionPanel)Class.forName(section.getCustomPanel()
							.getClassName())
							.getConstructor(
									new Class[] {
											AgentConfigPanelProvider.class,
											section.getClass(),
											String.class,
											Boolean.class
									})
									.newInstance(
											new Object[] { _provider, tmpSection,id,Boolean.valueOf(fromDiscovery) });
				} catch (Exception ex) {
					throw new IllegalStateException("Cannot create the custom panel " + section.getCustomPanel().getClassName(), ex);
				}
			}

			// Only the first row gets a top inset of 4; later rows rely on the bottom inset of the
			// row above for spacing.
			GridBagConstraints gbc = createGridBagConstraints(
					0, k, 1, 1, 
					1.0, 0.0, 
					GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.CENTER, 
					new Insets((k == 0 ? 4 : 0), 4, 4, 4));
			_sectionsPanel.add(tmpSectionPanel, gbc);

			// scroll to last
			_scrollPane.validate();
			// The scroll pane is validated first so the new panel has its laid-out size; the
			// rectangle is in the panel's own coordinates and covers all of it.
			tmpSectionPanel.scrollRectToVisible(new Rectangle(0, 0, tmpSectionPanel.getWidth(), tmpSectionPanel.getHeight()));
		}

		private void _onNewPressed() {
			// After a delete, rows are compacted, so the count still equals the next free row.
			int k = _sectionsPanel.getComponentCount();
			String id = _unusedPrefix(k);

			SectionPanel tmpSectionPanel = null;
			Section tmpSection = new Section();
			section.copyTo(tmpSection);

			// Unlike discovery panels, panels made here get a DELETE handler.
			tmpSectionPanel = _createSectionPanel(tmpSection, id);

			GridBagConstraints gbc = createGridBagConstraints(
					0, k, 1, 1,
					1.0, 0.0, 
					GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.CENTER, 
					new Insets((k == 0 ? 4 : 0), 4, 4, 4));
			_sectionsPanel.add(tmpSectionPanel, gbc);

			// scroll to last
			_scrollPane.validate();
			tmpSectionPanel.scrollRectToVisible(new Rectangle(0, 0, tmpSectionPanel.getWidth(), tmpSectionPanel.getHeight()));
		}

		/**
		 * @return "k-", or the first prefix after it that no instance of this tab uses
		 */
		private String _unusedPrefix(int k) {
			// Every child of `_sectionsPanel` is assumed to be a `SectionPanel`. For example, with
			// panels "0-" and "2-" left after deleting "1-", a count of 2 finds "2-" taken and
			// returns "3-".
			Component[] components = _sectionsPanel.getComponents();
			for (int i = 0; i < components.length; i++) {
				if (((SectionPanel)components[i]).getPrefix().equals(k + "-")) {
					return _unusedPrefix(k + 1);
				}
			}
			return k + "-";
		}

		private SectionPanel _createSectionPanel(Section tmpSection, String id){
			SectionPanel tmpSectionPanel = null;

			// The panel is expected to send an action with command "DELETE" and itself as the
			// source; other commands are ignored.
			ActionListener actionListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					if (event.getActionCommand().equals("DELETE")) { //$NON-NLS-1$
						_onSectionDelete((SectionPanel) event.getSource());
					}
				}
			};

			// The default panel always gets `Boolean.FALSE`, while a custom class gets the current
			// `fromDiscovery` value together with a null map and the delete listener.
			if (tmpSection.getCustomPanel() == null) {
				tmpSectionPanel = new SectionPanel(_provider, tmpSection, id,Boolean.FALSE, null, actionListener);
			} else {
				try {
					tmpSectionPanel = (SectionPanel)Class.forName(tmpSection.getCustomPanel().getClassName())
							.getConstructor(new Class[] {
									AgentConfigPanelProvider.class,
									tmpSection.getClass(),
									String.class,
									Boolean.class,
									Map.class,
									ActionListener.class}).newInstance(new Object[] {
											_provider,
											tmpSection,
											id,
											Boolean.valueOf(fromDiscovery),
											null,
											actionListener});
				} catch (Exception ex) {
					throw new IllegalStateException("Cannot create the custom panel " + tmpSection.getCustomPanel().getClassName(), ex);
				}
			}

			return tmpSectionPanel;
		}

		/**
		 * Section delete handler
		 */
		private void _onSectionDelete(SectionPanel sectionPanel) {
			GridBagLayout layout = (GridBagLayout) _sectionsPanel.getLayout();

			// The removed panel's row is read before removal, because the layout drops its
			// constraints once the component is gone.
			GridBagConstraints constraints = layout.getConstraints(sectionPanel);
			int position = constraints.gridy;

			_sectionsPanel.remove(sectionPanel);

			Component[] components = _sectionsPanel.getComponents();
			// `getConstraints` returns a copy, so every changed copy has to be written back with
			// `setConstraints`. For example, after deleting row 1 out of rows 0, 1, 2, the panel
			// at row 2 moves to row 1.
			for (int i = 0; i < components.length; i++) {
				constraints = layout.getConstraints(components[i]);
				if (constraints.gridy > position) {
					constraints.gridy--;
				}

				// Whichever panel ends up in row 0 gets the top inset of 4 that new first rows
				// receive.
				if(constraints.gridy == 0){
					constraints.insets.top = 4;
				}

				layout.setConstraints(components[i], constraints);
			}
			// Lays the stack out again so the gap left by the removed panel closes.
			_scrollPane.validate();

			_newButton.requestFocus();
		}

		/**
		 * @param section Section
		 */
		public RepeatingSectionTabPanel(Section section,ITCAMAgentConfigPanel agentConfigPanel) {
			super(section,agentConfigPanel);
			// `fromDiscovery` must be decided before `_build`, which chooses between the New
			// button and the discovery panels.
			if(section.getKeyProperty() != null){
				if(section.getKeyProperty().isDiscovered() && DataPool.getDiscoveryResult() != null)
				fromDiscovery = true;
			}
			_build();
		}
	}
}
