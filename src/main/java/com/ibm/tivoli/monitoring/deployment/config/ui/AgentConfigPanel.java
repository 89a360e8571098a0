/*
 * Builds a Swing form from an agent configuration schema, with one tab per schema section, and
 * converts between that form and AgentConfig objects. The constructor asks the provider for the
 * architecture type and schema and builds the tabs. In modify mode it then fills the form from the
 * provider's stored configuration. Callers run validateInput and then saveConfig: each tab
 * delegates to its SectionPanels, and each SectionPanel delegates to its PropertyPanels, which are
 * text, numeric, password or combo-box fields. The outer fields _provider, _mode, _archType,
 * _inTEP and _keyPropertyPanel are shared by every inner panel, so they must be set before _build
 * runs.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui;

import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrBundle;
import candle.kjr.util.CRYPTO;
import candle.kjr.util.CryptoFailedException;

import com.ibm.tivoli.monitoring.deployment.config.AgentConfig;
import com.ibm.tivoli.monitoring.deployment.config.ConfigSection;
import com.ibm.tivoli.monitoring.deployment.config.InstanceConfig;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Agent;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Section;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Value;
import com.ibm.tivoli.monitoring.deployment.config.trace.Function;
import com.ibm.tivoli.monitoring.deployment.config.trace.Unit;
import com.ibm.tivoli.monitoring.deployment.config.trace.UnitFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;

public class AgentConfigPanel extends JPanel
{
    /**
     * Create mode fills string fields with schema defaults; modify mode loads the provider's
     * stored config and makes the key field read-only.
     */
    public static final int MODE_CREATE = 0;
    public static final int MODE_MODIFY = 1;

    /**
     * Supplies button texts and mnemonics looked up by message key.
     */
    private Bundle _bundle = KjrBundle.getBundle();
    /**
     * Holds the validation message patterns that are formatted with MessageFormat.
     */
    private ResourceBundle _msgBundle = ResourceBundle.getBundle("candle.kjr.resources.KjrMessageBundle");
    private AgentConfigPanelProvider _provider;
    /**
     * One of MODE_CREATE or MODE_MODIFY; it is read by StringPropertyPanel when building and when
     * marked as a key, so it must be assigned before _build.
     */
    private int _mode;
    private Agent _agentSchema;
    /**
     * Lower-cased only when compared; a null value makes every property apply (see
     * _appliesOnArchType).
     */
    private String _archType;
    private JTabbedPane _tabbedPane;
    
    /**
     * The first key-property panel created by any non-repeating section; its value becomes the
     * instance name in saveConfig, and it stays null if no section has an applicable key property.
     */
    private PropertyPanel _keyPropertyPanel;
    /**
     * Chooses the password cipher in PasswordPropertyPanel; it is cleared when the constructor
     * detects the standalone configuration jar on the class path.
     */
    private boolean _inTEP = true;
    /**
     * A single trace unit shared by all instances; the constructor and the password panel open
     * trace functions on it.
     */
    static Unit unit = UnitFactory.getUnit("AgentFactory", "candle.kjr.deployment.metadata","Revision 1.15");

    public AgentConfigPanel(AgentConfigPanelProvider provider, int mode)
    	throws ProviderException
    {
   
    	// The function is exited only on the normal path; on the failure paths the exception is
    	// printed to the trace instead.
    	Function enterleave = unit.entry(512, "constructor");
		
        _provider = provider;
        _mode = mode;
        
        try
        {
	        // The standalone tool is recognised by either spelling of its jar name appearing
	        // anywhere in the class path string.
	        String classPath = System.getProperty("java.class.path");
            if ((classPath.indexOf("KinConfgXML.jar") != -1)||(classPath.indexOf("KinConfigXml.jar") != -1)) {
        		enterleave.print("Running config gui from CandleManage/kinconfg");
        		_inTEP = false;
        		// The key file directory is a sibling of the working directory; for example, a
        		// user.dir of /opt/x/bin gives /opt/x/keyfiles.
        		File f = new File(System.getProperty("user.dir"));
        		if (System.getProperty("os.name").toLowerCase().startsWith("win")) 
        		{
        			f = new File(f.getParentFile(),"keyfiles");
        		}
        		else
        		{
        			f = new File(f.getParentFile(), "keyfiles");
        		}
        		
				// The key files location is passed on as a URL string through a JVM-wide system
				// property, so it affects every later CRYPTO call in this process.
				System.setProperty("kjr.crypto.keyfilesURL", f.toURL().toString());
        		
        	}
	        
            // Both values must be read before _build, because property filtering and tab creation
            // depend on them.
            _archType = _provider.getArchitectureType();
            _agentSchema = _provider.getAgentSchema();

            // Builds every tab and field; _keyPropertyPanel is set as a side effect of this step.
            _build();

            // Loading has to follow _build, because it fills panels that _build creates.
            if (_mode == MODE_MODIFY)
            {
                _loadConfig();
            }
            
        }
        catch (ProviderException e)
        {
    		enterleave.print(e, true);
            // References are released before rethrowing, so a panel whose construction failed
            // cannot be used.
            cleanup();
        	throw e;
        }
        catch (Exception e)
        {
    		enterleave.print(e, true);
            cleanup();
            // Any other failure, including runtime exceptions from the provider or the schema, is
            // wrapped so that callers only have to handle ProviderException.
            throw new ProviderException(e);
        }
        
        enterleave.exit();
        
    }
    
    public JTabbedPane getTabbedPane()
    {
        return _tabbedPane;
    }

    /**
     * Tabs are checked in tab order, and the first invalid field stops the check by throwing; the
     * caller can call focusSource on the exception to show that field.
     */
    public void validateInput() throws ValidationException
    {
        //
        // validate all tabs
        //
        
        Component[] tabs = _tabbedPane.getComponents();
        
        for (int i = 0; i < tabs.length; i++)
        {
            // Only TabPanel children are considered, so any other component in the tabbed pane is
            // skipped.
            if (tabs[i] instanceof TabPanel)
            {
                ((TabPanel )tabs[i]).validateInput();
            }
        }
    }

    /**
     * Produces a new AgentConfig holding exactly one instance, named by the key field or unnamed
     * when no key panel exists; each tab appends its ConfigSections in tab order. Nothing is
     * validated here, so callers should run validateInput first.
     */
    public AgentConfig saveConfig()
    {
        AgentConfig agentConfig = new AgentConfig();
        
        InstanceConfig instanceConfig = 
            agentConfig.createInstance(_keyPropertyPanel != null ? _keyPropertyPanel.getInputValue() : null);
        
        //
        // save all tabs
        //
        
        Component[] tabs = _tabbedPane.getComponents();
        
        // Single-section tabs always add one section each; repeating tabs add one per visible
        // entry, possibly none.
        for (int i = 0; i < tabs.length; i++)
        {
            if (tabs[i] instanceof TabPanel)
            {
                ((TabPanel )tabs[i]).saveConfig(instanceConfig);
            }
        }
        
        return agentConfig;
    }
    
    /**
     * Requires that a key property panel was built; with no key property in the schema
     * _keyPropertyPanel is null.
     */
    public void setInstance(String nodeName)
    {
    	_keyPropertyPanel.setInputValue(nodeName);
    }
    
    /**
     * Drops the references held by this panel; methods that reach these fields cannot be used
     * after this call.
     */
    public void cleanup()
    {
        _bundle = null;
        _msgBundle = null;
        _provider = null;
        _agentSchema = null;
        _archType = null;
        _tabbedPane = null;   
        _keyPropertyPanel = null;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Private
    ////////////////////////////////////////////////////////////////////////////

    private void _build()
    {
        // The panel has a single GridBag cell that holds the tabbed pane and gives it all extra
        // space.
        setLayout(new GridBagLayout());

        //
        // tabbed pane
        //
        
        _tabbedPane = new JTabbedPane();
        
        // Weights of 1.0 in both directions together with BOTH fill let the tabs grow with the
        // panel.
        GridBagConstraints c = createGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, 
            GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets(4, 4, 4, 4));
        add(_tabbedPane, c);
        
        // A null schema produces an empty tabbed pane rather than an error.
        if (_agentSchema != null)
        {
            Section[] sections = _agentSchema.getSections();
    
            for (int i = 0; i < sections.length; i++)
            {
                //
                // add section tab
                //
                
                TabPanel tab;
                
                // The presence of an id label is what marks a section as repeatable: the user may
                // add or delete any number of copies, each identified by an id field.
                if (sections[i].getIdLabel() != null)
                {
                    tab = new RepeatingSectionTabPanel(sections[i]);
                }
                else
                {
                    tab = new SingleSectionTabPanel(sections[i]);
                }
                
                // Tab titles are resolved through the provider, so schema labels act as keys for
                // schema text rather than as literal text.
                _tabbedPane.addTab(_provider.getSchemaText(sections[i].getLabel()), tab);
            }
        }
    }
    
    
    
    /**
     * Reads the stored configuration from the provider; when it is null or has no instances, the
     * form keeps the values it was built with.
     */
    private void _loadConfig() throws ProviderException
    {
        AgentConfig agentConfig = _provider.getAgentConfig();
        
        if (agentConfig != null && agentConfig.getInstances().size() > 0)
        {
            //
            // only the first instance is edited
            //
            
            InstanceConfig instanceConfig = (InstanceConfig )agentConfig.getInstances().get(0);
            
            //
            // fill in the key (instance name); the panel is null if the
            // schema has no key property
            //
            
            if (_keyPropertyPanel != null && (instanceConfig.getName() != null))
            {
                // A null stored name leaves whatever the key field already shows.
                _keyPropertyPanel.setInputValue(instanceConfig.getName());
            }
            
            //
            // let all tabs load their contents
            //
            
            Component[] tabs = _tabbedPane.getComponents();
            
            // Each tab picks out of the instance the sections whose names match its own schema
            // section.
            for (int i = 0; i < tabs.length; i++)
            {
                if (tabs[i] instanceof TabPanel)
                {
                    ((TabPanel )tabs[i]).loadConfig(instanceConfig);
                }
            }
        }
    }
    
    /**
     * A helper shared by every panel in this class to fill a GridBagConstraints in one call.
     */
    private GridBagConstraints createGridBagConstraints(int x, int y, int w, int h, 
        double wx, double wy, int fill, int anchor, Insets insets)
    {
        GridBagConstraints c = new GridBagConstraints();
        
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
        c.weightx = wx;
        c.weighty = wy;
        c.fill = fill;
        c.anchor = anchor;
        
        // With null insets the GridBagConstraints default of no padding is kept.
        if (insets != null)
        {
            c.insets = insets;
        }
        
        return c;
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // Inner Classes
    ////////////////////////////////////////////////////////////////////////////
    
    ////////////////////////////////////////////////////////////////////////////

    public class ValidationException extends Exception
    {
        /**
         * The field that failed; focusSource walks its ancestors to find which tab and property
         * row to show.
         */
        private Component _component;
        
        public ValidationException(String msg, Component component)
        {
            super(msg);
            
            _component = component;
        }
        
        /**
         * This is an inner class, so it uses the enclosing panel's _tabbedPane; it can only run
         * while that panel is alive and not cleaned up.
         */
        public void focusSource()
        {
            PropertyPanel panel = null;
            TabPanel tab = null;
            // The search starts at the parent because the source is an input field inside a
            // PropertyPanel, not the panel itself.
            Component component = _component.getParent();
            
            // The walk ends at the first TabPanel ancestor; the PropertyPanel found on the way is
            // the row to scroll to.
            while (tab == null)
            {
                // PropertyPanels are not nested, so the only one on the path is the row that holds
                // the field.
                if (component instanceof PropertyPanel)
                {
                    panel = (PropertyPanel )component;
                }
                else if (component instanceof TabPanel)
                {
                    tab = (TabPanel )component;
                }
                
                component = component.getParent();
            }
            
            // The tab is switched first so that the scrolling and focus below act on visible
            // components.
            if (_tabbedPane.getSelectedComponent() != tab)
            {
                _tabbedPane.setSelectedComponent(tab);
            }            
         
            // Scrolls the whole property row, label included, into its scroll pane's view.
            panel.scrollRectToVisible(new Rectangle(0, 0, panel.getWidth(), panel.getHeight()));
            
            _component.requestFocus();
            
            // Re-lays out the tab so that the switch and the scroll take effect at once.
            tab.validate();
        }        
    }

    ////////////////////////////////////////////////////////////////////////////
    // TabPanel
    ////////////////////////////////////////////////////////////////////////////

    private abstract class TabPanel extends JPanel
    {
        /**
         * The schema section this tab presents; subclasses match stored ConfigSections to it by
         * name.
         */
        protected Section section;
        
        protected TabPanel(Section section)
        {
            this.section = section;
        }
        
        /**
         * Implementations throw for the first invalid field they meet.
         */
        public abstract void validateInput() throws ValidationException;
        /**
         * Implementations pick the matching sections out of the instance and push their values
         * into fields.
         */
        public abstract void loadConfig(InstanceConfig config);
        /**
         * Implementations append one ConfigSection per section panel to the instance.
         */
        public abstract void saveConfig(InstanceConfig config);
    }

    ////////////////////////////////////////////////////////////////////////////
    // SingleSectionTabPanel
    ////////////////////////////////////////////////////////////////////////////

    private class SingleSectionTabPanel extends TabPanel
    {
        private JScrollPane _scrollPane;
        /**
         * The only SectionPanel of this tab; it is built without a listener, so it shows no delete
         * button.
         */
        private SectionPanel _sectionPanel;

        //
        // construction
        //
        
        public SingleSectionTabPanel(Section section)
        {
            super(section);
            
            _build();
        }

        //
        // TabPanel 
        //
        
        public void validateInput() throws ValidationException
        {
            _sectionPanel.validateInput();
        }

        /**
         * Only the first stored section whose name matches is loaded; later sections with the same
         * name are ignored.
         */
        public void loadConfig(InstanceConfig instanceConfig)
        {
            List sections = instanceConfig.getSections();
                        
            for (int i = 0; i < sections.size(); i++)
            {
                ConfigSection section = (ConfigSection )sections.get(i);
                
                // Names are compared exactly, so case differences between schema and stored config
                // leave the tab unfilled.
                if (this.section.getName().equals(section.getName()))
                {
                    _sectionPanel.loadConfig(section);
                    break;
                }
            }
        }
        
        /**
         * Always adds a section for this tab, even when every field is empty.
         */
        public void saveConfig(InstanceConfig instanceConfig)
        {
            _sectionPanel.saveConfig(instanceConfig);
        }

        //
        // private
        //
        
        private void _build()
        {
            // Row 0 holds the optional description and row 1 the scrolling form.
            setLayout(new GridBagLayout());
            
            if (section.getDescription() != null)
            {
                GridBagConstraints c = createGridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                    new Insets(4, 4, 4, 4));
                
                // Wrapping in html lets the JLabel wrap long description text across several
                // lines.
                add(new JLabel("<html>" + _provider.getSchemaText(section.getDescription()) + "</html>"), c);
            }

            _sectionPanel = new SectionPanel(section);
            
            JPanel wrapper = new JPanel(new BorderLayout());
            
            // Putting the panel at NORTH of a BorderLayout keeps it at its preferred height at the
            // top instead of being stretched over the viewport.
            wrapper.add(_sectionPanel, BorderLayout.NORTH);
            
            _scrollPane = new JScrollPane(wrapper);

            // Only this row has a vertical weight, so the description keeps its height and the
            // form takes all remaining space.
            GridBagConstraints c = createGridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
                GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                new Insets(4, 4, 4, 4));
            
            add(_scrollPane, c);
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // RepeatingSectionTabPanel
    ////////////////////////////////////////////////////////////////////////////

    private class RepeatingSectionTabPanel extends TabPanel
    {
        /**
         * Scrolls the list of section entries; it is revalidated after an add or a delete so the
         * new layout shows at once.
         */
        private JScrollPane _scrollPane;
        /**
         * Adds a blank entry; focus returns to it after a delete.
         */
        private JButton _newButton;
        /**
         * Holds one SectionPanel per entry, one per GridBag row with gridy running 0..n-1 without
         * gaps.
         */
        private JPanel _sectionsPanel;

        //
        // construction
        //
        
        public RepeatingSectionTabPanel(Section section)
        {
            super(section);
            
            _build();
        }
        
        //
        // TabPanel 
        //
        
        public void validateInput() throws ValidationException
        {
            // Checks entries from first to last as added to the container, so the earliest invalid
            // entry is reported.
            Component[] components = _sectionsPanel.getComponents();
                        
            for (int i = 0; i < components.length; i++)
            {
                if (components[i] instanceof SectionPanel)
                {
                    ((SectionPanel )components[i]).validateInput();
                }
            }
        }
        
        /**
         * Adds one SectionPanel per stored section whose name matches this tab, in stored order;
         * panels are appended and existing ones are not removed.
         */
        public void loadConfig(InstanceConfig instanceConfig)
        {
            List instances = instanceConfig.getSections();
            
            int sectionIndex = 0;
            
            //
            // find and build sections that apply
            //
            
            for (int i = 0; i < instances.size(); i++)
            {
                ConfigSection configSection = (ConfigSection) instances.get(i);
                
                if (section.getName().equals(configSection.getName()))
                {
                    SectionPanel sectionPanel = _createSectionPanel(section);
                    
                    // The post-increment is done before the Insets argument is evaluated, so the
                    // first match gets gridy 0 with sectionIndex already 1 and a top inset of 4,
                    // and the second gets gridy 1 with a top inset of 0.
                    GridBagConstraints c = createGridBagConstraints(0, sectionIndex++, 1, 1, 1.0, 0.0,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                        new Insets(sectionIndex == 1 ? 4 : 0, 4, 4, 4));
                    
                    // The panel is added before its values are loaded; the order does not matter
                    // for loading because values are set by property name.
                    _sectionsPanel.add(sectionPanel, c);
                                    
                    // Fills the id field and the property fields from the stored entries.
                    sectionPanel.loadConfig(configSection);
                }
            }
        }

        /**
         * Each entry writes its own ConfigSection, all with the same section name and told apart
         * by id; a tab with no entries writes nothing.
         */
        public void saveConfig(InstanceConfig instanceConfig)
        {
            Component[] components = _sectionsPanel.getComponents();
                        
            for (int i = 0; i < components.length; i++)
            {
                if (components[i] instanceof SectionPanel)
                {
                    ((SectionPanel )components[i]).saveConfig(instanceConfig); 
                }
            }
        }

        //
        // private
        //
        
        private void _build()
        {
            setLayout(new GridBagLayout());
            
            // Row 0 holds the description in column 0 and the New button in column 1, and row 1
            // holds the list spanning both columns.
            if (section.getDescription() != null)
            {
                GridBagConstraints c = createGridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                    new Insets(4, 4, 4, 4));
                
                add(new JLabel("<html>" + _provider.getSchemaText(section.getDescription()) + "</html>"), c);
            }

            _newButton = new JButton();
            // The label and the mnemonic come from the same bundle key, so the two stay
            // consistent.
            _newButton.setText(_bundle.getString("KJRac000001"));
            _newButton.setMnemonic(_bundle.getMnemonic("KJRac000001"));
            _newButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _onNewPressed();
                }
            });
            
            GridBagConstraints c = createGridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
                GridBagConstraints.NONE, GridBagConstraints.NORTHEAST,
                new Insets(4, 4, 4, 4));
            
            add(_newButton, c);
            
            _sectionsPanel = new JPanel(new GridBagLayout());
            // Transparency on the list and on its wrapper lets the white viewport background show
            // between entries.
            _sectionsPanel.setOpaque(false);

            JPanel wrapper = new JPanel(new BorderLayout());
            
            wrapper.setOpaque(false);
            wrapper.add(_sectionsPanel, BorderLayout.NORTH);
            
            _scrollPane = new JScrollPane(wrapper);
            _scrollPane.getViewport().setBackground(Color.WHITE);

            // A gridwidth of 2 spans under both the description and the button.
            c = createGridBagConstraints(0, 1, 2, 1, 1.0, 1.0, 
                GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                new Insets(4, 4, 4, 4));
            
            add(_scrollPane, c);
        }
        
        /**
         * Appends an empty entry at the end of the list and scrolls it into view.
         */
        private void _onNewPressed()
        {
            SectionPanel sectionPanel = _createSectionPanel(section);

            // Relies on entries occupying rows 0..n-1, so the count is the next free row; for
            // example, with two entries the new one goes to row 2 with a top inset of 0.
            int sectionIndex = _sectionsPanel.getComponentCount();
            
            GridBagConstraints c = createGridBagConstraints(0, sectionIndex, 1, 1, 1.0, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
                new Insets(sectionIndex == 0 ? 4 : 0, 4, 4, 4));
            
            _sectionsPanel.add(sectionPanel, c);
            
            // Layout must run before scrolling, otherwise the new panel has zero size and
            // scrollRectToVisible does nothing useful.
            _scrollPane.validate();
            
            sectionPanel.scrollRectToVisible(new Rectangle(0, 0, sectionPanel.getWidth(), sectionPanel.getHeight()));
        }

        /**
         * Every entry built here gets a listener, so it has a delete button wired back to this
         * tab.
         */
        private SectionPanel _createSectionPanel(Section sectionSchema)
        {
            return new SectionPanel(sectionSchema,
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // The action command is the only thing that tells a delete request apart;
                        // the source is the SectionPanel that raised it.
                        if (e.getActionCommand().equals("DELETE"))
                        {
                            _onSectionDelete((SectionPanel) e.getSource());
                        }
                    }
                });
        }
        
        /**
         * Removes an entry and closes the gap in the GridBag rows so that later adds can keep
         * using the component count as the next row.
         */
        private void _onSectionDelete(SectionPanel sectionPanel)
        {
            //
            // remove panel then adjust sections after it
            //
            
            GridBagLayout gridBagLayout = (GridBagLayout )_sectionsPanel.getLayout();
            
            // getConstraints returns a copy, so the row has to be read before the component is
            // removed from the layout.
            GridBagConstraints c = gridBagLayout.getConstraints(sectionPanel);

            int index = c.gridy;
            
            _sectionsPanel.remove(sectionPanel);
            
            Component[] components = _sectionsPanel.getComponents();
            
            for (int i = 0; i < components.length; i++)
            {
                // Changes to this copy take effect only when they are passed back through
                // setConstraints below.
                c = gridBagLayout.getConstraints(components[i]);
                
                // Example: with entries at rows 0, 1 and 2, deleting row 1 moves the old row 2 to
                // row 1; deleting row 0 moves both up and the new row 0 gets the top inset of 4.
                if (c.gridy > index)
                {
                    c.gridy--;
                }
                
                if (c.gridy == 0)
                {
                    c.insets.top = 4;
                }

                gridBagLayout.setConstraints(components[i], c);
            }
            
            //
            // panel shifts around, don't try to focus on it 
            // just focus on new button
            //
            
            _scrollPane.validate();
            
            // The New button is the one control whose position does not change after a delete.
            _newButton.requestFocus();
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // SectionPanel
    ////////////////////////////////////////////////////////////////////////////
    
    private class SectionPanel extends JPanel
    {
        /**
         * Receives the DELETE action from this entry; it is null for panels of single-section
         * tabs.
         */
        private ActionListener _listener;
        /**
         * The schema section this panel presents; the name it reports is used to match stored
         * sections and in provider validation.
         */
        private Section _section;
        private JButton _deleteButton;
        /**
         * Set only for repeatable sections; it holds the entry's id, which is stored as the
         * ConfigSection id and not as an entry.
         */
        private PropertyPanel _sectionIdPropertyPanel;
        
        //
        // construction
        //
        
        public SectionPanel(Section sectionSchema)
        {
            // Panels built this way have no listener, so pressing their delete button, if present,
            // does nothing.
            this(sectionSchema, null);
        }
        
        public SectionPanel(Section sectionSchema, ActionListener listener)
        {
            _section = sectionSchema;
            _listener = listener;
            
            _build();
        }
        
        //
        // accessors
        //
        
        public String getSectionName()
        {
            return _section.getName();
        }
        
        //
        // load/save configuration data
        //
        
        public void loadConfig(ConfigSection configSection)
        {
            // Entries map property names to string values; names with no matching panel are
            // skipped silently.
            Map entries = configSection.getEntries();
            
            if ((_sectionIdPropertyPanel != null) && (configSection.getId() != null))
            {
                _sectionIdPropertyPanel.setInputValue(configSection.getId());
            }
            
            Set propertyNames = entries.keySet();
            
            for (Iterator i = propertyNames.iterator(); i.hasNext();)
            {
                String propertyName = (String )i.next();
                String propertyValue = (String )entries.get(propertyName);

                // A null stored value leaves the field's current value, such as a default, in
                // place.
                if (propertyValue != null)
                {
                	PropertyPanel propertyPanel = _findPropertyPanelByName(propertyName);
                		
                	if (propertyPanel != null)
                	{
                		propertyPanel.setInputValue(propertyValue);
                	}
                }
            }
        }
        
        /**
         * Only direct PropertyPanel children are checked, in the order they were added; the first
         * failure throws.
         */
        public void validateInput() throws ValidationException
        {
            Component[] components = getComponents();
        
            for (int i = 0; i < components.length; i++)
            {
                if (components[i] instanceof PropertyPanel)
                {
                    ((PropertyPanel )components[i]).validateInput();
                }
            }
        }
        
        /**
         * Adds the section to the instance before filling it, so even an entry whose fields are
         * all empty is recorded.
         */
        public void saveConfig(InstanceConfig instanceConfig)
        {
            ConfigSection configSection = new ConfigSection(_section.getName());
            
            instanceConfig.addSection(configSection);
            
            if (_sectionIdPropertyPanel != null)
            {
                configSection.setId(_sectionIdPropertyPanel.getInputValue());
            }
            
            Component[] components = getComponents();
        
            for (int i = 0; i < components.length; i++)
            {
                if (components[i] instanceof PropertyPanel)
                {
                    PropertyPanel pp = (PropertyPanel )components[i];
                    
                    // Key values go to the instance name and id values to the section id, so both
                    // are left out of the entries; empty fields are omitted instead of being
                    // written as empty strings.
                    if (!pp.isKeyProperty() && !pp.isSectionId() && pp.getInputValue() != null)
                    {
                        // Password panels return their value already encrypted from getInputValue,
                        // so only the encrypted form is stored.
                        configSection.writeEntry(pp.getPropertyName(), pp.getInputValue());
                    }
                }
            }
        }
                
        //
        // private
        //
        
        private void _build()
        {
            // Repeatable sections use two columns: row 0 holds the bold section label and the
            // delete button, and the fields start at row 1 spanning both columns. Other sections
            // use one column with fields from row 0.
            setLayout(new GridBagLayout());

            if (_section.getIdLabel() != null)
            {
                setBorder(BorderFactory.createEtchedBorder());
                
                if (_section.getSectionLabel() != null)
                {
                    JLabel sectionLabel = new JLabel(_provider.getSchemaText(_section.getSectionLabel()));
                    // Copies the label's current font, bold and one point larger, so it follows
                    // the look and feel's size.
                    sectionLabel.setFont(new Font(sectionLabel.getFont().getName(), Font.BOLD, sectionLabel.getFont().getSize() + 1));
                    
                    add(sectionLabel, createGridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                        new Insets(4, 4, 4, 4)));
                }
                else
                {
                    // A missing label only logs a warning, and row 0 column 0 then stays empty.
                    _provider.logWarning("Repeatable sections should have section labels.  " +
                        "Section '" + _section.getName() + "' does not.");
                }
                
                _deleteButton = new JButton();
                _deleteButton.setText(_bundle.getString("KJRac000002"));
                _deleteButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        _onDeletePressed();
                    }
                });
                // Tabbing onto the delete button scrolls it into view inside the list.
                _deleteButton.addFocusListener(new FocusListener()
                {
                    public void focusGained(FocusEvent e)
                    {
                        // The button bounds are relative to this panel, which is the coordinate
                        // space scrollRectToVisible expects here.
                        scrollRectToVisible(_deleteButton.getBounds());
                    }
                    
                    public void focusLost(FocusEvent e)
                    {
                    }
                });
                
                GridBagConstraints c = createGridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
                    GridBagConstraints.NONE, GridBagConstraints.NORTHEAST,
                    new Insets(4, 4, 4, 4));
                
                add(_deleteButton, c);
            }
            
            int y = 0;
            int w = 1;

            //
            // "name" property (if applicable)
            //
            
            if (_section.getIdLabel() != null)
            {
                w = 2;
                y = 1;                
            }
            
            // Key properties are only honoured in non-repeating sections, and only when they apply
            // to the current architecture.
            if (_section.getKeyProperty() != null && _section.getIdLabel() == null)
            {
                if (_appliesOnArchType(_section.getKeyProperty()))
                {
                    PropertyPanel propertyPanel = _createPropertyPanel(_section.getKeyProperty());
                    // Marking happens after the panel is built, which is when a string panel turns
                    // its field read-only in modify mode.
                    propertyPanel.markAsKeyProperty();
        
                    add(propertyPanel, createGridBagConstraints(0, y++, w, 1, 1.0, 0.0,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                        new Insets(0, 4, 4, 4)));
                    
                    //
                    // keep the first key property panel
                    //
                    
                    if (_keyPropertyPanel == null)
                    {
                        _keyPropertyPanel = propertyPanel;
                    }
                }
            }
            
            if (_section.getIdLabel() != null && _section.getKeyProperty() != null)
            {
                _provider.logWarning("Repeatable sections should not have key properties.  " +
                    "Section '" + _section.getName() + "' does.");
            }
            
            // The id field is created from a synthetic required string property, so it goes
            // through the same validation and layout as schema properties.
            if (_section.getIdLabel() != null)
            {
                Property idProperty = new Property();
                idProperty.setType(Property.TYPE_STRING);
                idProperty.setLabel(_section.getIdLabel());
                idProperty.setDescription(_section.getIdDescription());
                // This reserved name marks the synthetic property; loadConfig and saveConfig skip
                // the panel by its section-id flag, not by this name.
                idProperty.setName("*^*SECTION_ID*^*");
                idProperty.setRequired(true);
                
                PropertyPanel propertyPanel = _createPropertyPanel(idProperty);
                
                propertyPanel.markAsSectionId();
                
                add(propertyPanel, createGridBagConstraints(0, y++, w, 1, 1.0, 0.0,
                    GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                    new Insets(0, 4, 4, 4)));
                
                _sectionIdPropertyPanel = propertyPanel;
            }
            
            //
            // now add other fields that are active for current architecture
            //
            
            Property[] fields = _section.getProperties();

            // Properties appear in schema order, and properties filtered out by architecture take
            // no row.
            for (int i = 0; i < fields.length; i++)
            {
                if (_appliesOnArchType(fields[i]))
                {
                    //
                    // create form field
                    //
                    
                    GridBagConstraints c = createGridBagConstraints(0, y++, w, 1, 1.0, 0.0,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                        new Insets(0, 4, 4, 4));
    
                    // The field type decides the panel class; see _createPropertyPanel.
                    add(_createPropertyPanel(fields[i]), c);
                }
            }
        }
        
        /**
         * Decides whether a property is shown for the current architecture by its list of
         * supported platforms.
         */
        private boolean _appliesOnArchType(Property property)
        {
            String[] supportedPlatforms = property.getSupportedPlatforms();
            
            //
            // property applies everywhere if no arch type is known or no platforms were specified
            //
            
            if (_archType == null || (supportedPlatforms == null || supportedPlatforms.length == 0))
            {
                // Applies when the architecture is unknown, when the platform list is null, and
                // when it is empty.
                return true;
            }
            
            // Only the architecture is lower-cased, so platform entries must already be lower case
            // to match.
            String archType = _archType.toLowerCase();
            
            for (int i = 0; i < supportedPlatforms.length; i++)
            {
                //
                // matches os type ...
                //
                
                if (archType.equals(supportedPlatforms[i]))
                {
                    // Example: an architecture of "WINNT" becomes "winnt" and matches an entry
                    // "winnt".
                    return true;
                }
            
                //
                // The "unix" parent arch type is a special case.
                //
                
                if (supportedPlatforms[i].equals("unix") && !archType.equals("winnt"))
                {
                    // "unix" covers every architecture other than winnt; for example, "aix" is
                    // accepted through ["unix"] while "winnt" is not.
                    return true;
                }
            }
            
            // Example: architecture "aix" with platforms ["linux"] gives false, and the property
            // is not built.
            return false;
        }
        
        private void _onDeletePressed()
        {
            if (_listener != null)
            {
                // The event source is this panel, which the repeating tab's listener casts back to
                // SectionPanel to know which entry to remove.
                _listener.actionPerformed(new ActionEvent(this, 0, "DELETE"));
            }
        }

        /**
         * String, numeric and password types get their own panels; any other type falls back to a
         * combo box of restricted values.
         */
        private PropertyPanel _createPropertyPanel(Property field)
        {
            if (field.getType() == Property.TYPE_STRING)
            {
                return new StringPropertyPanel(_section, field);
            }
            else if (field.getType() == Property.TYPE_NUMERIC)
            {
                return new NumericPropertyPanel(_section, field);
            }
            else if (field.getType() == Property.TYPE_PASSWORD)
            {
                return new PasswordPropertyPanel(_section, field);
            }
            else
            {
                return new RestrictedPropertyPanel(_section, field);
            }
        }
        
        /**
         * Returns the first panel with this property name that is neither the key nor the section
         * id, or null if there is none.
         */
        private PropertyPanel _findPropertyPanelByName(String propertyName)
        {
            Component[] components = getComponents();
        
            for (int i = 0; i < components.length; i++)
            {
                if (components[i] instanceof PropertyPanel)
                {
                	PropertyPanel pp = (PropertyPanel )components[i];
                	
                	if (pp.getPropertyName().equals(propertyName) && !pp.isKeyProperty() && !pp.isSectionId())
                	{
                		return pp;
                	}
                }
            }
            
            return null;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // PropertyPanel
    ////////////////////////////////////////////////////////////////////////////
    
    private abstract class PropertyPanel extends JPanel
    {
        /**
         * The schema section the property belongs to; isRequired asks it whether a default
         * instance is supported.
         */
        protected Section section;
        protected Property property;
        
        /**
         * Set after construction through markAsKeyProperty; it changes whether the value is
         * required and whether it is saved as an entry.
         */
        private boolean _isKeyProperty;
        /**
         * Set only on the synthetic id field of repeatable sections; it makes the field required
         * and keeps it out of entries.
         */
        private boolean _isSectionId;
        
        protected PropertyPanel(Section section, Property field)
        {
            this.section = section;
            this.property = field;
            
            _isKeyProperty = false;
        }
        
        //
        // accessors
        //
        
        public boolean isKeyProperty()
        {
            return _isKeyProperty;
        }
        
        public boolean isSectionId()
        {
            return _isSectionId;
        }
        
        public void markAsKeyProperty()
        {
            _isKeyProperty = true;
        }
        
        public void markAsSectionId()
        {
            _isSectionId = true;
        }
        
        public String getPropertyName()
        {
            return property.getName();
        }
        
        /**
         * A key field is required only when its section does not support a default instance; any
         * other field is required if the schema says so or if it is a section id.
         */
        public boolean isRequired()
        {
            boolean required = false;
            
            // Example: a key panel in a section that supports a default instance is optional even
            // when its property is marked required.
            if (_isKeyProperty && !section.supportsDefaultInstance())
            {
                required = true;
            }
            else if (!_isKeyProperty)
            {
                required = property.isRequired() || _isSectionId;
            }
            
            return required;
        }
        
        public String getDefaultValue()
        {
            return property.getDefaultValue();
        }
        
        public abstract String getInputValue();
        public abstract void setInputValue(String text);
        public abstract void validateInput() throws ValidationException;

        /**
         * Missing descriptions only log a warning; this is called for both the label and the
         * field, so each such property is reported at least twice.
         */
        protected void setToolTipText(JComponent field)
        {
            if (property.getDescription() != null)
            {
                // The dismiss delay is set on the shared ToolTipManager, so it applies to every
                // tooltip in the application, not just this field.
                field.setToolTipText(_provider.getSchemaText(property.getDescription()));
                
                //
                // keep tooltip up for 1 minute
                //
                
                ToolTipManager.sharedInstance().setDismissDelay(1 * 60 * 1000);
            }
            else
            {
                //
                // warn that schema was not complete
                //

                _provider.logWarning("Properties should have descriptions.  " +
                    "Property '" + getPropertyName() + "' does not.");
            }
        }
        
        /**
         * Runs while the panel is being built, before markAsKeyProperty or markAsSectionId can be
         * called, so at that point the bold style follows only property.isRequired().
         */
        protected void setLabelStyle(JLabel label)
        {
            if (isRequired())
            {
                label.setFont(new Font(label.getFont().getName(), 
                    Font.BOLD, label.getFont().getSize()));
            }
        }
        
        /**
         * Focusing any field scrolls its whole row, label included, into view inside the enclosing
         * scroll pane.
         */
        protected void addFocusListenerTo(JComponent field)
        {
            field.addFocusListener(new FocusListener()
            {
                public void focusGained(FocusEvent e)
                {
                   scrollRectToVisible(new Rectangle(0, 0, getWidth(), getHeight()));
                }
                
                public void focusLost(FocusEvent e)
                {
                }
            });
        }
        
        /**
         * Walks up the ancestors and returns the nearest SectionPanel, or null when the panel is
         * not inside one.
         */
        protected SectionPanel getEnclosingSectionPanel()
        {
            Component component = getParent();
            
            while (component != null)
            {
                if (component instanceof SectionPanel)
                {
                    return (SectionPanel )component;
                }
                
                component = component.getParent();
            }
            
            return null;
        }
        
        /**
         * Asks the provider to check the current value, with the enclosing section's name and the
         * property name; a non-null message becomes a ValidationException that points at the given
         * field.
         */
        protected void runProviderValidation(Component component) throws ValidationException
        {
            String section = getEnclosingSectionPanel().getSectionName();
            String property = getPropertyName();
            // For password panels this is the encrypted value, and it is null when the field is
            // empty.
            String value = getInputValue();
            
            String msg = _provider.validateProperty(section, property, value);

            if (msg != null)
            {
                throw new ValidationException(msg, component);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // StringPropertyPanel
    ////////////////////////////////////////////////////////////////////////////
    
    private class StringPropertyPanel extends PropertyPanel
    {
        /**
         * The single-line input; its text is trimmed when read.
         */
        private JTextField _textField;
        
        public StringPropertyPanel(Section section, Property field)
        {
            super(section, field);
            
            _build();
        }

        /**
         * In modify mode the key identifies an existing instance, so the field is made read-only
         * once it is marked.
         */
        public void markAsKeyProperty()
        {
            super.markAsKeyProperty();
            
            if (_mode == MODE_MODIFY)
            {
                _textField.setEditable(false);
            }
        }
        
        public String getInputValue()
        {
            // Leading and trailing whitespace is removed, and text that becomes empty is reported
            // as null.
            String text = _textField.getText().trim();
            
            if (text != null && text.length() != 0)
            {
                return text;
            }

            return null;
        }
        
        public void setInputValue(String text)
        {
            _textField.setText(text);
        }
        
        public void validateInput() throws ValidationException
        {
            // Example: a required field holding only spaces trims to empty, reads as null, and
            // fails with the required-value message.
            if (isRequired() && getInputValue() == null)
            {
                String label = _provider.getSchemaText(property.getLabel());

                String msg = MessageFormat.format(
                    _msgBundle.getString("AGENT_CONFIG_PANEL_REQUIRED_VALUE"), label);
                
                throw new ValidationException(msg, _textField);
            }
            
            // Runs only after the local required check has passed.
            runProviderValidation(_textField);
        }

        private void _build()
        {
            setLayout(new GridBagLayout());
                
            JLabel label = new JLabel(_provider.getSchemaText(property.getLabel()));
            setToolTipText(label);
            setLabelStyle(label);
            
            add(label, createGridBagConstraints(0, 0, 1, 1, 0.2, 0.0,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                new Insets(2, 0, 0, 0)));
            
            _textField = new JTextField();
            setToolTipText(_textField);
            addFocusListenerTo(_textField);
            
            GridBagConstraints c = createGridBagConstraints(0, 1, 1, 1, 0.8, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(2, 0, 0, 0));
            
            add(_textField, c);
            
            // Defaults are only filled in create mode; in modify mode the field starts empty until
            // the stored value is loaded.
            if (_mode == MODE_CREATE && property.getDefaultValue() != null)
            {
                _textField.setText(property.getDefaultValue());
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // PasswordPropertyPanel
    ////////////////////////////////////////////////////////////////////////////

    private class PasswordPropertyPanel extends PropertyPanel
    {
        /**
         * Two fields, entry and confirmation, are laid out side by side and must match.
         */
        private JPasswordField _passwordField;
        private JPasswordField _confirmField;
        private final String KEY = "KDY_DPLY";

        public PasswordPropertyPanel(Section section, Property field)
        {
            super(section, field);
            
            _build();
        }
        
        /**
         * Returns the typed password encrypted through CRYPTO, using the cipher chosen by _inTEP,
         * or null when the field is empty.
         */
        public String getInputValue()
        {
        	Function fc = unit.entry(512, "getInputValue");
            char[] password = _passwordField.getPassword();

            if (password == null || password.length == 0)
            {
                return null;
            }
            
            String encryptedString = null;
            // The password text is turned into UTF-8 bytes before encryption.
            String textPW = new String(password);
            
            try
            {
            	if (_inTEP){
            		encryptedString = CRYPTO.encrypt(textPW.getBytes("UTF-8"), "DES", KEY.getBytes("UTF-8"));
            	}
            	else
            	{
            		encryptedString = CRYPTO.encrypt(textPW.getBytes("UTF-8"), "AES256", "default");
            	}
            }
            catch (UnsupportedEncodingException e)
            {
               
            	// If encryption fails, the error is traced and encryptedString stays null, so the
            	// method returns null.
            	fc.print(_msgBundle.getString("CRYERR_PROPERTY_VALUE_ENCODE_ERROR"));
               fc.print(e, true);
            }
            catch (CryptoFailedException e)
            {
               
            	fc.print(e, true);
            }

            return encryptedString;
        }
        
        /**
         * Expects the encrypted form as produced by getInputValue, decrypts it with the same
         * _inTEP choice, and puts the plain text into both fields so that the confirmation
         * matches.
         */
        public void setInputValue(String text)
        {
        	Function fc = unit.entry(512, "setInputValue");
            try
            {
            	if (_inTEP){
            		byte [] k = KEY.getBytes("UTF-8");
            		text = new String(CRYPTO.decrypt(text, k), "UTF-8");
            	}
            	else
            	{
            		text = new String(CRYPTO.decrypt(text), "UTF-8");
            	}
            }
            catch (UnsupportedEncodingException e)
            {
            	
               // If decryption fails, the error is traced and the unchanged input text is put into
               // both fields.
               fc.print(_msgBundle.getString("CRYERR_PROPERTY_VALUE_ENCODE_ERROR"));
               fc.print(e, true);
            }
            catch (CryptoFailedException e)
            {
            	
               fc.print(e, true);
            }
            
            _passwordField.setText(text);
            _confirmField.setText(text);
        }
        
        /**
         * Checks in this order: required, then confirmation match, then the provider.
         */
        public void validateInput() throws ValidationException
        {
            String label = _provider.getSchemaText(property.getLabel());
            
            char[] pw1 = _passwordField.getPassword();
            char[] pw2 = _confirmField.getPassword();
            
            // A required value fails only when both fields are empty; one empty field with the
            // other filled is caught by the match check instead.
            if (isRequired() && pw1.length == 0 && pw2.length == 0)
            {
                String msg = MessageFormat.format(
                    _msgBundle.getString("AGENT_CONFIG_PANEL_REQUIRED_VALUE"), label);

                throw new ValidationException(msg, _passwordField);
            }
            
            if (pw1.length != 0 || pw2.length != 0)
            {
                //
                // compare strings, as the char arrays are different objects
                // even when they hold the same text
                //
                
                String _pw1 = String.valueOf(pw1);
                // Example: "abc" and "abd" give unequal strings, so the confirm-failed message is
                // raised and focus goes to the first field.
                String _pw2 = String.valueOf(pw2);
                
                if (!_pw1.equals(_pw2))
                {
                    String msg = MessageFormat.format(
                        _msgBundle.getString("AGENT_CONFIG_PANEL_CONFIRM_FAILED"), label);
                    
                    throw new ValidationException(msg, _passwordField);
                }
            }

            runProviderValidation(_passwordField);
        }

        private void _build()
        {
            // Splits the row into two equal halves, the entry field on the left and the
            // confirmation on the right.
            setLayout(new GridLayout(1, 2));

            JPanel panelOne = new JPanel(new GridBagLayout());
            JPanel panelTwo = new JPanel(new GridBagLayout());
            
            add(panelOne);
            add(panelTwo);
            
            JLabel label = new JLabel(_provider.getSchemaText(property.getLabel()));
            setToolTipText(label);
            setLabelStyle(label);
            
            panelOne.add(label, createGridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(0, 0, 0, 2)));
            
            _passwordField = new JPasswordField();
            setToolTipText(_passwordField);
            addFocusListenerTo(_passwordField);
            
            GridBagConstraints c = createGridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(2, 0, 0, 2));
            
            panelOne.add(_passwordField, c);
            
            // The confirmation label is a bundle message that takes the property's label as its
            // parameter.
            label = new JLabel(_bundle.getString("KJRac000003", _provider.getSchemaText(property.getLabel())));
            setToolTipText(label);
            setLabelStyle(label);
            
            panelTwo.add(label, createGridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(0, 2, 0, 0)));
            
            _confirmField = new JPasswordField();
            setToolTipText(_confirmField);
            addFocusListenerTo(_confirmField);
            
            c = createGridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(2, 2, 0, 0));
            
            panelTwo.add(_confirmField, c);
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // NumericPropertyPanel
    ////////////////////////////////////////////////////////////////////////////

    private class NumericPropertyPanel extends PropertyPanel
    {
        /**
         * Input whose text must parse as a Java int.
         */
        private JTextField _textField;
        
        public NumericPropertyPanel(Section section, Property field)
        {
            super(section, field);
            
            _build();
        }
        
        /**
         * Trims the text and returns null for empty input; it does not check the number format.
         */
        public String getInputValue()
        {
            String text = _textField.getText().trim();
            
            if (text != null && text.length() != 0)
            {
                return text;
            }

            return null;
        }
        
        public void setInputValue(String text)
        {
            _textField.setText(text);
        }
        
        public void validateInput() throws ValidationException
        {
            String msg;
            String label = _provider.getSchemaText(property.getLabel());
            
            // This check uses the untrimmed length, so input of only spaces passes it and then
            // fails the integer parse as an empty string.
            if (isRequired() && _textField.getText().length() == 0)
            {
                msg = MessageFormat.format(
                    _msgBundle.getString("AGENT_CONFIG_PANEL_REQUIRED_VALUE"), label);
                
                throw new ValidationException(msg, _textField);
            }

            try
            {
                if (_textField.getText().length() != 0)
                {
                    // Integer.parseInt rejects values outside the int range, so for example
                    // 3000000000 fails with the integer message.
                    Integer.parseInt(_textField.getText().trim());
                }
            }
            catch (NumberFormatException e)
            {
                msg = MessageFormat.format(
                    _msgBundle.getString("AGENT_CONFIG_PANEL_VALUE_MUST_BE_INTEGER"), label);
                
                throw new ValidationException(msg, _textField);
            }

            runProviderValidation(_textField);
        }

        private void _build()
        {
            setLayout(new GridBagLayout());
                
            JLabel label = new JLabel(_provider.getSchemaText(property.getLabel()));
            setToolTipText(label);
            setLabelStyle(label);
            
            add(label, createGridBagConstraints(0, 0, 1, 1, 0.2, 0.0,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                new Insets(0, 0, 0, 0)));
            
            _textField = new JTextField();
            setToolTipText(_textField);
            addFocusListenerTo(_textField);
            
            GridBagConstraints c = createGridBagConstraints(0, 1, 1, 1, 0.8, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(2, 0, 0, 0));
            
            add(_textField, c);
            
            // Defaults are filled in both modes; in modify mode a stored value loaded later
            // overwrites them.
            if (property.getDefaultValue() != null)
            {
                _textField.setText(property.getDefaultValue());
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // RestrictedPropertyPanel
    ////////////////////////////////////////////////////////////////////////////
    
    private class RestrictedPropertyPanel extends PropertyPanel
    {
        /**
         * Lists the property's restricted values as ValueItems, showing their labels while
         * reporting their names.
         */
        private JComboBox _comboBox;
        
        public RestrictedPropertyPanel(Section section, Property field)
        {
            super(section, field);
            
            _build();
        }
        
        /**
         * Returns the name of the selected value, or null only when nothing is selected, which
         * happens when the value list is empty.
         */
        public String getInputValue()
        {
            ValueItem selectedValue = (ValueItem )_comboBox.getSelectedItem();
            
            if (selectedValue == null)
            {
                return null;
            }
            
            return selectedValue.getName();
        }
        
        /**
         * Selects the first item whose name equals the argument; an unknown name leaves the
         * current selection unchanged.
         */
        public void setInputValue(String name)
        {
            DefaultComboBoxModel model = (DefaultComboBoxModel)_comboBox.getModel();
            
            for (int i = 0; i < model.getSize(); i++)
            {
                ValueItem item = (ValueItem )model.getElementAt(i);
                
                if (item.getName().equals(name))
                {
                    _comboBox.setSelectedItem(item);
                    break;
                }
            }
        }
        
        /**
         * There is no local required check, since a non-empty list always has a selection; only
         * the provider validates.
         */
        public void validateInput() throws ValidationException
        {
            runProviderValidation(_comboBox);
        }

        private void _build()
        {
            setLayout(new GridBagLayout());
                
            JLabel label = new JLabel(_provider.getSchemaText(property.getLabel()));
            setToolTipText(label);
            setLabelStyle(label);
            
            add(label, createGridBagConstraints(0, 0, 1, 1, 0.2, 0.0,
                GridBagConstraints.NONE, GridBagConstraints.WEST,
                new Insets(0, 0, 0, 0)));
            
            _comboBox = new JComboBox();
            setToolTipText(_comboBox);
            addFocusListenerTo(_comboBox);
            
            GridBagConstraints c = createGridBagConstraints(0, 1, 1, 1, 0.8, 0.0,
                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                new Insets(2, 0, 0, 0));
            
            add(_comboBox, c);
            
            DefaultComboBoxModel model = (DefaultComboBoxModel)_comboBox.getModel();
            
            Value[] values = property.getRestrictedValues();
            // The default is matched against value names, not against their displayed labels.
            String defaultItemName = getDefaultValue();
            ValueItem defaultItem = null;
            
            for (int i = 0; i < values.length; i++)
            {
                ValueItem item = new ValueItem(values[i]);
                
                if (defaultItemName != null && item.getName().equals(defaultItemName))
                {
                    defaultItem = item;
                }
                
                // A DefaultComboBoxModel selects the first element added while nothing is
                // selected, so without a matching default the first value ends up selected.
                model.addElement(item);
            }
            
            if (defaultItem != null)
            {
                model.setSelectedItem(defaultItem);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // ValueItem
    ////////////////////////////////////////////////////////////////////////////
    
    private class ValueItem
    {
        /**
         * Wraps a schema value so the combo box can show its label while code works with its name.
         */
        private Value _value;
        
        public ValueItem(Value value)
        {
            _value = value;
        }
        
        public String getName()
        {
            return _value.getName();
        }
        
        /**
         * Two items are equal when their value names are equal, regardless of their labels.
         */
        public boolean equals(Object object)
        {
            if (object == null)
            {
                return false;
            }
            
            if (!(object instanceof ValueItem))
            {
                return false;
            }
            
            return _value.getName().equals(((ValueItem )object)._value.getName());
        }
        
        /**
         * The combo box's default renderer shows this text, so users see the label resolved
         * through the provider.
         */
        public String toString()
        {
            return _provider.getSchemaText(_value.getLabel());
        }
    }
}
