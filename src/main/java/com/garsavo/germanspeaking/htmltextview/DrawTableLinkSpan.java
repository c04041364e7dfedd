package com.garsavo.germanspeaking.htmltextview;

/**
 * The link HtmlTextView draws in place of a table (only while a ClickableTableSpan is set).
 */
public class DrawTableLinkSpan {
    public String tableLinkText = "[table]";

    public void setTableLinkText(String tableLinkText) {
        this.tableLinkText = tableLinkText;
    }

    public String getTableLinkText() {
        return tableLinkText;
    }
}
