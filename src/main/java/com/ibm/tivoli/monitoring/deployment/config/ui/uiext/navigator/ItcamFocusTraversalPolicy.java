/*
 * Decides keyboard focus order in container order, passing over panels, frames, scroll panes,
 * viewports, labels, root and layered panes, progress bars, text areas and disabled components.
 * The base policy consults accept, which here adds the type checks of isComponentAccept on top of
 * the base test. getComponentAfter and getComponentBefore then step past any result that is not
 * focusable or not enabled by searching again from that result. When no component is given or the
 * base policy finds nothing, they return the container itself.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.navigator;

import java.awt.Component;
import java.awt.Container;
import java.awt.ContainerOrderFocusTraversalPolicy;

/**
 * <p>Description: Focus traversal policy that skips containers, labels and disabled components.
 */
public class ItcamFocusTraversalPolicy
  extends ContainerOrderFocusTraversalPolicy {
  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software5724-C04Copyright Acme Software 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withAcme Software.";

  public static final Class  CLASS = ItcamFocusTraversalPolicy.class;
  
   
  public ItcamFocusTraversalPolicy() {
  }

  
  /**
   * A null component is rejected before the base test is reached.
   */
  protected boolean accept(Component component) {
    if (component == null) {
    
      return false;
    }

    if (super.accept(component)) {
      return isComponentAccept(component);
    }
    else {
     
      return false;
    }

  }

  /**
   * A null starting component yields the container instead of a search.
   */
  public Component getComponentAfter(Container container,
                                     Component component) {
    if (component == null) {
      
      return container;
    }
    return getCAfter(container, component);
  }

  /**
   * Recurses from the rejected result, so a run of unfocusable or disabled components is skipped
   * one at a time until an acceptable one or null turns up.
   */
  private Component getCAfter(Container container,
                                     Component component) {
    Component cc = super.getComponentAfter(container, component);
    if (cc == null) {
    
      return container;
    }

    if ( !cc.isFocusable()) {
    
      return getCAfter(container, cc);
    }

    if ( !cc.isEnabled()) {
    
      return getCAfter(container, cc);
    }
  
    return cc;
  }


  public Component getComponentBefore(Container container,
                                      Component component) {
    if (component == null) {
     
      return container;
    }
    return getCBefore(container, component);
    
  }

  /**
   * Mirrors getCAfter in the backward direction, with the same null fallback to the container.
   */
  private Component getCBefore(Container container,
                                      Component component) {
    Component cc = super.getComponentBefore(container, component);
    if (cc == null) {
    
      return container;
    }
    if ( !cc.isFocusable()) {
    
      return getCBefore(container, cc);
    }

    if ( !cc.isEnabled()) {
    
      return getCBefore(container, cc);
    }
   
    return cc;
  }

  /**
   * The first matching type rejects the component; only components of none of these types that are
   * also enabled are accepted, so text areas and labels never receive focus by traversal.
   */
  private boolean isComponentAccept(Component cc) {
    boolean b = true;

    if (cc instanceof javax.swing.JPanel) {
      b = false;
    }
    else if (cc instanceof javax.swing.JFrame) {
      b = false;
    }
    else if (cc instanceof javax.swing.JScrollPane) {
      b = false;
    }
    else if (cc instanceof javax.swing.JViewport) {
      b = false;
    }
    else if (cc instanceof javax.swing.JLabel) {
      b = false;
    }
    else if (cc instanceof javax.swing.JRootPane) {
      b = false;
    }
    else if (cc instanceof javax.swing.JLayeredPane) {
      b = false;
    }
    else if (cc instanceof javax.swing.JProgressBar) {
      b = false;
    }
    else if (cc instanceof javax.swing.JTextArea) {
      b = false;
    }
    else if ( !cc.isEnabled()) {
      b = false;
    }

    return b;

  }
}
