/*
 * Regex helpers for HTML strings. They extract img src values and test image URLs. They replace
 * spaces outside tags with &nbsp; and strip most tags. They also cut HTML into text and img-tag
 * pieces and trim text. One lazily created instance is shared through getInstance, and the Pattern
 * constants are compiled once and reused.
 */
package com.renvitor.base.util.htmlUtil;

import android.text.TextUtils;

import com.renvitor.base.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {

    private static HtmlUtil mHtmlUtil;
    public static final Pattern IMG_TAG_PATTERN = Pattern.compile("<(img|IMG)(.*?)(/>|></img>|>)");
    public static final Pattern IMG_SRC_PATTERN = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
    public static final Pattern BR_TAG_PATTERN = Pattern.compile("<br\\s*/?>", Pattern.CASE_INSENSITIVE);

    private HtmlUtil() {
    }

    public static HtmlUtil getInstance() {
        if (mHtmlUtil == null) {
            synchronized (HtmlUtil.class) {
                if (mHtmlUtil == null) {
                    mHtmlUtil = new HtmlUtil();
                }
            }
        }
        return mHtmlUtil;
    }


    /**
     * Returns null for null or empty html. Otherwise it returns a list, possibly empty, holding
     * the first quoted src of each img tag in document order. For <img class="a" src='x.png'/>,
     * group 2 is the attribute text and the src added is x.png.
     */
    public List<String> getImgSrcs(String html) {
        List<String> srcs = null;
        if (!TextUtils.isEmpty(html)) {
            srcs = new ArrayList<>();
            Matcher mather = IMG_TAG_PATTERN.matcher(html);
            boolean result = mather.find();
            while (result) {
                // 得到img标签里的内容
                Matcher m2 = IMG_SRC_PATTERN.matcher(mather.group(2));
                if (m2.find()) {
                    srcs.add(m2.group(3));
                }
                result = mather.find();
            }
        }
        return srcs;
    }

    public static final String BR_TAG = "<br>";
    public static final String ENTER = "\n";

    /**
     * 获取第一个img Src
     */
    public String getImgSrc(String html) {
        List<String> imgSrcs = getImgSrcs(html);
        if (ListUtil.isNotEmpty(imgSrcs)) {
            return imgSrcs.get(0);
        }
        return "";
    }

    /**
     * 判断 str 是否是 imageUrl (只是url的判断，不是图片格式的判断)
     */
    public boolean isImgUrl(String str) {
        boolean result = false;
        if (!TextUtils.isEmpty(str)) {
            String pattern = "http(s)?://.*(png|jpg|jpeg|gif)$";
            Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            String imageUrl = str.replaceAll("\\?(.*)", "");
            Matcher m = r.matcher(imageUrl);
            result = m.find();
        }
        return result;
    }

    /**
     * 有序替换空格,标签也参与空格替换
     */
    public String replaceSpace(String html) {
        if (!TextUtils.isEmpty(html)) {
            Pattern p = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
            String[] text = p.split(html);
            //String 匹配
            Matcher matcher = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(html);
            List<String> tagStringList = new ArrayList<>();
            while (matcher.find()) {
                tagStringList.add(matcher.group());
            }
            int cont = text != null ? text.length : 0;
            int tagSize = tagStringList.size();
            StringBuilder sb = new StringBuilder();
            if (text != null && text.length > 0) {
                for (int i = 0; i < cont; i++) {
                    // Only text segments get &nbsp;; tags are copied unchanged between them in
                    // their original order.
                    sb.append(text[i].replace(" ", "&nbsp;"));
                    if (i < cont - 1) {
                        sb.append(tagStringList.get(i));
                    }
                }
            }
            // split drops trailing empty text, so the remaining tags are appended from index
            // cont-1; "<p>a b</p>" gives text ["", "a b"] and ends as "<p>a&nbsp;b</p>".
            if (tagSize >= cont) {
                // With no text segments, as for html "<br>", temp is 0 so every tag is appended,
                // and the final trim reduces the result to "".
                int temp = cont > 0 ? cont - 1 : cont;
                for (int i = temp; i < tagSize; i++) {
                    sb.append(tagStringList.get(i));
                }
            }
            // Strips trailing runs of <br>, <br/>, &nbsp; and whitespace. For example, "<p>a
            // </p><br>" ends as "<p>a&nbsp;</p>".
            html = sb.toString().replaceAll("((<br\\s*/?>)|(\\&nbsp;)|\\s)+$", "");
        }
        return html;
    }

    /**
     * 移除a标签属性保留HTML标签 例如:< a xxx>< img/></a>---> < img/>
     */
    public String removeATagSurroundImg(String html) {
        // html must not be null; each </a> gains two <br> so removing the link still leaves a line
        // break.
        if (html.contains("</a>")) {
            html = html.replace("</a>", "</a><br><br>");
        }
        // Removes any tag whose first character after "<" or "</" is none of / ? ( ) b r | i m g,
        // ignoring case. For example, <a href="u"><img src="x"/></a> becomes <img
        // src="x"/><br><br>.
        String regex = "</?[^/?(br)|(img)][^><]*>";
        Pattern pat = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pat.matcher(html);
        html = matcher.replaceAll("");
        return html;
    }


    /**
     * 切割html 文本 <p>文字</p> 根据是否有 img 标签 标签转换为字符串集合
     */
    public List<String> cutStringByImgTag(String html) {
        // Pieces come in document order with no empty ones. For example, "a<img src='x'>b" gives
        // "a", the tag and "b", and "" gives an empty list.
        List<String> cutStringList = new ArrayList<>();
        Matcher m_img_tag = IMG_TAG_PATTERN.matcher(html);
        int lastSplitPosition = 0;
        while (m_img_tag.find()) {
            if (m_img_tag.start() > lastSplitPosition) {
                cutStringList.add(html.substring(lastSplitPosition, m_img_tag.start()));
            }
            cutStringList.add(html.substring(m_img_tag.start(), m_img_tag.end()));
            lastSplitPosition = m_img_tag.end();
        }
        if (lastSplitPosition != html.length()) {
            cutStringList.add(html.substring(lastSplitPosition, html.length()));
        }
        return cutStringList;
    }

    /**
     * 是否是带src的img标签
     */
    public boolean isImgTagWithSrc(String imgTagString) {
        // Checks substrings anywhere, not tag structure, so any string containing both "img" and
        // "src=" passes.
        return !TextUtils.isEmpty(imgTagString) && imgTagString.toLowerCase().contains("img") && imgTagString.toLowerCase().contains("src=");
    }

    /**
     * 去除文本字符串的尾部空白和头部换行，保留头部空格
     */
    public String trimKeepLeftSpace(String str) {
        //标签替换成换行
        str = BR_TAG_PATTERN.matcher(str).replaceAll(ENTER);
        String trimStr = str.trim();
        // The trimmed text's start gives the leading whitespace, and an all-whitespace str gives
        // "". For example, "  <br> ab" becomes "  \n ab", its prefix loses the newline, and the
        // result is "   ab".
        String leftSpace = str.substring(0, str.indexOf(trimStr));
        if (TextUtils.isEmpty(leftSpace)) {
            leftSpace = "";
        } else if (leftSpace.contains(ENTER)) {
            //换行替换空
            leftSpace = leftSpace.replace(ENTER, "");
        }
        return leftSpace + trimStr;
    }
}
