/*
 * Checks on two QRCode subclasses that a code created later gets a smaller order, so an ascending
 * sort puts the newest first. It also checks that each instance keeps its own title.
 */
package com.bravaza.qreader.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravaza.qreader.Contact;

import org.junit.Test;

public class QRCodeTest {

    @Test
    public void newerCodeSortsFirstAndKeepsItsTitle() throws InterruptedException {
        QRCode older = new TextCode("a");
        // The pause makes the two codes' creation times differ.
        Thread.sleep(5);
        QRCode newer = new ContactCode(new Contact());
        assertTrue(newer.getOrder() < older.getOrder());

        older.setTitle("Older");
        newer.setTitle("Newer");
        assertEquals("Older", older.getTitle());
        assertEquals("Newer", newer.getTitle());
    }
}
