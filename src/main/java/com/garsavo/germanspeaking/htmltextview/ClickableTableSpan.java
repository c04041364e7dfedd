package com.garsavo.germanspeaking.htmltextview;

import android.text.style.ClickableSpan;

/**
 * Set over the link that stands in place of a table; getTableHtml gives that table's HTML.
 * HtmlTextView takes one newInstance per table.
 */
public abstract class ClickableTableSpan extends ClickableSpan {
    public String tableHtml;

    public abstract ClickableTableSpan newInstance();

    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }

    public String getTableHtml() {
        return tableHtml;
    }
}
