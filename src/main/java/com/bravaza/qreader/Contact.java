/*
 * Holds one contact's fields as optional strings, filled one at a time through the setters, and
 * renders them as text in toString, which passes each field and its label to appendField in a
 * fixed order.
 */
package com.bravaza.qreader;

/**
 * A person read from a vCard; only the fields that were set are listed by toString().
 */
public class Contact {

    /**
     * Every field starts null, meaning not set, so a Contact with nothing set prints as an empty
     * string.
     */
    private String firstName;
    private String lastName;
    private String fullName;
    private String email;
    private String address;
    private String cellNumber;
    private String workPhoneNumber;
    private String homePhoneNumber;
    /**
     * Printed under the label Title, while workPlace below is printed as Organization.
     */
    private String workRole;
    private String workPlace;
    private String personalURL;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCellNumber(String cellNumber) {
        this.cellNumber = cellNumber;
    }

    public void setWorkPhoneNumber(String workPhoneNumber) {
        this.workPhoneNumber = workPhoneNumber;
    }

    public void setHomePhoneNumber(String homePhoneNumber) {
        this.homePhoneNumber = homePhoneNumber;
    }

    public void setWorkRole(String workRole) {
        this.workRole = workRole;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public void setPersonalURL(String personalURL) {
        this.personalURL = personalURL;
    }

    /**
     * One "Label: value" line for each field that is set.
     */
    @Override
    public String toString() {
        // Lines always come in this field order, whatever order the setters were called in. Each
        // line ends with a newline, so the text ends with one whenever any field is set.
        StringBuilder text = new StringBuilder();
        appendField(text, "First name", firstName);
        appendField(text, "Last name", lastName);
        appendField(text, "Full name", fullName);
        appendField(text, "Email", email);
        appendField(text, "Address", address);
        appendField(text, "Cell", cellNumber);
        appendField(text, "Work phone", workPhoneNumber);
        appendField(text, "Home phone", homePhoneNumber);
        appendField(text, "Title", workRole);
        appendField(text, "Organization", workPlace);
        appendField(text, "URL", personalURL);
        return text.toString();
    }

    private static void appendField(StringBuilder text, String label, String value) {
        // Only null is skipped. An empty string still gives a line, so a first name of "" prints
        // as "First name: " followed by the newline.
        if (value != null) {
            text.append(label).append(": ").append(value).append('\n');
        }
    }
}
