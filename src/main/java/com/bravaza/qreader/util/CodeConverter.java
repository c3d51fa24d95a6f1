/*
 * Classifies decoded QR text and builds the matching code object from it. getContentType picks
 * link, contact or text, and the caller then passes the same string to toLink, toContact or
 * toText. toContact walks the vCard lines after the first two, filling one Contact field per
 * recognised line. toLink adds a scheme when there is none and lowercases the scheme and host
 * while keeping the path's case.
 */
package com.bravaza.qreader.util;

import android.support.annotation.Nullable;
import android.util.Patterns;

import com.bravaza.qreader.Contact;
import com.bravaza.qreader.codes.ContactCode;
import com.bravaza.qreader.codes.LinkCode;
import com.bravaza.qreader.codes.TextCode;

import java.util.Objects;

public class CodeConverter {

    /**
     * Returns the type of the given content:
     * 2 for a link, 1 for a vCard contact, 0 for plain text.
     */
    public int getContentType(String content) {

        int contentType = 0;

        // The link test runs first, so text matching the URL pattern counts as a link even if it
        // starts like a vCard; lowercasing applies only to the match.
        if (Patterns.WEB_URL.matcher(content.toLowerCase()).matches()) {
            contentType = 2;
        } else if (content.startsWith("BEGIN:VCARD\n")) {
            contentType = 1;
        }

        return contentType;
    }

    /**
     * Converts String to Contact. Only works
     * if String is in vCard format.
     */
    public ContactCode toContact(String content) {

        Contact contact = new Contact();

        String[] localFields = content.split("\n");

        // Starts at index 2, skipping BEGIN:VCARD and the line after it, so no field on the second
        // line is read.
        for (int i = 2; i < localFields.length; i++) {

            // The part after the first ':', or null when the line has none.
            String currentValue = separateFromHeader(localFields[i]);

            // N holds last;first: N:Doe;John gives first name John and last name Doe, while a
            // value with no semicolon becomes the first name alone.
            if (localFields[i].startsWith("N:") || localFields[i].startsWith("N;")) {
                if (currentValue.split(";", -1).length == 1) {
                    contact.setFirstName(currentValue.split(";", -1)[0]);
                } else {
                    contact.setFirstName(currentValue.split(";", -1)[1]);
                    contact.setLastName(currentValue.split(";", -1)[0]);
                }
            } else if (localFields[i].startsWith("FN")) {

                contact.setFullName(currentValue);
            } else if (localFields[i].startsWith("EMAIL")) {

                contact.setEmail(currentValue);
            } else if (localFields[i].startsWith("ADR")) {
                // Non-empty parts are joined with ", " and split drops trailing empties, so ;;Main
                // St;Town; gives "Main St, Town".
                String[] address = currentValue.split(";");
                String compositeAddress = "";

                for (int t = 0; t < address.length; t++) {
                    if (!Objects.equals(address[t], "")) {
                        if (t == address.length - 1) {
                            compositeAddress = compositeAddress + address[t];
                        } else {
                            compositeAddress = compositeAddress + address[t] + ", ";
                        }
                    }
                    // Set on every pass, so the value left after the last pass is the full joined
                    // address.
                    contact.setAddress(compositeAddress);
                }

            } else if (localFields[i].startsWith("TEL;CELL")) {

                contact.setCellNumber(currentValue);
            } else if (localFields[i].startsWith("TEL;WORK")) {

                contact.setWorkPhoneNumber(currentValue);
            } else if (localFields[i].startsWith("TEL;HOME")) {

                contact.setHomePhoneNumber(currentValue);
            } else if (localFields[i].startsWith("TITLE")) {

                contact.setWorkRole(currentValue);
            } else if (localFields[i].startsWith("ORG")) {

                contact.setWorkPlace(currentValue);
            } else if (localFields[i].startsWith("URL")) {

                String URL = "";
                String[] wholeURL = localFields[i].split(":");

                for (int w = 1; w < wholeURL.length; w++) {
                    URL = URL + wholeURL[w];
                    if (w != wholeURL.length - 1) {
                        URL = URL + ":";
                    }
                }
                contact.setPersonalURL(URL);
            }
        }

        return new ContactCode(contact);
    }

    /**
     * Converts String to TextCode.
     */
    public TextCode toText(String content) {
        return new TextCode(content);
    }

    /**
     * Converts String to LinkCode
     */
    public LinkCode toLink(String content) {

        // With a scheme always present, the split below puts the scheme, an empty part and the
        // host at indexes 0 to 2.
        if (!content.toLowerCase().startsWith("http://") && !content.toLowerCase().startsWith("https://")) {
            content = "http://" + content;
        }

        String[] URL = content.split("/");

        String finalURL = "";

        for (int i = 0; i < URL.length; i++) {
            if (i <= 2) {
                finalURL = finalURL + URL[i].toLowerCase() + "/";
            } else if (i == URL.length - 1) {
                finalURL = finalURL + URL[i];
            } else {
                finalURL = finalURL + URL[i] + "/";
            }
        }

        return new LinkCode(finalURL);
    }

    @Nullable
    private String separateFromHeader(String initial) {
        // Splits at the first colon only, so values that contain colons stay whole; a line with no
        // colon yields null.
        if (initial.split(":", 2).length == 2)
            return initial.split(":", 2)[1];
        else
            return null;
    }
}
