/*
 * Test screen that feeds one HTML string to both an AnchorView web view and an HtmlTextView. Web
 * page alerts are shown as a native dialog that can only be closed with OK, which confirms the
 * JsResult so the script continues. The HtmlTextView gets a table click handler that logs the
 * table's HTML, a custom table link label, list indentation scaled to screen density, and a link
 * handler that shows the link text in a toast.
 */
package com.garsavo.germanspeaking;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garsavo.germanspeaking.htmltextview.ClickableTableSpan;
import com.garsavo.germanspeaking.htmltextview.DrawTableLinkSpan;
import com.garsavo.germanspeaking.htmltextview.HtmlTextView;
import com.garsavo.germanspeaking.htmltextview.OnClickATagListener;
import com.garsavo.germanspeaking.view.AnchorView;

public class TestActivity extends AppCompatActivity {

    public TextView textView;
    public HtmlTextView htmlTextView;
    public AnchorView anchorView;

    /**
     * The same text goes to both views; it has only a head with a script defining callJS and no
     * body content.
     */
    public String s = "// 文本名：javascript\n" + "<!DOCTYPE html>\n" + "<html>\n" + "\n" + "   <head>\n" + "      <meta charset=\"utf-8\">\n" + "      <title>Sam_Lee</title>\n" + "\n" + "// JS代码\n" + "     <script>\n" + "// Android需要调用的方法\n" + "   function callJS(){\n" + "      alert(\"Android调用了JS的callJS方法\");\n" + "   }\n" + "</script>\n" + "\n" + "   </head>\n" + "\n" + "</html>";




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout);


        textView = findViewById(R.id.sss);
        anchorView = findViewById(R.id.vsj);
        htmlTextView = findViewById(R.id.ddd);
        anchorView.setWeb(s);
        anchorView.mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(TestActivity.this)
                        .setTitle("Alert")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        result.confirm();
                                    }
                                });
                // Non-cancelable, so OK is the only way out and result.confirm is always reached;
                // an unanswered JsResult would leave the page's alert call waiting.
                b.setCancelable(false);
                b.create().show();
                // Returning true tells WebView the alert was handled here, so it shows no default
                // dialog of its own.
                return true;
            }});

        // 设置表格点击事件
        htmlTextView.setClickableTableSpan(new ClickableTableSpanImpl());
        // 设置链接自定义
        DrawTableLinkSpan drawTableLinkSpan = new DrawTableLinkSpan();
        drawTableLinkSpan.setTableLinkText("style");
        htmlTextView.setDrawTableLinkSpan(drawTableLinkSpan);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The indent is 20 dp in pixels; for example, a density of 2.0 gives 40 px.
        htmlTextView.setListIndentPx(dm.density * 20);



        htmlTextView.setOnClickATagListener(new OnClickATagListener() {
            @Override
            public void onClick(View widget, String spannedText, String href) {
                Toast toast = Toast.makeText(TestActivity.this, spannedText, Toast.LENGTH_SHORT);
                toast.setText(spannedText);
                toast.show();
            }
        });
        // The HTML is set last, after the table span, link span, indent and link listener are in
        // place.
        htmlTextView.setHtml(s);


    }

    public class ClickableTableSpanImpl extends ClickableTableSpan {
        @Override
        public ClickableTableSpan newInstance() {
            // Returns a new instance of this subclass, so any copy made through newInstance keeps
            // the logging onClick.
            return new ClickableTableSpanImpl();
        }

        @Override
        public void onClick(View widget) {
            // Logs the clicked table's HTML at error level with tag "ss".
            Log.e("ss",getTableHtml());
        }
    }





}
