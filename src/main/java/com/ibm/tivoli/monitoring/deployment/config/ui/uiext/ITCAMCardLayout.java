package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import java.awt.CardLayout;

/**
 * The card layout that shows one section at a time in the tree layout.
 */
public class ITCAMCardLayout extends CardLayout {
}
