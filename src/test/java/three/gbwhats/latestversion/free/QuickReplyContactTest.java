/*
 * Registers a fake contacts provider under ContactsContract.AUTHORITY and walks through the quick
 * reply dialog's contact pick. The pick button must start ACTION_PICK on the contacts URI, and the
 * result names contact 7. The activity must then query that contact and its phone rows to fill the
 * number and name fields. A second test denies READ_CONTACTS and checks that the dialog offered
 * afterwards opens the picker once the permission is granted. Opening the dialog, reading its
 * fields and sharing saved replies go through QuickReplyTest's helpers.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import three.gbwhats.latestversion.free.ui.GBV_QuickReplyActivity;

/** Picking a contact in the quick reply dialog fills its number and name. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyContactTest {

    /** The contacts provider: contact 7 has a phone number; its phone row holds number and name. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Contact lookups by id answer only for 7, with has_phone_number "1" so that the
            // activity goes on to query phone rows.
            if (uri.toString().equals("content://com.android.contacts/contacts/7")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "has_phone_number"});
                cursor.addRow(new Object[]{"7", "1"});
                return cursor;
            }
            // Any other query gets the phone columns with no rows, so an unmatched lookup returns
            // an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{"data1", "display_name"});
            // The selection is compared as the literal text "contact_id = 7", so the activity must
            // build it inline with that spacing; passing the id as a selection argument would
            // match nothing.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) && "contact_id = 7".equals(selection)) {
                // data1 and display_name are the column names behind
                // ContactsContract.CommonDataKinds.Phone.NUMBER and DISPLAY_NAME.
                cursor.addRow(new Object[]{"917791900123", "Ann Lee"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Idles the looper after the click so any posted work runs, then returns the intent that
     * started, or null if none did.
     */
    private static Intent clickPick(Activity activity, Dialog dialog) {
        dialog.findViewById(R.id.pick_contact_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pickedContactFillsNumberWithoutTheCodeAndName() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        GBV_QuickReplyActivity activity = Robolectric.buildActivity(GBV_QuickReplyActivity.class).setup().get();
        // Granted up front so the pick button goes straight to the picker instead of asking for
        // the permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Dialog dialog = QuickReplyTest.openAdd(activity);
        QuickReplyTest.picker(dialog).setCountryForPhoneCode(91);

        Intent pick = clickPick(activity, dialog);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        shadowOf(Looper.getMainLooper()).idle();

        // only the leading code is taken off, not its digits inside the number
        assertEquals("7791900123", QuickReplyTest.text(dialog, R.id.hashTagEditText));
        assertEquals("Ann Lee", QuickReplyTest.text(dialog, R.id.contactnameEditText));
        QuickReplyTest.saveMessage(dialog, "Hello");
        // Sharing joins the selected 91 back onto the stored 7791900123, giving the full
        // 917791900123 in the link.
        assertEquals("https://api.whatsapp.com/send?phone=917791900123&text=Hello", QuickReplyTest.sentTo(activity, 10));
    }

    @Test
    public void deniedPermissionOffersRetryWhichOpensThePickerOnceGranted() {
        GBV_QuickReplyActivity activity = Robolectric.buildActivity(GBV_QuickReplyActivity.class).setup().get();
        Dialog dialog = QuickReplyTest.openAdd(activity);
        dialog.findViewById(R.id.pick_contact_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request code is read back rather than fixed, so the test does not depend on which
        // code the activity uses.
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by hand, as if the user had refused the request.
        activity.onRequestPermissionsResult(request, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("The app needs these permissions to work, Exit?", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // Granting before the positive click lets the retry find the permission held and open the
        // picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
