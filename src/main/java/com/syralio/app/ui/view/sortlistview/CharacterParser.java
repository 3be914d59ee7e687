/*
 * App-level CharacterParser subclass with one shared instance.
 */
package com.syralio.app.ui.view.sortlistview;

/**
 * 汉字转拼音，见 {@link com.syralio.app.util.CharacterParser}
 */
public class CharacterParser extends com.syralio.app.util.CharacterParser {
    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static final CharacterParser sInstance = new CharacterParser();

    public static CharacterParser getInstance() {
        return sInstance;
    }
}
