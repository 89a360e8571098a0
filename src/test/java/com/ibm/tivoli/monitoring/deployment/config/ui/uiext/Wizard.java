/*
 * Test driver that starts the sample program the way a user would and works its dialog from test
 * code. open resets the shared static pools and runs SampleAgentConfigDialog.main on a daemon
 * thread. It then picks the layout in the chooser dialog, finds the new wizard dialog and strips
 * its window listeners. All widget access goes through onEdt, which runs a callable on the event
 * thread and hands back its result or checked exception. find and button search component trees
 * depth-first. saved and savedSections read config_result.txt from the working folder with the
 * program's ConfigParser.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import com.ibm.tivoli.monitoring.deployment.config.AgentConfig;
import com.ibm.tivoli.monitoring.deployment.config.ConfigParser;
import com.ibm.tivoli.monitoring.deployment.config.ConfigSection;
import com.ibm.tivoli.monitoring.deployment.config.InstanceConfig;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.AbstractPropertyPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Starts the program as a user does (SampleAgentConfigDialog.main, then the layout chooser)
 * and drives the wizard on the event thread.
 */
public class Wizard {
	public final SampleAgentConfigDialog dialog;
	public final File workDir;

	private Wizard(SampleAgentConfigDialog dialog, File workDir) {
		this.dialog = dialog;
		this.workDir = workDir;
	}

	/** the path of a descriptor among the test resources or examples/ */
	public static String descriptor(String name) {
		// Prefers examples/. Otherwise it returns the src/test/resources path without checking
		// that the file exists there.
		File example = new File("examples", name);
		return example.exists() ? example.getPath() : new File("src/test/resources", name).getPath();
	}

	public static Wizard open(String descriptor, String layout, File workDir) throws Exception {
		// The saved file is later read from workDir, so the program's working folder is pointed
		// there before main starts.
		System.setProperty("user.dir", workDir.getPath());
		// The pools are static and would keep panels and values from the previous wizard; clearing
		// them first stops state from leaking between tests.
		DataPool.map.clear();
		DataPool.setDiscoveryResult(null);
		PanelPool.resetComs();
		PanelPool.resetPanels();
		// Snapshot of the windows already open, so that waitFor matches only windows this run
		// opens.
		Set<Window> before = new HashSet<Window>(Arrays.asList(Window.getWindows()));
		// main runs on its own thread so the test thread is never held by it. The thread is a
		// daemon, so it cannot keep the JVM alive.
		Thread main = new Thread(() -> SampleAgentConfigDialog.main(new String[] { descriptor }));
		main.setDaemon(true);
		main.start();
		Window chooser = waitFor(w -> w instanceof UtilDialog && !before.contains(w));
		onEdt(() -> {
			// Index 1 chooses the tab layout and 0 the tree layout, relying on the order of the
			// chooser's items.
			find(chooser, JComboBox.class).get(0).setSelectedIndex("tab".equals(layout) ? 1 : 0);
			button(chooser, "Ok").doClick();
			return null;
		});
		SampleAgentConfigDialog dialog = (SampleAgentConfigDialog) waitFor(w -> w instanceof SampleAgentConfigDialog && !before.contains(w));
		onEdt(() -> {
			// closing the wizard ends the JVM: keep the test's
			for (WindowListener l : dialog.getWindowListeners()) {
				dialog.removeWindowListener(l);
			}
			return null;
		});
		return new Wizard(dialog, workDir);
	}

	/**
	 * Polls the open windows every 50 ms for up to 300 rounds, about 15 seconds, and returns the
	 * first showing window that matches. If none appears it fails with AssertionError.
	 */
	static Window waitFor(Predicate<Window> test) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && test.test(w)) {
					return w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("window not shown");
	}

	/**
	 * On the event thread the callable runs directly, because invokeAndWait throws an Error when
	 * called from that thread.
	 */
	public static <T> T onEdt(Callable<T> call) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
		// One-element arrays act as mutable holders the lambda can write into. A checked exception
		// is caught and rethrown on the caller's thread; anything unchecked leaves invokeAndWait
		// wrapped in InvocationTargetException.
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/**
	 * Pre-order: each component is added before its descendants, and siblings follow getComponents
	 * order, so the indexes tests use follow the layout. The root itself is never tested.
	 */
	public static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	/**
	 * Returns the first button in find order whose text matches exactly, including case, so "Ok"
	 * and "OK" are different buttons.
	 */
	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : find(root, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/**
	 * Reads the static PanelPool, so this refers to the most recently opened wizard, not
	 * necessarily this instance.
	 */
	public ITCAMAgentConfigPanel panel() {
		return PanelPool.getAgentConfigPanel();
	}

	public AbstractPropertyPanel property(String name) {
		return PanelPool.getPropertyPanel(name);
	}

	public void click(String text) throws Exception {
		onEdt(() -> {
			button(dialog, text).doClick();
			return null;
		});
	}

	public void set(String name, String value) throws Exception {
		onEdt(() -> {
			property(name).setInputValue(value);
			return null;
		});
	}

	public String get(String name) throws Exception {
		return onEdt(() -> property(name).getInputValue());
	}

	/** the saved configuration, read as the program reads it */
	public static AgentConfig saved(File workDir) throws Exception {
		AgentConfig config = new AgentConfig();
		// try-with-resources closes the stream even when parsing throws.
		try (FileInputStream in = new FileInputStream(new File(workDir, "config_result.txt"))) {
			new ConfigParser().parseConfigFile(in, config);
		}
		return config;
	}

	/** the saved sections of the first instance with that name, in order */
	public static List<ConfigSection> savedSections(File workDir, String name) throws Exception {
		List<ConfigSection> sections = new ArrayList<ConfigSection>();
		// Looks only at the first instance; a file with no instances makes get(0) throw.
		InstanceConfig instance = (InstanceConfig) saved(workDir).getInstances().get(0);
		for (Object o : instance.getSections()) {
			if (((ConfigSection) o).getName().equals(name)) {
				sections.add((ConfigSection) o);
			}
		}
		return sections;
	}
}
