/*
 * Runs a standalone Swing dialog that hosts an agent configuration panel in tree or tab layout and
 * acts as that panel's provider. It loads the agent schema from the XML path that main takes from
 * the first argument, and it reads and writes the configuration in config_result.txt under the
 * working directory. It also resolves schema message text. The Back, Next and Finish buttons
 * follow the panel through a section-change listener. OK validates and saves; Finish also runs
 * finish listeners built from the sections' active Finish entries, calling beforeFinish, finish
 * and afterFinish around the save and the dispose.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import com.ibm.tivoli.monitoring.deployment.config.AgentConfig;
import com.ibm.tivoli.monitoring.deployment.config.ConfigParser;
import com.ibm.tivoli.monitoring.deployment.config.ConfigWriter;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Agent;
import com.ibm.tivoli.monitoring.deployment.config.metadata.AgentFactory;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Finish;
import com.ibm.tivoli.monitoring.deployment.config.metadata.NLSText;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Section;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.ProviderException;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.ValidationException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class SampleAgentConfigDialog extends JDialog implements
                                                    AgentConfigPanelProvider
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM5724-C04Copyright IBM Corp. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withIBM Corp.";
    private ITCAMAgentConfigPanel _panel;
    private Agent agent;

    private ResourceBundle _bundle;

    private JButton finishButton;

    private JButton nextButton;

    private JButton prevButton;

    private JButton cancelButton;

    private JButton okButton;

    private static String xmlfile = null;

    public SampleAgentConfigDialog(String panelType)
    {

        super();
        setTitle("ITCAM Agents XML Config Demo");
        getContentPane().setLayout(new BorderLayout());
        try {
			// A null type selects the tree layout; "tree" and "tab" are matched ignoring case.
			if (panelType != null) {
				if (panelType.equalsIgnoreCase("tree")) {
					_panel = new TreeAgentConfigPanel(this, ITCAMAgentConfigPanel.MODE_MODIFY);
				} else if (panelType.equalsIgnoreCase("tab")) {
					_panel = new TabAgentConfigPanel(this, ITCAMAgentConfigPanel.MODE_MODIFY);
				}
			} else {
				_panel = new TreeAgentConfigPanel(this, ITCAMAgentConfigPanel.MODE_MODIFY);
			}
		} catch (ProviderException e) {
			// Failing to build the panel ends the process with exit status 0.
			e.printStackTrace();
			System.exit(0);
		}
        getContentPane().add(_panel, BorderLayout.CENTER);

        JPanel bottom = new JPanel();

        prevButton = new JButton("Back");
        // Back and Finish start disabled; the section-change listener registered further down sets
        // them as the current section moves.
        prevButton.setEnabled(false);
        prevButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                _panel.gotoPrevSection();
            }
        });
        bottom.add(prevButton);

        nextButton = new JButton("Next");
        nextButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                _panel.gotoNextSection();
            }
        });
        bottom.add(nextButton);

        okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // An empty listener list means OK only validates and saves; no finish hooks run.
                _onOkPressed(new ArrayList());
            }
        });
        bottom.add(okButton);
        finishButton = new JButton("Finish");
        finishButton.setEnabled(false);
        finishButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Finish listeners are created anew on every press, from the schema's sections.
                _onOkPressed(_createFinishListeners());
            }
        });
        bottom.add(finishButton);
       
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int res = JOptionPane.showConfirmDialog(null, "Do you confirm exit this system",
								"Configure Operation fail!",
								JOptionPane.OK_CANCEL_OPTION,
								JOptionPane.WARNING_MESSAGE);
				// Only a confirmed cancel exits, with status -1; otherwise the dialog stays open.
				if (res == JOptionPane.OK_OPTION) {
					System.exit(-1);
				}
			}
        });
        bottom.add(cancelButton);
        JButton _helpBtn = new JButton("Help");
    	_helpBtn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				System.out.println("This function to do");
			}
    	});
    	bottom.add(_helpBtn);
        getContentPane().add(bottom, BorderLayout.SOUTH);

        // Disposing the dialog, by the close box or after a successful save, leads to
        // windowClosed, which cleans up the panel and ends the process.
        addWindowListener(new WindowAdapter()
        {

            public void windowClosing(WindowEvent e)
            {

                dispose();
            }

            public void windowClosed(WindowEvent e)
            {
            	_panel.cleanup();
                System.exit(0);
            }

        });

        this.pack();
        // The fixed size replaces the packed size, and the centering uses it: on a 1920x1080
        // screen the dialog is placed at (620, 300).
        this.setSize(680, 480);

        // Center the window
        Dimension screenSize = this.getToolkit().getScreenSize();
        this.setLocation((screenSize.width - this.getSize().width) / 2,
                         (screenSize.height - this.getSize().height) / 2);

        _panel.addSectionChangeListener(new ChangeListener()
        {

            public void stateChanged(ChangeEvent e)
            {
                // Back needs an index above 0, and Next needs one below count minus 1: with 4
                // sections at index 3, Next is disabled and Finish follows isLastSection.
                prevButton.setEnabled(_panel.getCurrentIndex() > 0);
                nextButton.setEnabled(_panel.getCurrentIndex() < _panel.getCurrentSectionCount() - 1);
                if(_panel.isLastSection()){
                	finishButton.setEnabled(true);
                }else{
                	finishButton.setEnabled(false);
                }
            }
            
        });
        // Adds one extra test section beyond those defined in the xml file
        JPanel sectionForTest =  new JPanel();
		sectionForTest.add(new JTextField("your"));
		sectionForTest.add(new JButton("my"));
		// This section is added after the listener is in place; in the tree layout it makes the
		// section counts include one extra entry.
		_panel.addSection("test", sectionForTest);
        
    }

    public String getArchitectureType()
    {

        return "winnt";
    }

    public Agent getAgentSchema() throws ProviderException
    {

        try {
            // The schema is parsed once and cached in agent, so later calls return the same
            // object; any failure, including an unset xmlfile, is rethrown as ProviderException.
            if (agent == null)
                agent =
                        AgentFactory.getAgent(new FileInputStream(xmlfile));

            return agent;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ProviderException(e);
        }
    }

    public void print() {

    }

    public AgentConfig getAgentConfig() throws ProviderException
    {

        try {
            AgentConfig config = new AgentConfig();
            ConfigParser parser = new ConfigParser();
            // This is the same file _onOkPressed writes, so a configuration saved in one run is
            // loaded in the next.
            String cfgPath =
                    System.getProperty("user.dir") + "/config_result.txt";
            File f = new File(cfgPath);
            // Creating an empty file on first use lets the parser read empty input rather than
            // fail on a missing file.
            if (!f.exists()) {
                f.createNewFile();
            }

            parser.parseConfigFile(new FileInputStream(cfgPath), config);
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ProviderException(e);
        }
    }

    public String validateProperty(String propName, String propValue,
                                   String errorMsgToOverride)
    {

        return null;
    }

    public boolean isDebugLoggingEnabled()
    {

        // Debug logging is always reported as enabled; both log methods print to standard output
        // with a level prefix.
        return true;
    }

    public void logDebug(String msg)
    {

        System.out.println("DEBUG: " + msg);
    }

    public void logWarning(String msg)
    {

        System.out.println("WARNING: " + msg);
    }

    /**
     * Creates the active finish classes of the sections, by name.
     */
    private List _createFinishListeners()
    {
        // Listeners keep section order, and only sections whose Finish is present and active
        // contribute one.
        List listeners = new ArrayList();
        Section[] sections = agent.getSections();
        for (int i = 0; i < sections.length; i++) {
            Finish finish = sections[i].getFinish();
            if (finish != null && finish.isActive()) {
                try {
                    // Each class is loaded by name, built with its no-argument constructor and
                    // cast to IFinishListener. A missing class, a missing constructor or a wrong
                    // type turns into IllegalStateException, which stops the Finish action.
                    listeners.add((IFinishListener) Class.forName(finish.getClassName()).newInstance());
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot create the finish class " + finish.getClassName(), e);
                }
            }
        }
        return listeners;
    }

    private void _onOkPressed(List finishListeners)
    {

        // A ValidationException thrown anywhere in this block leaves the dialog open, with nothing
        // disposed and afterFinish not run.
        try {
            // do validation before okay 
            _panel.validateInput();
            // beforeFinish runs only after the whole panel validates, and before the configuration
            // is collected.
            for (int i = 0; i < finishListeners.size(); i++) {
                ((IFinishListener) finishListeners.get(i)).beforeFinish();
            }
	        AgentConfig config = _panel.saveConfig();
            String cfgPath =
                    System.getProperty("user.dir") + "/config_result.txt";
            try {
                // A write failure shows a Save Error and returns before finish, dispose or
                // afterFinish, so the user can retry.
                new ConfigWriter().writeStream(cfgPath, config);
            } catch (IOException e) {

                e.printStackTrace();
                JOptionPane.showMessageDialog(this, e.getMessage(), "Save Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            for (int i = 0; i < finishListeners.size(); i++) {
                ((IFinishListener) finishListeners.get(i)).finish();
            }
        } catch (ValidationException e) {
        
        	// The offending field gets focus before the message is shown.
        	e.focusSource();
            JOptionPane.showMessageDialog(this, e.getMessage(), "Validation Error",
                                          JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // A failure while disposing is only printed, so afterFinish still reaches every listener.
        try {
			dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
        for (int i = 0; i < finishListeners.size(); i++) {
            ((IFinishListener) finishListeners.get(i)).afterFinish();
        }
    }

    public static void main(String[] args)
    {
    	// The XML schema path is required; without it the process exits with status 1 before any
    	// window is built.
    	if (args.length > 0) {
			SampleAgentConfigDialog.xmlfile = args[0];
		}else{
			System.out.println("Should provide the xml file path and name!");
    		System.exit(1);
    	}
    	System.out.println("Starting");
        try {
            // If the system look and feel can't be set, the default one is kept and startup goes
            // on.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        UtilDialog layoutChooser = new UtilDialog(null);
        // The chooser's layout string becomes the panel type that the constructor matches against
        // tree or tab.
        JDialog cfg = new SampleAgentConfigDialog(layoutChooser.getLayoutString());
        cfg.setVisible(true);
    }

    public String getSchemaText(NLSText text)
    {

        try {
            // The properties bundle next to this class is loaded once and cached. If the resource
            // is missing, the null stream makes the constructor throw, _bundle stays null, and the
            // next call tries again.
            if (_bundle == null) {
                InputStream stream = SampleAgentConfigDialog.class.getResourceAsStream("ud_1_dd" + ".properties");
                _bundle = new PropertyResourceBundle(stream);
                stream.close();
            }
            if (_bundle != null) {
                // A missing key throws MissingResourceException, which the empty catch swallows,
                // so lookup falls through to the message class.
                return _bundle.getString(text.getMsgKey());
            }
        } catch (Exception e) {
        }
        // Fall back to the message class on the agent's class path
        if (text.getMsgClassName() != null
            && !text.getMsgClassName().equals("") 
            && agent.getClassPath()!=null)
				try {
					List list = new ArrayList();
					// Only class path entries that exist on disk become loader URLs. For example,
					// "lib/a.jar:lib/b.jar" on a colon-separated platform, with only a.jar
					// present, gives one URL.
					StringTokenizer tokens = new StringTokenizer(agent.getClassPath(), File.pathSeparator);
					while (tokens.hasMoreTokens()) {
						String token = tokens.nextToken();
						File file = new File(token);
						if (file.exists()) {
							list.add(file.toURL());
						}
					}
					URL[] urls = new URL[list.size()];
					for (int i = 0; i < list.size(); i++) {
						urls[i] = (URL) list.get(i);
					}
					URLClassLoader cl = new URLClassLoader(urls);
					Class clazz = cl.loadClass(text.getMsgClassName());
					// The message class needs a public no-argument constructor and a
					// getString(String) method; it is called reflectively with the text's key.
					Object obj = clazz.newInstance();
					Method gettext =
						clazz.getMethod(
							"getString",
							new Class[] { String.class });
					return (String) gettext.invoke(obj, new Object[] { text.getMsgKey()});
				} catch (Exception e) {
					e.printStackTrace();
				}
			// The schema's default text is returned when no bundle value is found and the
			// message-class route is skipped or fails.
			return text.getDefaultText();
		}

}
