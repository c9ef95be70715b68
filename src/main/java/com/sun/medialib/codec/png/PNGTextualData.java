package com.sun.medialib.codec.png;

/**
 * The text of a tEXt or zTXt chunk (keyword and text), or of an iTXt chunk,
 * which adds the translated keyword and the language tag.
 */
public class PNGTextualData {
    private String keyword;
    private String translatedKeyword;
    private String text;
    private String language;

    /**
     * Leaves translatedKeyword and language null, so those getters return null for data built this
     * way.
     */
    public PNGTextualData(String keyword, String text) {
        this(keyword, null, text, null);
    }

    public PNGTextualData(String keyword, String translatedKeyword,
                          String text, String language) {
        this.keyword = keyword;
        this.translatedKeyword = translatedKeyword;
        this.text = text;
        this.language = language;
    }

    public String getKeyword()            { return keyword; }
    public String getTranslatedKeyword()  { return translatedKeyword; }
    public String getText()               { return text; }
    public String getLanguage()           { return language; }
}
