/*
 * Data holder for the option lists behind the literature search choices: logical operators,
 * Chinese and English field filters, and literature types. Each list holds ItemBean pairs of a
 * code and a display name. The nested constant classes give the codes as strings, ready to be sent
 * as query values.
 */
package com.syralio.app.literature.bean;

import java.util.List;

public class LiteratureSelectItemInfo {
    /**
     * Options joined by the RelativeType operators; a list stays null until set.
     */
    private List<ItemBean> logicRelative;
    private List<ItemBean> chineseFilters;
    private List<ItemBean> englishFilters;
    private List<ItemBean> literatureTypes;

    public List<ItemBean> getLogicRelative() {
        return logicRelative;
    }

    public void setLogicRelative(List<ItemBean> logicRelative) {
        this.logicRelative = logicRelative;
    }

    public List<ItemBean> getChineseFilters() {
        return chineseFilters;
    }

    public void setChineseFilters(List<ItemBean> chineseFilters) {
        this.chineseFilters = chineseFilters;
    }

    public List<ItemBean> getEnglishFilters() {
        return englishFilters;
    }

    public void setEnglishFilters(List<ItemBean> englishFilters) {
        this.englishFilters = englishFilters;
    }

    public List<ItemBean> getLiteratureTypes() {
        return literatureTypes;
    }

    public void setLiteratureTypes(List<ItemBean> literatureTypes) {
        this.literatureTypes = literatureTypes;
    }

    /**
     * Pairs a code, kept as a String, with the text shown for it; the code is what goes into
     * requests.
     */
    public static class ItemBean {
        /**
         * Compared against the String constants below, not parsed as a number.
         */
        private String type;
        private String typeName;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        //运算符   and or not
        public static class RelativeType {
            /**
             * The three operators are upper-case words, AND, OR and NOT, used to join search
             * terms.
             */
            public final static String AND = "AND";
            public final static String OR = "OR";
            public final static String NOT = "NOT";
        }

        //中文
        public static class ChineseFilterType {
            /**
             * Chinese field codes run 0, 1 and then 3 to 8, with no "2".
             */
            public final static String ALL = "0";
            public final static String AUTHOR = "1";
            public final static String AUTHOR_UNIT = "3";
            public final static String KEYBOARD = "4";
            public final static String DIGEST = "5";
            public final static String THEME = "6";
            /**
             * "7" means TITLE here but THEME in EnglishFilterType, so a code is only meaningful
             * together with its language.
             */
            public final static String TITLE = "7";
            public final static String FUNDS = "8";
        }

        //英文
        public static class EnglishFilterType {
            /**
             * "0" is ALL in both languages; the other English codes run from 7 to 11.
             */
            public final static String ALL = "0";
            public final static String THEME = "7";
            /**
             * English TITLE is "8", one higher than Chinese TITLE "7", so the two tables cannot be
             * swapped.
             */
            public final static String TITLE = "8";
            public final static String AUTHOR = "9";
            public final static String PUBLISH = "10";
            public final static String PERIODICALS = "11";
        }
    }
}
