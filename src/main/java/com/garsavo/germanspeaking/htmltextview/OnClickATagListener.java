package com.garsavo.germanspeaking.htmltextview;

import android.view.View;

/**
 * Told when a link (an a tag) of an HtmlTextView is tapped: the link's text and its href.
 */
public interface OnClickATagListener {
    void onClick(View widget, String spannedText, String href);
}
