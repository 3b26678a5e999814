/*
 * Shows a dialog for creating or editing a QuickReply: a phone number split across a country code
 * picker and a number field, a contact name, and a message. The pick icon goes through
 * checkContactsPermission and, when needed, onRequestPermissionsResult to reach pickContact, and
 * onActivityResult then fills the number and name fields from the chosen contact. onCreateView
 * reads the reply from the arguments and sets editing. The save button writes through
 * QuickReplyWriter (update when editing, insert otherwise), tells saveListener and dismisses the
 * dialog. Saving uses the activity field that onAttach sets.
 */
package three.gbwhats.latestversion.free.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.hbb20.CountryCodePicker;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.data.IntentExtra;
import three.gbwhats.latestversion.free.data.PreferenceUtil;
import three.gbwhats.latestversion.free.data.QuickReplyWriter;
import three.gbwhats.latestversion.free.model2.QuickReply;
import three.gbwhats.latestversion.free.ui.GBV_QuickReplyActivity;

public class ContactPickerFragment extends DialogFragment {
    EditText nameEdit;
    CountryCodePicker countryPicker;
    /**
     * Set in onCreateDialog and read again in onStart; both buttons dismiss through it.
     */
    Dialog dialog;
    /**
     * Set by newInstance on the new fragment only. A fragment the system restores has none, so its
     * save is stored without notifying a screen that is gone.
     */
    GBV_QuickReplyActivity.OnReplyAddedListener saveListener ;
    /**
     * True only when the argument reply has both a phone and a message, which makes save call
     * update instead of insert.
     */
    boolean editing = false;
    EditText phoneEdit;
    /**
     * Only the first entry is checked and matched in the permission methods.
     */
    public String[] permissions = {
            Manifest.permission.READ_CONTACTS
    };
    public Activity activity;

    public ContactPickerFragment() {
    }

    /**
     * The reply goes into the arguments under QUICK_REPLY.name(), the key onCreateView reads. A
     * null reply is allowed and leads onCreateView to build a new, empty one.
     */
    public static ContactPickerFragment newInstance(GBV_QuickReplyActivity.OnReplyAddedListener listener,QuickReply quickReply) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(IntentExtra.QUICK_REPLY.name(),quickReply);
         ContactPickerFragment fragment = new ContactPickerFragment();
         fragment.saveListener = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    // 725 is the request code used for the contacts permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the contacts request is handled here.
        if (requestCode == 725 && permissions[0].equals(Manifest.permission.READ_CONTACTS)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickContact();
                return;
            }

            // Not cancelable, so the user must press a button; both buttons dismiss the alert, and
            // only Retry runs the permission check again with request code 725.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("The app needs these permissions to work, Exit?");
            builder.setTitle("Permission Denied");
            builder.setCancelable(false);
            builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    ContactPickerFragment contactPickerFragment = ContactPickerFragment.this;
                    contactPickerFragment.checkContactsPermission(contactPickerFragment.permissions, 725);
                }
            });
            builder.setNegativeButton("Exit App", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by now, so the layout is applied again here: full width,
        // wrapped height, and a transparent window so the layout's own background shows.
        this.dialog = getDialog();
        if (this.dialog != null) {
            this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        this.dialog = new Dialog(getContext());
        // The title bar must be removed before the dialog's content is set, which happens after
        // this method returns.
        this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this.dialog;
    }

    /**
     * If the permission is already granted, the picker opens at once; otherwise the system
     * prompt's answer comes back to onRequestPermissionsResult under the same request code.
     */
    public void checkContactsPermission(String[] permissions, int requestCode) {
        if (ContextCompat.checkSelfPermission(getContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permissions, requestCode);
        } else {
            pickContact();
        }
    }

    // 1345 is the request code for the contact picker result
    public void pickContact() {
        // The chosen contact comes back to onActivityResult under 1345 as a contact URI.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1345);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1 with result 100 stores the returned "code" extra under the COUNTRY_CODE
        // preference key and then falls through to the contact check below, which does not match;
        // code 12 returns at once.
        if (requestCode == 1) {
            if (intent != null && resultCode == 100) {
                PreferenceUtil.save(activity,IntentExtra.COUNTRY_CODE.toString(), intent.getStringExtra("code"));
            }
        } else if (requestCode == 12) {
            return;
        }
        // A cancelled pick changes nothing.
        if (requestCode == 1345 && resultCode == Activity.RESULT_OK) {
            // Looks up the picked contact; its phone rows are fetched only when has_phone_number
            // is "1", otherwise both fields stay as they were.
            Cursor contactCursor = getActivity().managedQuery(intent.getData(), null, null, null, null);
            if (contactCursor.moveToFirst()) {
                String contactId = contactCursor.getString(contactCursor.getColumnIndexOrThrow("_id"));
                if (contactCursor.getString(contactCursor.getColumnIndex("has_phone_number")).equalsIgnoreCase("1")) {
                    // Phone rows are filtered by the contact's id and only the first row is read,
                    // so a contact with several numbers gives whichever row comes back first. The
                    // name is taken from that same phone row.
                    Cursor phoneCursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null);
                    phoneCursor.moveToFirst();
                    String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                    String name = phoneCursor.getString(phoneCursor.getColumnIndex("display_name"));
                    phoneCursor.close();
                    if (!TextUtils.isEmpty(number)) {
                        // Removes the picker's current code from the start so that saving adds it
                        // back only once. For example, code "44" and picked "447700900123" give
                        // "7700900123".
                        phoneEdit.setText(number.replaceFirst("^" + this.countryPicker.getSelectedCountryCode(), ""));
                    }
                    if (!TextUtils.isEmpty(name)) {
                        nameEdit.setText(name);
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.gbv_fragment_dailog_save, viewGroup, false);
        phoneEdit = (EditText) view.findViewById(R.id.hashTagEditText);
        nameEdit = (EditText) view.findViewById(R.id.contactnameEditText);
        EditText messageEdit = (EditText) view.findViewById(R.id.messageEditText);
        view.findViewById(R.id.pick_contact_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android M, permissions are granted at run time and go through the check; on
                // older versions READ_CONTACTS is granted at install, so the picker opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkContactsPermission(permissions, 725);
                    return;
                }
                pickContact();
            }
        });
        messageEdit.requestFocus();
        countryPicker = (CountryCodePicker) view.findViewById(R.id.country_code_text_view);
        // Linking the number field to the picker lets setFullNumber below split a stored full
        // number into the selected code and the local part.
        countryPicker.registerCarrierNumberEditText(phoneEdit);
        QuickReply quickReply = (QuickReply) getArguments().getParcelable(IntentExtra.QUICK_REPLY.name());
        if (quickReply != null && quickReply.getPhone() != null && quickReply.getMessage() != null) {
            // an existing reply was passed in, so saving updates it
            editing = true;
            countryPicker.setFullNumber(quickReply.getPhone());
            messageEdit.setText(quickReply.getMessage());
            nameEdit.setText(quickReply.getName());
        } else {
            quickReply = new QuickReply();
        }
        // Final copy so that the save listener can use it; in edit mode it is the argument object,
        // so it keeps the id it arrived with.
        final QuickReply reply = quickReply;
        ((LinearLayout) view.findViewById(R.id.save_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickReplyWriter writer = new QuickReplyWriter(activity);
                // An empty message shows a toast and returns, leaving the dialog open and nothing
                // written.
                if (TextUtils.isEmpty(messageEdit.getText().toString())) {
                    Toast.makeText(activity, "Message is Empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(activity, "Saved!", Toast.LENGTH_SHORT).show();
                // Joins the code digits and the typed number with no separator or plus sign, so
                // code "44" and "7700900123" give "447700900123"; an empty number field stores
                // just the code.
                reply.setPhone(countryPicker.getSelectedCountryCode() + phoneEdit.getText().toString());
                reply.setMessage(messageEdit.getText().toString());
                reply.setName(nameEdit.getText().toString());
                if (editing) {
                    writer.update(reply);
                } else {
                    writer.insert(reply);
                }
                // The listener is told after the write, and gets the same reply object that was
                // saved.
                if (saveListener != null) {
                    saveListener.onReplyAdded(reply);
                }
                dialog.dismiss();
            }
        });
        ((LinearLayout) view.findViewById(R.id.cancel_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;
    }
}
