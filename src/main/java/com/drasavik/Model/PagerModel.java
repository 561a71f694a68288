/*
 * Holds one walkthrough page: an int for its image and its message, both fixed at construction.
 */
package com.drasavik.Model;

/**
 * One page of the how-to walkthrough: its image and message.
 */
public class PagerModel {

    private final int image;
    private final String message;

    public PagerModel(int image, String message) {
        this.image = image;
        this.message = message;
    }

    public int getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }
}
