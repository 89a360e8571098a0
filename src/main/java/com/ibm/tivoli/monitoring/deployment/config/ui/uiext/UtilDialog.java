/*
 * Shows a modal dialog that asks the user to choose between two layouts and stores the choice as
 * "tree" or "tab". The constructor builds the controls, sizes and centers the dialog, then shows
 * it. Because the dialog is modal, the constructor returns only after Ok disposes it, so the
 * caller reads getLayoutString once construction is done. Closing the window exits the JVM with
 * status -1. Confirming the Cancel prompt also exits the JVM with status -1.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class UtilDialog extends JDialog implements ItemListener {
   private JComboBox cb = null;
   private String[] comboBoxItems = null;
   /**
    * Starts as "tree" to match combo index 0, which is selected at first, so pressing Ok without
    * touching the combo yields "tree".
    */
   private String layout = "tree";
   private boolean isSet = false;
   
   
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM" +
    "5724-C04" +
    "Copyright IBM Corp. 2005 All Rights Reserved" +
    "US Government Users Restricted Rights - Use, duplication or" +
    "disclosure restricted by GSA ADP Schedule Contract with" +
    "IBM Corp.";

   public UtilDialog(JFrame frame) {
      super(frame, "XML Config Layout Dialog", true);
      setupGUI();
      pack();
      this.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            // The process ends with status -1 here, so a caller waiting on the constructor never
            // gets a layout back.
            dispose();
            System.exit(-1);
         }
      });
      // This fixed size replaces the size pack() just computed, and the centering below uses it.
      this.setSize(280,130);
      Dimension dm = this.getToolkit().getScreenSize();                
      // Centering example: on a 1920x1080 screen the top-left corner lands at ((1920-280)/2,
      // (1080-130)/2) = (820, 475).
      this.setLocation((dm.width - this.getSize().width) /2,  (dm.height - this.getSize().height) /2); 
      // The dialog is modal, so this call blocks until Ok disposes the dialog.
      this.setVisible(true);
   }

   private void setupGUI() {
        
   	JPanel panel = new JPanel();
   	JPanel cbPanel = new JPanel();
   	getContentPane().setLayout(new BorderLayout());
 
   	// Create the combo box items
   	comboBoxItems = new String[2];
   	comboBoxItems[0] = "Tree Layout";
   	comboBoxItems[1] = "Tab Layout";
   	
   	cb = new JComboBox(comboBoxItems);
   	cb.setMinimumSize(cb.getPreferredSize());
   	cb.setEditable(false);
    cb.addItemListener(this);
    
   	JLabel label = new JLabel("Please select layout for the XML Config tool:");
   	getContentPane().add(label, BorderLayout.NORTH);

   	panel.add(cb);
   	getContentPane().add(panel, BorderLayout.CENTER);

   	JButton ok = new JButton("Ok");
      ok.addActionListener(new SaveAction());

      JButton cancel = new JButton("Cancel");
      cancel.addActionListener(new QuitAction());

      cbPanel.add(ok);
      cbPanel.add(cancel);
      getContentPane().add(cbPanel, BorderLayout.SOUTH);
   }
   

   public void itemStateChanged(ItemEvent e) {
      // The mapping reads the current index, so the deselect and select events of one change both
      // leave the same value; any index other than 0 or 1 keeps the previous layout.
      int index = cb.getSelectedIndex();
      if (index == 0) 
      {
         layout = "tree";
      }
      else if (index == 1) 
      {
    	  layout = "tab";
	  }
   }

   public String getLayoutString() 
   {
      return layout;
   }
   private class SaveAction implements ActionListener 
   {
   	   public void actionPerformed(ActionEvent e) 
   	   {
	   	   // Ok needs only to dispose, because itemStateChanged has already kept layout current;
	   	   // disposing releases the blocked constructor.
	   	   dispose();
   	   }
   }
    private class QuitAction implements ActionListener 
    {
    	public void actionPerformed(ActionEvent e) 
    	{
    		int answer = JOptionPane.showConfirmDialog(null, "Do you confirm exit this system", "Configure Operation fail!", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
    		// With OK_CANCEL_OPTION, OK returns the same value as YES_OPTION, so OK exits. Cancel
    		// or closing the prompt leaves the layout dialog open.
    		if (answer == JOptionPane.YES_OPTION) System.exit(-1); 	
    	}
    }
    private class CancelAction implements ActionListener 
    {
   	   public void actionPerformed(ActionEvent e) 
   	   {
      	   isSet = false;
	       setVisible(false);
   	   }
    }

}
