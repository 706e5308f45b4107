/*
 * Shows message conversations grouped into sections, one section per GroupMessagesModel, each with
 * a header and rows for its conversations. The sectioned base adapter asks for section and row
 * counts and then calls the header or row bind with section and item indexes; both view types
 * share MainVH. Each row shows the other party, found by comparing ids with the logged-in user
 * from SharedPrefManager. A tap sets the message's from_user to that party and then opens
 * SupportMessagesActivity for support groups or inMessagesActivity otherwise.
 */
package com.tallatra.foracquire.Ui.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallatra.foracquire.Model.GroupMessagesModel;
import com.tallatra.foracquire.Model.MessagesModel;
import com.tallatra.foracquire.Model.UserModel;
import com.tallatra.foracquire.Network.Urls;
import com.tallatra.foracquire.R;
import com.tallatra.foracquire.Ui.activities.SupportMessagesActivity;
import com.tallatra.foracquire.Ui.activities.inMessagesActivity;
import com.tallatra.foracquire.Ui.views.CircularImageView;
import com.tallatra.foracquire.Ui.views.SectionedRecyclerViewAdapter;
import com.tallatra.foracquire.preferences.SharedPrefManager;
import com.tallatra.foracquire.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GroupMessagesAdapter extends SectionedRecyclerViewAdapter<GroupMessagesAdapter.MainVH> {
    ArrayList<GroupMessagesModel> groupMessagesModels;
    Activity activity;
    SharedPrefManager prefManager;

    public GroupMessagesAdapter(ArrayList<GroupMessagesModel> groupMessagesModels, Activity activity) {
        this.groupMessagesModels = groupMessagesModels;
        this.activity = activity;
        // One preference manager per adapter supplies the logged-in user and the language for
        // every bind and tap.
        prefManager = new SharedPrefManager(activity);
    }

    @Override
    public int getSectionCount() {
        return groupMessagesModels.size();
    }

    @Override
    public int getItemCount(int section) {
        GroupMessagesModel groupMessagesModel = groupMessagesModels.get(section);

        // support sections show at most one conversation
        int itemCount;
        // Example: a support group with 3 conversations gives 1 row, a normal group with 3 gives 3
        // rows, and an empty group gives 0 either way.
        itemCount = groupMessagesModel.getConversation_set().size() > 0 ? 1 : groupMessagesModel.getConversation_set().size();

        if (!groupMessagesModel.getSupport())
            itemCount = groupMessagesModel.getConversation_set().size();

        return itemCount;
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, int sectionIndex) {
        GroupMessagesModel groupMessagesModel = groupMessagesModels.get(sectionIndex);
        // Support headers show only the title; other headers put the localized ad title label and
        // a colon before it.
        holder.tv_adTitle.setText((groupMessagesModel.getSupport() ? "" : (activity.getString(R.string.adtitle) + " : ")) + groupMessagesModel.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onBindViewHolder(MainVH holder, int sectionIndex, int itemIndex, int position) {
        MessagesModel message = groupMessagesModels.get(sectionIndex).getConversation_set().get(itemIndex);
        // The partner is whichever side of the message is not the current user. Ids are compared
        // with equals, so this needs a non-null from-user id and a stored user.
        UserModel partner = message.getFrom_user().getId().equals(prefManager.getUserDate().getId()) ? message.getTo_user() : message.getFrom_user();
        holder.tv_username.setText(partner.getUsername());
        holder.tv_date.setText(CommonUtil.getFormattedTime(message.getCreated_at()));
        // Stripping baseImg before prefixing it gives relative and full avatar paths the same URL:
        // both img/a.png and baseImg + img/a.png load baseImg + img/a.png. The placeholder shows
        // while loading and on error.
        Picasso.with(activity).load(Urls.baseImg + partner.getProfile().getAvatar().replace(Urls.baseImg, "")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.iv_userImg);
        holder.tv_menu_item_badge.setVisibility(message.getCount() == 0 ? View.GONE : View.VISIBLE);
        holder.tv_menu_item_badge.setText("" + message.getCount());
        // In Arabic the badge's top padding is a negative _4sdp; otherwise it is _1sdp.
        holder.tv_menu_item_badge.setPadding(0, prefManager.getIsArabic() ? -(int) activity.getResources().getDimension(R.dimen._4sdp) : (int) activity.getResources().getDimension(R.dimen._1sdp), 0, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupMessagesModel groupMessagesModel = groupMessagesModels.get(sectionIndex);

                if (groupMessagesModel.getSupport()) {
                    // This changes the shared model. Repeat taps leave it the same, because once
                    // from_user is the partner the check keeps it, and the partner found on the
                    // next bind does not change.
                    message.setFrom_user(message.getFrom_user().getId().equals(prefManager.getUserDate().getId()) ? message.getTo_user() : message.getFrom_user());
                    String toUserID = message.getFrom_user().getId() + "";
                    // Support chats are opened by the group id, allow replies only while the group
                    // is not closed, and are marked as not the first message.
                    String convID = groupMessagesModel.getId();
                    String title = groupMessagesModel.getTitle();
                    Intent intent = new Intent(activity, SupportMessagesActivity.class);
                    intent.putExtra("convID", convID);
                    intent.putExtra("title", title);
                    intent.putExtra("toUserID", toUserID);
                    intent.putExtra("toUser", message.getFrom_user().getUsername());
                    intent.putExtra("isReplyEnabled", !groupMessagesModel.getClosed());
                    intent.putExtra("isFirstMsg", false);
                    activity.startActivity(intent);
                } else {
                    message.setFrom_user(message.getFrom_user().getId().equals(prefManager.getUserDate().getId()) ? message.getTo_user() : message.getFrom_user());
                    String toUserID = message.getFrom_user().getId() + "";
                    // Normal chats are opened by the message id, and replies are turned off for
                    // messages sent by the system.
                    String convID = message.getId();
                    String title = groupMessagesModel.getTitle();
                    boolean isReplyEnabled = !message.getIs_from_system();
                    Intent intent = new Intent(activity, inMessagesActivity.class);
                    intent.putExtra("convID", convID);
                    intent.putExtra("title", title);
                    intent.putExtra("toUserID", toUserID);
                    intent.putExtra("toUser", message.getFrom_user().getUsername());
                    intent.putExtra("isReplyEnabled", isReplyEnabled);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // -2 is the section header view type
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_header_item, parent, false);
            return new MainVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);
            return new MainVH(view);
        }
    }

    /**
     * Serves both headers and rows. findViewById returns null for ids absent from the inflated
     * layout, so each bind method must touch only the fields its layout contains.
     */
    public static class MainVH extends RecyclerView.ViewHolder {
        TextView tv_username, tv_date, tv_menu_item_badge, tv_adTitle;
        CircularImageView iv_userImg;

        public MainVH(View itemView) {
            super(itemView);
            tv_adTitle = itemView.findViewById(R.id.tv_adTitle);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_menu_item_badge = itemView.findViewById(R.id.tv_menu_item_badge);
            iv_userImg = itemView.findViewById(R.id.iv_userImg);
        }
    }
}
