/*
 * An immutable pair of a response code and a message, built by IabHelper.startSetup and read back
 * by its listener through the two getters.
 */
package com.bravaza.qreader.util;

/**
 * The outcome of an in-app billing call: the billing response code (0 is success) and a message.
 */
public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
