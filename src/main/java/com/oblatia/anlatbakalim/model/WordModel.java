package com.oblatia.anlatbakalim.model;

/**
 * One taboo card: the word to describe and, as its title, the forbidden words, one a line.
 */
public final class WordModel {
    public final String name;
    /**
     * Forbidden words joined by \n; the game shows this string unchanged.
     */
    public final String title;

    public WordModel(String name, String title) {
        this.name = name;
        this.title = title;
    }
}
