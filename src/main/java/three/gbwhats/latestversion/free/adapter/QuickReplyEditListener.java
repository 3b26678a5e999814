/*
 * Edit-button listener that remembers its adapter, row position and reply. On a click it opens
 * ContactPickerFragment with that reply and a QuickReplyCallback to receive the result.
 */
package three.gbwhats.latestversion.free.adapter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import three.gbwhats.latestversion.free.fragment.ContactPickerFragment;
import three.gbwhats.latestversion.free.model2.QuickReply;

class QuickReplyEditListener implements View.OnClickListener {
    final QuickReplyAdapter adapter;
    final int position;
    final QuickReply reply;

    QuickReplyEditListener(QuickReplyAdapter adapter, int position, QuickReply reply) {
        this.adapter = adapter;
        this.position = position;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        ContactPickerFragment.newInstance(new QuickReplyCallback(this), reply).show(((AppCompatActivity) adapter.activity).getSupportFragmentManager(), "Dialog Fragment");
    }
}
