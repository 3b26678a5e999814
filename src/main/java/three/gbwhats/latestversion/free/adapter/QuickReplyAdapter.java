/*
 * Shows quick replies in a RecyclerView, each row with the message, an optional grey recipient
 * line, and copy, share and edit buttons. setReplies swaps in the displayed list and redraws it.
 * Copy and share hand the message to ShareUtils. Edit goes through QuickReplyEditListener and
 * QuickReplyCallback, which write the edited reply back into replies at the row's position.
 */
package three.gbwhats.latestversion.free.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.data.ShareUtils;
import three.gbwhats.latestversion.free.model2.QuickReply;

public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.QuickReplyViewHolder> {

    public Activity activity;
    /**
     * replies is what the list shows, and after setReplies it is the caller's own list object;
     * allReplies keeps appending every list passed in.
     */
    List<QuickReply> replies = new ArrayList<>();
    List<QuickReply> allReplies = new ArrayList<>();

    public QuickReplyAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public void onBindViewHolder(final QuickReplyViewHolder quickReplyViewHolder, int position) {
        final QuickReply quickReply = replies.get(position);
        // Builds HTML from the message and, when the phone has more than 8 characters, adds a grey
        // " To: " line naming the contact, or showing the phone if no name is set; a 10-digit
        // phone adds the line, an 8-digit one does not.
        quickReplyViewHolder.textView.setText(Html.fromHtml(quickReply.getMessage() + "</strong>" + (!TextUtils.isEmpty(quickReply.getPhone()) && quickReply.getPhone().length() > 8 ? "<font color='#999999'> To: <strong>" + (TextUtils.isEmpty(quickReply.getName()) ? quickReply.getPhone() : quickReply.getName()) + "</strong></font>" : "")));
        quickReplyViewHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.copyText(activity, quickReply.getMessage());
            }
        });
        quickReplyViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same 8-character cutoff as the label: empty or short phones go to a
                // general share, and longer ones are sent straight to that number.
                if (TextUtils.isEmpty(quickReply.getPhone()) || quickReply.getPhone().length() <= 8) {
                    ShareUtils.shareText(activity, quickReply.getMessage(), false);
                } else {
                    ShareUtils.sendToNumber(activity, quickReply.getPhone(), quickReply.getMessage(), false);
                }
            }
        });
        // The listener keeps this bind-time position, so the edited reply replaces the entry at
        // that index.
        quickReplyViewHolder.editButton.setOnClickListener(new QuickReplyEditListener(this, position, quickReply));
    }

    @Override
    public QuickReplyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new QuickReplyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gbv_item_quick_reply, viewGroup, false));
    }

    public void setReplies(List<QuickReply> list) {
        replies = list;
        allReplies.addAll(list);
        QuickReplyAdapter.this.notifyDataSetChanged();
    }

    public class QuickReplyViewHolder extends RecyclerView.ViewHolder {
        public ImageView copyButton;
        public ImageView editButton;
        public LinearLayout shareButton;
        public TextView textView;

        public QuickReplyViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.textView);
            this.copyButton = (ImageView) view.findViewById(R.id.copy_button);
            this.shareButton = (LinearLayout) view.findViewById(R.id.share_button);
            this.editButton = (ImageView) view.findViewById(R.id.edit_quick_image_view);
        }
    }
}
