package com.ibm.tivoli.monitoring.deployment.config.metadata;

/**
 * language dependent text
 */
public class NLSText {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
        + "5724-C04"
        + "Copyright IBM Corp. 2005 All Rights Reserved"
        + "US Government Users Restricted Rights - Use, duplication or"
        + "disclosure restricted by GSA ADP Schedule Contract with"
        + "IBM Corp.";

    /**
     * All three fields start as "", so an NLSText that is never set reads as empty text rather
     * than null.
     */
    private String msgKey = "";

    private String msgClassName = "";

    private String defaultText = "";

    /**
     * get name of the class where the key locates in
     * 
     * @return name of the class where the key locates in
     */
    public String getMsgClassName() {
        return msgClassName;
    }

    /**
     * set name of the class where the key locates in
     * 
     * @param msgClassName
     */
    public void setMsgClassName(String msgClassName) {
        this.msgClassName = msgClassName;
    }

    /**
     * get the de default text of the message
     * 
     * @return default text of the message
     */
    public String getDefaultText() {
        return defaultText;
    }

    /**
     * get the key of the message
     * 
     * @return the key of the message
     */
    public String getMsgKey() {
        return msgKey;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setMsgKey(String key) {
        this.msgKey = key;
    }

    /**
     * Returns only the default text. msgKey is not resolved here.
     */
    public String toString() {
        return defaultText;
    }

    /**
     * Copies through the setters. All three fields must be non-null, because a null passed to a
     * setter here makes toCharArray throw.
     */
    public void copyTo(NLSText nls)

    {
        nls.setDefaultText(String.copyValueOf(this.defaultText.toCharArray()));
        nls.setMsgClassName(String.copyValueOf(this.msgClassName.toCharArray()));
        nls.setMsgKey(String.copyValueOf(this.msgKey.toCharArray()));

    }
}
