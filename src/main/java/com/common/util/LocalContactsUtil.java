/*
 * Reads the device address book and returns the contacts that have at least one number passing a
 * length and prefix check, optionally filtered by name. Contacts are queried sorted by display
 * name. For each contact that reports a phone number, a second query loads its phone rows, which
 * are normalized before the check. Any exception stops the scan, and whatever has been collected
 * so far is returned.
 */
package com.common.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.renvitor.base.api.bean.LocalContactBean;

import java.util.ArrayList;
import java.util.List;

public class LocalContactsUtil {

    public static List<LocalContactBean> getLocalContact(final Context context, String search) {
        List<LocalContactBean> infos = new ArrayList<>();
        Cursor cursor = null;
        Cursor phone = null;

        try {

            String selection = null;
            String[] selectionArgs = null;
            // A null or empty search returns all contacts; otherwise the name must contain it, so
            // "li" becomes "%li%".
            if (!TextUtils.isEmpty(search)) {
                selection = "display_name LIKE ?";
                selectionArgs = new String[]{"%" + search + "%"};
            }
            // The collation is localized, so the order of the results follows the device locale.
            cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,null,selection,selectionArgs,"display_name COLLATE LOCALIZED ASC");
            if (cursor.moveToFirst()) {
                int idindex = cursor.getColumnIndex(ContactsContract.Contacts._ID);//获取_id列的索引
                int displayNameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                do {
                    LocalContactBean bean = new LocalContactBean();
                    String contactId = cursor.getString(idindex);
                    String name = cursor.getString(displayNameIndex);
                    int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    bean.setName(name);
                    // Phone rows are queried only when HAS_PHONE_NUMBER is positive.
                    if (phoneCount > 0) {
                        phone = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                        List<String> phones = new ArrayList<>();
                        if (phone.moveToFirst()) {
                            do {
                                String num = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                                // Normalization removes "+86", then spaces, then hyphens, and
                                // keeps numbers of 11 or 13 characters that start with "1".
                                // Example: "+86138-0013-8000" becomes "138-0013-8000" and then
                                // "13800138000", which has 11 characters, starts with 1 and is
                                // kept.
                                if (num.startsWith("+86")) {
                                    num = num.replace("+86", "");
                                }
                                if (num.trim().contains(" ")) {
                                    num = num.replace(" ", "");
                                }
                                if (num.trim().contains("-")) {
                                    num = num.replace("-","");
                                }
                                if ((num.length() == 13 || num.length() == 11) && num.startsWith("1")) {
                                    if (num.trim().contains(" ")) {
                                        num = num.replace(" ", "");
                                    }
                                    phones.add(num);
                                    bean.setContactPhone(phones);
                                }

                            } while (phone.moveToNext());
                        }
                        phone.close();
                        // Setting the field to null after closing keeps the finally block from
                        // closing this cursor a second time.
                        phone = null;
                    }
                    // Contacts with no kept number are left out of the result.
                    if (bean.getContactPhone() != null && bean.getContactPhone().size() > 0) {
                        infos.add(bean);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // The error is printed and swallowed, and the list built so far is still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (phone != null) {
                phone.close();
            }
        }
        return infos;
    }

}
