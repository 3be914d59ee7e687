/*
 * Builds an HTML page by appending fragments to one StringBuilder through chained calls.
 * generateHtml then wraps them with a fixed viewport meta tag and stylesheet. Text, titles,
 * colours and tag names are inserted as given, without escaping.
 */
package com.renvitor.base.util;

import android.text.TextUtils;

public class HtmlJointUtil {

    /**
     * Read each time generateHtml runs, so assigning this public field changes pages generated
     * afterwards.
     */
    public String linkCss = "<meta name=viewport content= initial-scale=1.0,"
            + " maximum-scale=1.0, minimum-scale=1.0, user-scalable=no />"+
            "<style type=text/css> " +
            "img {width:100%;height:auto;} " +
            ".icon{width:10px;height:auto;margin:0 5px} "+
            " .routerPath:last-child .icon{ display: none; } "+
            "   .routerPath>span {      color: #187EEA;    } body{color:#696E7E;} h3{color:#292F43}"+
            "   .line {      padding-bottom: 15px; margin-bottom: 15px;      border-bottom: 1px solid #DFE4EB;    }" +
            "</style>";

    private final StringBuilder mBuilder = new StringBuilder();

    private HtmlJointUtil() {

    }

    public static HtmlJointUtil newIntance() {
        return new HtmlJointUtil();
    }

    public HtmlJointUtil addH3(String title) {
        mBuilder.append("<h3>")
                .append(title)
                .append("</h3>");
        return this;
    }

    public HtmlJointUtil addText(String text) {
        mBuilder.append(text);
        return this;
    }

    public HtmlJointUtil addEmptyRow(int height) {
        mBuilder.append("<div style=\"height:")
                .append(height)
                .append("\">")
                .append("</div>");
        return this;
    }

    public HtmlJointUtil addH3AndText(String title, String content) {
        // Adds nothing unless both title and content are non-empty.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content))
            addH3(title).addText(content);

        return this;
    }

    public String generateHtml() {
        // The collected fragments are kept, so repeated calls return the same page plus anything
        // added since.
        StringBuilder sb = new StringBuilder();
        sb.append("<html>")
                .append("<head>")
                .append(linkCss)
                .append("</head>")
                .append("<body>");
        sb.append(" <div>").append(mBuilder.toString());
        sb.append("</body></html>");
        return sb.toString();
    }

    public HtmlJointUtil addAnyLabel(String type, String text, String color, int sp) {
        // e.g. ("p", "hi", "#333", 14) appends <p style="font-size: 14px;color: #333">hi</p>; the
        // size is written in CSS px.
        String style = "style=\"font-size: " + sp +"px;color: "+color+"\"";
        String label = "<" + type + " " + style + ">" + text + "</" + type + ">";
        mBuilder.append(label);
        return this;
    }


}
