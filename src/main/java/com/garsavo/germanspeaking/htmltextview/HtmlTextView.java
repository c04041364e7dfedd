/*
 * Turns an HTML string into styled text in two passes. First, when a ClickableTableSpan is set,
 * each table is cut out of the HTML and replaced by a numbered link, and the tables are kept in
 * order in a list. Then, after Html.fromHtml, every URLSpan is replaced: a numbered table link
 * gets a fresh ClickableTableSpan holding the matching table, and every other link gets a span
 * that reports to the listener. The setters only store options, so they must be called before
 * setHtml to take effect.
 */
package com.garsavo.germanspeaking.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows HTML (Html.fromHtml). Link taps go to the OnClickATagListener; with a
 * ClickableTableSpan set, each table is shown as a link (DrawTableLinkSpan's text) carrying it.
 */
public class HtmlTextView extends TextView {
    /**
     * Non-greedy with DOTALL: matches from each <table up to the first following </table>, across
     * line breaks and in any letter case.
     */
    private static final Pattern TABLE = Pattern.compile("<table.*?</table>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    /**
     * Marks the links made for tables; the suffix is the table's index in the tables list.
     */
    private static final String TABLE_HREF = "htmltextview-table:";
    public OnClickATagListener onClickATagListener;
    public ClickableTableSpan clickableTableSpan;
    public DrawTableLinkSpan drawTableLinkSpan;
    public float listIndentPx = 0;

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickATagListener(OnClickATagListener onClickATagListener) {
        this.onClickATagListener = onClickATagListener;
    }

    public void setClickableTableSpan(ClickableTableSpan clickableTableSpan) {
        this.clickableTableSpan = clickableTableSpan;
    }

    public void setDrawTableLinkSpan(DrawTableLinkSpan drawTableLinkSpan) {
        this.drawTableLinkSpan = drawTableLinkSpan;
    }

    public void setListIndentPx(float listIndentPx) {
        this.listIndentPx = listIndentPx;
    }

    public void setHtml(String html) {
        setHtml(html, null);
    }

    public void setHtml(String html, Html.ImageGetter imageGetter) {
        List<String> tables = new ArrayList<>();
        if (clickableTableSpan != null) {
            // The link text is HTML-escaped so characters such as < do not become markup; when no
            // DrawTableLinkSpan is set, the text comes from a new one.
            String link = TextUtils.htmlEncode(drawTableLinkSpan == null ? new DrawTableLinkSpan().getTableLinkText() : drawTableLinkSpan.getTableLinkText());
            Matcher m = TABLE.matcher(html);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                // The index is read before the add, so the first table gets htmltextview-table:0
                // and the second :1, matching their list positions; quoteReplacement keeps any $
                // or \ in the link literal.
                m.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"" + TABLE_HREF + tables.size() + "\">" + link + "</a>"));
                tables.add(m.group());
            }
            html = m.appendTail(sb).toString();
        }
        // Copied into a SpannableStringBuilder so that spans can be removed and added.
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, imageGetter, null));
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span), end = text.getSpanEnd(span), flags = text.getSpanFlags(span);
            final String href = span.getURL(), spannedText = text.subSequence(start, end).toString();
            // The original span is removed, and its replacement is set over the same range with
            // the same flags.
            text.removeSpan(span);
            if (href.startsWith(TABLE_HREF) && clickableTableSpan != null) {
                ClickableTableSpan table = clickableTableSpan.newInstance();
                // Example: the href htmltextview-table:1 yields tables.get(1), the second table
                // found.
                table.setTableHtml(tables.get(Integer.parseInt(href.substring(TABLE_HREF.length()))));
                text.setSpan(table, start, end, flags);
                continue;
            }
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onClickATagListener != null) {
                        onClickATagListener.onClick(widget, spannedText, href);
                    } else {
                        // With no listener set, the link keeps its default behavior by calling the
                        // original URLSpan's onClick.
                        span.onClick(widget);
                    }
                }
            }, start, end, flags);
        }
        if (listIndentPx > 0) {
            // Each bullet's range also gets a leading margin of listIndentPx, truncated to whole
            // pixels; at 0 or below, no margin is added.
            for (BulletSpan bullet : text.getSpans(0, text.length(), BulletSpan.class)) {
                text.setSpan(new LeadingMarginSpan.Standard((int) listIndentPx), text.getSpanStart(bullet), text.getSpanEnd(bullet), text.getSpanFlags(bullet));
            }
        }
        setText(text);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // not respond.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
