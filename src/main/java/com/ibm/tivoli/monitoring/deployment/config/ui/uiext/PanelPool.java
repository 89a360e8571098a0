package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Agent;
import com.ibm.tivoli.monitoring.deployment.config.metadata.EventListening;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.AbstractPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.BorderGroupPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.ButtonPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.CheckboxPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.FilePropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.ListPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.NumericPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.RadioPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.RestrictedPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.StringPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.TreePropertyPanel;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

/**
 * It holds all AbstractPropertyPanel instances and TabPanel instances.
 */
public class PanelPool {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme" + "5724-C04"
		+ "Copyright Acme Corp. 2005 All Rights Reserved" + "US Government Users Restricted Rights - Use, duplication or"
		+ "disclosure restricted by GSA ADP Schedule Contract with"
		+ "Acme Corp.";
	/**
	 * Key:  name, Value: AbstractPropertyPanel 
	 */
	private static Map coms = new Hashtable();
	/**
	 * Key:  prefix + listener class name, Value: listener instance
	 */
	private static Map listeners = new Hashtable();
	/**
	 * Key:  section name, Value: TabPanel 
	 */
	private static Map panels = new Hashtable();
	/**
	 * Only one of each is held. Registering again replaces the previous instance for every caller.
	 */
	private static ITCAMAgentConfigPanel agentConfigPanel;
	private static Agent agent;
	private static ITCAMAgentConfigPanel.TabPanel currentTabPanel;

	/**
	 * Cache each AbstractPropertyPanel instance
	 * @param panel   If panel is instance of BorderGroupPropertyPanel, its group name would be used as the key of Hashmap; otherwise, its property name		  would be used as the key of Hashmap
	 */
	public static void register(AbstractPropertyPanel panel) {
		// Border groups are keyed by group name, and all other panels by property name. A panel
		// with the same key replaces the earlier one. Hashtable rejects a null key with
		// NullPointerException.
		if (panel instanceof BorderGroupPropertyPanel) {
			coms.put(panel.getProperyGroupname(),
					panel);
		} else {
			coms.put(panel.getPropertyName(), panel);
		}
	}

	/**
	 * If a AbstractPropertyPanel instance might be destroyed, call this method to remove its instance from the Hashmap
	 * @param panel If panel is instance of BorderGroupPropertyPanel, its group name would be used as the key of Hashmap; otherwise, its property name
	 * would be used as the key of Hashmap
	 */
	public static void remove(AbstractPropertyPanel panel) {
		if (panel instanceof BorderGroupPropertyPanel) {
			coms.remove(panel.getProperyGroupname());
		} else {
			coms.remove(panel.getPropertyName());
		}
	}

	/**
	 * Cache TabPanel instance
	 * @param panel
	 */
	public static void register(ITCAMAgentConfigPanel.TabPanel panel) {
		// Section names must be non-null (Hashtable), and a repeated name replaces the earlier
		// tab.
		panels.put(panel.getSectionName(), panel);
	}

	/**
	 * Client code only should call this method to register its own ITCAMAgentConfigPanel
	 */
	public static void register(ITCAMAgentConfigPanel comp) {
		agentConfigPanel = comp;
	}

	public static void register(Agent agent) {
		PanelPool.agent = agent;
	}

	/**
	 * Get an AbstractPropertyPanel by name.  
	 * @param name
	 * @return An AbstractPropertyPanel instance. If the specified AbstractPropertyPanel does not exist, return null
	 */
	public static AbstractPropertyPanel getPropertyPanel(String name) {
		// Hashtable.get(null) would also throw, but this gives a clearer message.
		if (null == name)
			throw new IllegalArgumentException("name = null");
		return (AbstractPropertyPanel) coms.get(name);
	}

	public static void setCurrentTabPanel(ITCAMAgentConfigPanel.TabPanel tabPanel) {
		currentTabPanel = tabPanel;
	}

	public static ITCAMAgentConfigPanel.TabPanel getCurrentTabPanel() {
		return currentTabPanel;
	}

	/**
	 * Get an TabPanel by name.  
	 * @param sectionName
	 * @return  An TabPanel instance. If the specified TabPanel does not exist, return null
	 */
	public static ITCAMAgentConfigPanel.TabPanel getTabPanel(String sectionName) {
		if (null == sectionName)
			throw new IllegalArgumentException("sectionName = null");
		return (ITCAMAgentConfigPanel.TabPanel) panels.get(sectionName);
	}

	public static AbstractPropertyPanel[] getAllPropertyPanel() {
		// The order follows Hashtable key iteration, not registration order.
		AbstractPropertyPanel pps[] = new AbstractPropertyPanel[coms.size()];
		int i = 0;

		for (Iterator it = coms.keySet().iterator(); it.hasNext();) {
			pps[i++] = (AbstractPropertyPanel) coms.get(it.next());
		}
		return pps;
	}

	public static ITCAMAgentConfigPanel.TabPanel[] getAllSectionPanel() {
		ITCAMAgentConfigPanel.TabPanel pps[] = new ITCAMAgentConfigPanel.TabPanel[panels.size()];
		int i = 0;
		for (Iterator it = panels.keySet().iterator(); it.hasNext();) {
			pps[i++] = (ITCAMAgentConfigPanel.TabPanel) panels.get(it.next());
		}
		return pps;
	}

	public static Agent getAgentSchema() {
		return agent;
	}

	public static ITCAMAgentConfigPanel getAgentConfigPanel() {
		return agentConfigPanel;
	}

	/**
	 * The cached listeners are kept, so panels registered later under the same prefix reuse the
	 * old listener instances.
	 */
	public static void resetComs() {
		coms.clear();
	}

	public static void resetPanels() {
		panels.clear();
	}

	/**
	 * Attaches listeners to widgets under keyPrefix + source. Entries whose widget is not
	 * registered are skipped. One listener instance is shared per keyPrefix + class name, so it
	 * can serve several widgets and events.
	 */
	public static void createListeners(EventListening listenings[], GUIAdapter adapter, String keyPrefix) {
		if (null == listenings)
			return;

		for (int i = 0; i < listenings.length; i++) {
			EventListening listening = listenings[i];
			String source = listening.getSource();
			// if the panel has been removed, refuse to add listener
			AbstractPropertyPanel widget = getPropertyPanel(keyPrefix + source);
			if (null == widget)
				continue;

			String listenerClassName = listening.getListenerClass();
			// Including the prefix in the key gives each prefix its own instance of the same
			// listener class.
			Object listener = listeners.get(keyPrefix + listenerClassName);
			boolean isNew = null == listener;
			if (isNew) {
				try {
					// The class needs an accessible no-argument constructor. If creation fails,
					// the trace is printed and this entry is skipped.
					listener = Class.forName(listenerClassName).newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			if (null == listener)
				continue;

			// Cache the instance here
			listeners.put(keyPrefix + listenerClassName, listener);

			// Adapter and prefix are set only at creation. A later call with a different adapter
			// for the same key keeps the first adapter.
			if (listener instanceof ListenerHelper && isNew) {
				ListenerHelper helper = (ListenerHelper) listener;
				helper.setGUIAdapter(adapter);
				helper.setPrefix(keyPrefix);
			}

			// init listener
			if (listener instanceof ListenerHelper) {
				ListenerHelper helper = (ListenerHelper) listener;
				helper.init();
			}

			// Event names are case-sensitive. An unrecognized event name, a listener of the wrong
			// type, or a widget type not listed attaches nothing and raises no error.
			String event = listening.getEvent();
			if ("actionEvent".equals(event)) {
				if (!(listener instanceof ActionListener))
					continue;
				ActionListener al = (ActionListener) listener;
				if (widget instanceof RestrictedPropertyPanel) {
					((RestrictedPropertyPanel) widget).addActionListener(al);
				} else if (widget instanceof FilePropertyPanel) {
					((FilePropertyPanel) widget).addActionListener(al);
				} else if (widget instanceof RadioPropertyPanel) {
					((RadioPropertyPanel) widget).addActionListener(al);
				} else if (widget instanceof CheckboxPropertyPanel) {
					((CheckboxPropertyPanel) widget).addActionListener(al);
				} else if (widget instanceof ButtonPropertyPanel) {
					((ButtonPropertyPanel) widget).addActionListener(al);
				}
			} else if ("documentEvent".equals(event)) {
				if (!(listener instanceof DocumentListener))
					continue;
				DocumentListener dl = (DocumentListener) listener;
				if (widget instanceof StringPropertyPanel) {
					((StringPropertyPanel) widget).addDocumentListener(dl);
				} else if (widget instanceof NumericPropertyPanel) {
					((NumericPropertyPanel) widget).addDocumentListener(dl);
				} else if (widget instanceof FilePropertyPanel) {
					((FilePropertyPanel) widget).addDocumentListener(dl);
				}
			} else if ("itemEvent".equals(event)) {
			} else if ("selectionEvent".equals(event)) {
				if (!(listener instanceof ListSelectionListener))
					continue;
				ListSelectionListener sl = (ListSelectionListener) listener;
				if (widget instanceof ListPropertyPanel) {
					((ListPropertyPanel) widget).addSelectionListener(sl);
				}
			} else if ("focusEvent".equals(event)) {
				if (!(listener instanceof FocusListener)) {
					continue;
				}
				FocusListener fl = (FocusListener) listener;
				if (widget instanceof StringPropertyPanel) {
					((StringPropertyPanel) widget).addStringProertyFocusListener(fl);
				} else if (widget instanceof NumericPropertyPanel) {
					((NumericPropertyPanel) widget).addNumericProertyFocusListener(fl);
				} else if (widget instanceof FilePropertyPanel) {
					((FilePropertyPanel) widget).addFilePropertyFocusListener(fl);
				}
			} else if ("mouseEvent".equals(event)) {
				if (!(listener instanceof MouseListener))
					continue;
				MouseListener ml = (MouseListener) listener;
				if (widget instanceof TreePropertyPanel) {
					((TreePropertyPanel) widget).addMouseListener(ml);
				} else if (widget instanceof ListPropertyPanel) {
					((ListPropertyPanel) widget).addMouseListener(ml);
				}
			} else if ("keyEvent".equals(event)) {
				if (!(listener instanceof KeyListener)) {
					continue;
				}
				KeyListener fl = (KeyListener) listener;
				if (widget instanceof TreePropertyPanel) {
					((TreePropertyPanel) widget).addKeyListener(fl);
				} else if (widget instanceof ListPropertyPanel) {
					((ListPropertyPanel) widget).addKeyListener(fl);
				}

			}
		}
	}

}
