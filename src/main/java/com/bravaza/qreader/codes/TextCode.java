/*
 * Wraps plain text in a QRCode, and getContent defers unchanged to QRCode's own.
 */
package com.bravaza.qreader.codes;

/**
 * A scanned code holding plain text.
 */
public class TextCode extends QRCode {

    public TextCode(String content) {
        super(content);
    }

    @Override
    public String getContent() {
        return super.getContent();
    }
}
