/*
 * Wraps a parsed Contact as a QR code item, taking its content from the contact's toString and
 * keeping its own title apart from the parent's.
 */
package com.bravaza.qreader.codes;

import com.bravaza.qreader.Contact;

public class ContactCode extends QRCode {

    private Contact contact;
    private String title;

    public ContactCode(){
        super();
    }

    public ContactCode(Contact contact) {
        this.contact = contact;
    }

    public ContactCode(Contact contact, String title) {
        this.contact = contact;
        this.title = title;
    }

    public Contact getContact() {
        return contact;
    }


    @Override
    public String getContent() {
        // Requires a contact: after the no-argument constructor this field is null.
        return contact.toString();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}
