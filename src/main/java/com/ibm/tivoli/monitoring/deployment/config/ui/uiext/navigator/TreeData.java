/*
 * Holds what one navigator node shows: a status code, a position index, a display name, a type and
 * a note. Item statuses run 0 to 2 and the other set runs 10 to 13, and the renderer picks its
 * icon from this code. A type of TT_NOTE makes the renderer show the note in place of the name.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.navigator;

/**
 * <p>Description: TreeData is the user object of the nodes in the navigator tree.
 */
public class TreeData {

    public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software5724-C04Copyright Acme Software 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withAcme Software.";

    public static final int IN_ST_WAITING = 0 ;
    public static final int IN_ST_WORKING = 1 ;
    public static final int IN_ST_DONE = 2 ;

    public static final int TT_ST_WAITING = 10 ;
    public static final int TT_ST_WORKING = 11 ;
    public static final int TT_ST_DONE = 12 ;
    public static final int TT_ST_FAILED = 13 ;

    public static final int TT_TYPE = 1 ;
    public static final int TT_NOTE = 2 ;

    /**
     * The default status 0 equals IN_ST_WAITING, and the default index -1 sits below the indexes
     * from 0 that NavigatorTree assigns.
     */
    private int          _status = 0 ;
    private int          _index = -1 ;
    private String       _name = "" ;
    /**
     * The default type 0 is neither TT_TYPE nor TT_NOTE, so such a node is shown by its name.
     */
    private int          _type = 0 ;
    private String       _note = "" ;

    public TreeData() {}

    public TreeData (int status, int index, String name) {
        _status = status ;
        _index = index ;
        _name = name ;
        
    }
    
    public TreeData (int status, int index, String name, int type, String note) {
       _status = status ;
        _index = index ;
        _name = name ;
        _type = type ;
        _note = note ;
    }
    
    /**
     * Builds a note node with no position; the renderer shows the note text after a dash prefix,
     * and the fixed name is used as the tooltip.
     */
    public TreeData(String note) {
    	_status = IN_ST_WAITING ;
    	_index = -1 ;
    	_name = "Note : "  ;
    	_type = TT_NOTE ;
    	_note = note ;
	}

	/**
	 * Copies all five fields from data, so this node takes on the other's state.
	 */
	public void setData (TreeData data) {
        _status = data._status ;
        _index = data._index ;
        _name = data._name ;
        _type = data._type ;
        _note = data._note ;
    }

    public int get_index() {
        return _index ;
    }

    public void set_index(int i) {
        _index  = i;
    }

    public String get_name() {
        return _name;
    }
    
    public void set_name(String name) {
        _name  = name;
    }

    public int get_status() {
        return _status;
    }

    public void set_status(int status) {
        _status  = status;
    }

    public String get_note() {
        return _note ;
    }

    public void set_note(String n) {
       _note = n ;
    }

    public int get_type () {
        return _type ;
    }

    public void set_type(int t) {
        _type = t;
    }


} // end class TreeData
