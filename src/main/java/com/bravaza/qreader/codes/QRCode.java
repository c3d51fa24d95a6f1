/*
 * Base record for a QR code item: content, an optional title, and the creation time in
 * milliseconds, whose negation serves as a sort key.
 */
package com.bravaza.qreader.codes;

import java.util.Date;

/**
 * Type that represents
 * each QR code item
 */
public class QRCode {

    private String content;
    private String title;
    private final long order;
    private final long datetime;

    QRCode() {
        datetime = new Date().getTime();
        // Negating the timestamp makes newer items come first in ascending order: times 1000 and
        // 2000 become -1000 and -2000, and -2000 sorts first.
        order = -1L * datetime;
    }

    QRCode(String content){
        this.content = content;
        datetime = new Date().getTime();
        this.order = -1L * datetime;
    }

    QRCode(String content, String title) {
        this.content = content;
        this.title = title;
        datetime = new Date().getTime();
        this.order = -1L * datetime;
    }

    public long getOrder() {
        return order;
    }

    String getContent() {
        return content;
    }

    String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
