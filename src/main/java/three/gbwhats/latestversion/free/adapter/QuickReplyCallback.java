/*
 * Receives the reply returned by the contact picker, writes it into the adapter's replies at the
 * position the edit listener captured, then redraws the whole list.
 */
package three.gbwhats.latestversion.free.adapter;

import three.gbwhats.latestversion.free.model2.QuickReply;
import three.gbwhats.latestversion.free.ui.GBV_QuickReplyActivity;

class QuickReplyCallback implements GBV_QuickReplyActivity.OnReplyAddedListener {
    final QuickReplyEditListener editListener;

    QuickReplyCallback(QuickReplyEditListener quickReplyEditListener) {
        this.editListener = quickReplyEditListener;
    }

    @Override
    public void onReplyAdded(QuickReply quickReply) {
        this.editListener.adapter.replies.set(this.editListener.position, quickReply);
        this.editListener.adapter.notifyDataSetChanged();
    }
}
