import com.ibm.tivoli.monitoring.deployment.config.AgentConfig;
import com.ibm.tivoli.monitoring.deployment.config.ConfigParser;
import com.ibm.tivoli.monitoring.deployment.config.ConfigWriter;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Agent;
import com.ibm.tivoli.monitoring.deployment.config.metadata.AgentFactory;
import com.ibm.tivoli.monitoring.deployment.config.metadata.NLSText;
import com.ibm.tivoli.monitoring.deployment.config.metadata.ParseKinConfigFile;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.ProviderException;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.SampleAgentConfigDialog;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The host's part for the older tabbed AgentConfigPanel: a version 2.0 descriptor goes to the
 * wizard, any other is shown in an AgentConfigPanel over this provider.
 *
 * java -cp "target/agent-config-1.0-SNAPSHOT.jar:target/lib/*" examples/ClassicPanelExample.java DESCRIPTOR [SAVED-CONFIG]
 */
public class ClassicPanelExample implements AgentConfigPanelProvider {
	private final String descriptor;
	private final File savedConfig;

	ClassicPanelExample(String descriptor, File savedConfig) {
		this.descriptor = descriptor;
		this.savedConfig = savedConfig;
	}

	public static void main(String[] args) throws Exception {
		ParseKinConfigFile version = new ParseKinConfigFile();
		version.parse(args[0]);
		if (version.isNewVersion()) {
			SampleAgentConfigDialog.main(args);
			return;
		}
		File savedConfig = new File(args.length > 1 ? args[1] : "config_result.txt");
		ClassicPanelExample provider = new ClassicPanelExample(args[0], savedConfig);
		int mode = savedConfig.length() > 0 ? AgentConfigPanel.MODE_MODIFY : AgentConfigPanel.MODE_CREATE;
		AgentConfigPanel panel = new AgentConfigPanel(provider, mode);

		JFrame frame = new JFrame(args[0]);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			try {
				panel.validateInput();
				new ConfigWriter().writeStream(savedConfig.getPath(), panel.saveConfig());
				frame.dispose();
			} catch (AgentConfigPanel.ValidationException ex) {
				ex.focusSource();
				JOptionPane.showMessageDialog(frame, ex.getMessage(), "Validation Error", JOptionPane.ERROR_MESSAGE);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(frame, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		});
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		frame.getContentPane().add(ok, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setSize(560, 420);
		frame.setVisible(true);
	}

	public String getArchitectureType() {
		return null;
	}

	public Agent getAgentSchema() throws ProviderException {
		try (FileInputStream in = new FileInputStream(descriptor)) {
			return AgentFactory.getAgent(in);
		} catch (Exception e) {
			throw new ProviderException(e);
		}
	}

	public AgentConfig getAgentConfig() throws ProviderException {
		AgentConfig config = new AgentConfig();
		try (FileInputStream in = new FileInputStream(savedConfig)) {
			new ConfigParser().parseConfigFile(in, config);
		} catch (Exception e) {
			throw new ProviderException(e);
		}
		return config;
	}

	public String getSchemaText(NLSText text) {
		return text.getDefaultText();
	}

	public String validateProperty(String sectionName, String propertyName, String value) {
		return null;
	}

	public void logWarning(String message) {
		System.err.println("WARNING: " + message);
	}
}
