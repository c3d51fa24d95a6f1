/*
 * Checks CodeConverter from raw scanned text to a code. getContentType gives 2 for links, 1 for
 * vCards and 0 for anything else. toContact, toLink and toText build the matching code, whose
 * getContent is then compared.
 */
package com.bravaza.qreader.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeConverterTest {

    private final CodeConverter converter = new CodeConverter();

    @Test
    public void classifiesLinksVCardsAndText() {
        // Upper-case HTTPS still counts as a link, so detecting the scheme ignores case.
        assertEquals(2, converter.getContentType("HTTPS://Example.COM/Path"));
        assertEquals(1, converter.getContentType("BEGIN:VCARD\nVERSION:3.0\nFN:Jo\nEND:VCARD"));
        assertEquals(0, converter.getContentType("just some text"));
    }

    @Test
    public void vCardBecomesContactListingItsFields() {
        // N:Doe;John becomes last name Doe and first name John. ADR's empty parts are dropped and
        // the rest are joined with ", ", giving "Main St, Town, 12345".
        String vCard = "BEGIN:VCARD\nVERSION:3.0\nN:Doe;John\nFN:John Doe\nEMAIL:john@example.com\n"
                + "ADR:;;Main St;Town;;12345\nTEL;CELL:111\nTEL;WORK:222\nTEL;HOME:333\n"
                + "TITLE:Engineer\nORG:Acme\nURL:https://example.com:8080/a\nEND:VCARD";

        // Only the first colon separates a property from its value, so the URL keeps its port
        // colon.
        assertEquals("First name: John\nLast name: Doe\nFull name: John Doe\nEmail: john@example.com\n"
                        + "Address: Main St, Town, 12345\nCell: 111\nWork phone: 222\nHome phone: 333\n"
                        + "Title: Engineer\nOrganization: Acme\nURL: https://example.com:8080/a\n",
                converter.toContact(vCard).getContent());
        // A one-part N becomes the first name only, and no other line appears because the other
        // fields stay null.
        assertEquals("First name: Cher\n",
                converter.toContact("BEGIN:VCARD\nVERSION:3.0\nN:Cher\nEND:VCARD").getContent());
        // N:;;;; sets empty first and last names, which still print. NOTE is ignored, and FN keeps
        // the colon inside its value.
        assertEquals("First name: \nLast name: \nFull name: A: B\n",
                converter.toContact("BEGIN:VCARD\nVERSION:3.0\nN:;;;;\nNOTE:x\nFN:A: B\nEND:VCARD").getContent());
    }

    @Test
    public void linkGetsSchemeAndLowerCaseHostButKeepsPathCase() {
        assertEquals("http://example.com/Some/Path", converter.toLink("Example.COM/Some/Path").getContent());
        // An upper-case scheme is lower-cased as well.
        assertEquals("https://example.com/A", converter.toLink("HTTPS://Example.com/A").getContent());
    }

    @Test
    public void textIsWrappedAsTextCode() {
        assertEquals("Hello: world", converter.toText("Hello: world").getContent());
    }
}
