/*
 * Wraps a link string in a QRCode, and getContent defers unchanged to QRCode's own.
 */
package com.bravaza.qreader.codes;

/**
 * A scanned code holding a web link.
 */
public class LinkCode extends QRCode {

    public LinkCode(String url) {
        super(url);
    }

    @Override
    public String getContent() {
        return super.getContent();
    }
}
