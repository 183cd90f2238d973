/*
 * Turns contacts-provider rows into immutable ContactDescription values and places calls.
 * getContacts reads the whole phone table, and getContactDescriptionByNumber resolves one caller
 * through the phone lookup; both hand each row to fromRow, so their projections must keep the same
 * column order. Contacts and typed numbers are both dialed through dialUndefinedNumber.
 */
package com.BrameTec.EasyCallLauncher.Contacts;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.HashMap;

/**
 * One contact with a phone number, read from the device's contacts provider.
 */
public class ContactDescription {

    private String mId;
    private String mName;
    private String mPhoneNumber;
    private Uri mPhotoUri;

    public ContactDescription(String id, String name, String phoneNumber, Uri photoUri) {
        mId = id;
        mName = name;
        mPhoneNumber = phoneNumber;
        mPhotoUri = photoUri;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public Uri getPhotoUri() {
        return mPhotoUri;
    }

    /**
     * All contacts that have a phone number, keyed by contact id; the first number read is kept.
     */
    public static HashMap<String, ContactDescription> getContacts(Context context) {
        HashMap<String, ContactDescription> contacts = new HashMap<String, ContactDescription>();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI};
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        // A null cursor gives an empty map; finally closes the cursor even if reading a row
        // throws.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    // Phone.CONTENT_URI has one row per phone number, so a contact with two
                    // numbers yields two rows with the same id: for rows ("1", "555-0101") then
                    // ("1", "555-0199"), the map keeps 555-0101.
                    if (!contacts.containsKey(id)) {
                        contacts.put(id, fromRow(cursor));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // HashMap order is not the provider's order, so a caller that wants a sorted list must
        // sort it.
        return contacts;
    }

    /**
     * The contact whose number matches the given one, or null when none does.
     */
    public static ContactDescription getContactDescriptionByNumber(Context context, String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() == 0) {
            return null;
        }
        // Encoding keeps characters such as / or # inside the single path segment that the lookup
        // reads.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = {
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.NUMBER,
                ContactsContract.PhoneLookup.PHOTO_URI};
        ContactDescription result = null;
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            try {
                // When several contacts share the number, only the first row is used.
                if (cursor.moveToFirst()) {
                    result = fromRow(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    public void dialContactNumber(Context context) {
        dialUndefinedNumber(context, mPhoneNumber);
    }

    /**
     * Calls the number as typed; # and * are kept, encoded in the tel: Uri.
     */
    public static void dialUndefinedNumber(Context context, String phoneNumber) {
        // Uri.encode turns 1#*0 into 1%23*0; left raw, # would start the Uri fragment and cut off
        // the digits after it. ACTION_CALL places the call without the dialer's confirmation step.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(phoneNumber)));
        context.startActivity(intent);
    }

    /**
     * Both queries ask for id, name, number and photo uri, in that order.
     */
    private static ContactDescription fromRow(Cursor cursor) {
        // A contact without a photo has a null photo column, which stays a null Uri.
        String photoUri = cursor.getString(3);
        return new ContactDescription(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                photoUri == null ? null : Uri.parse(photoUri));
    }
}
