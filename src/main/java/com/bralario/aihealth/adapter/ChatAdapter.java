/*
 * Every row uses the same layout. Its views are cached in a ViewHolder kept on the row's tag. On
 * each bind the adapter sets both avatars, then hands the holder, context and position to the
 * message's showMessage, which fills the rest of the row.
 */
package com.bralario.aihealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.model.imchat.ImMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The rows of a chat: each message draws itself into the row's left, right or centre panel. The
 * other side shows faceUrl as avatar, the user the avatarUrl of the config preferences.
 */
public class ChatAdapter extends ArrayAdapter<ImMessage> {
    /**
     * The layout passed to the super constructor is kept so getView can inflate it itself.
     */
    private final int resourceId;
    /**
     * This is the other party's avatar URL, fixed for the life of the adapter.
     */
    private final String faceUrl;

    public ChatAdapter(Context context, int resource, List<ImMessage> objects, String faceUrl) {
        super(context, resource, objects);
        resourceId = resource;
        this.faceUrl = faceUrl;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both avatars are set on every bind, so a recycled row never keeps another row's image.
        showAvatar(viewHolder.leftAvatar, faceUrl);
        // The user's own avatar is read from preferences on each bind, so a new avatar appears on
        // the next redraw; a missing key gives "" and the default head.
        showAvatar(viewHolder.rightAvatar, getContext().getSharedPreferences("config", Context.MODE_PRIVATE).getString("avatarUrl", ""));
        ImMessage data = getItem(position);
        // A null entry draws only the avatars.
        if (data != null) {
            data.showMessage(viewHolder, getContext(), position);
        }
        return convertView;
    }

    private void showAvatar(ImageView avatar, String url) {
        // A null or empty URL falls back to the bundled head image; any other URL goes to the
        // shared ImageLoader.
        if (url == null || url.equals("")) {
            avatar.setImageResource(R.drawable.man_userhead);
        } else {
            ImageLoader.getInstance().displayImage(url, avatar);
        }
    }

    /**
     * The views of one row, which the messages fill.
     */
    public static class ViewHolder {
        /**
         * These fields are public so each message type's showMessage can fill or hide them.
         */
        public TextView systemMessage, sender, rightDesc;
        public RelativeLayout leftPanel, rightPanel, centerPanel, leftMessage, rightMessage;
        public ImageView leftAvatar, rightAvatar, error;
        public ProgressBar sending;

        /**
         * The lookups run once per inflated row; any id missing from the layout leaves its field
         * null.
         */
        ViewHolder(View view) {
            systemMessage = (TextView) view.findViewById(R.id.systemMessage);
            sender = (TextView) view.findViewById(R.id.sender);
            rightDesc = (TextView) view.findViewById(R.id.rightDesc);
            leftPanel = (RelativeLayout) view.findViewById(R.id.leftPanel);
            rightPanel = (RelativeLayout) view.findViewById(R.id.rightPanel);
            centerPanel = (RelativeLayout) view.findViewById(R.id.centerPanel);
            leftMessage = (RelativeLayout) view.findViewById(R.id.leftMessage);
            rightMessage = (RelativeLayout) view.findViewById(R.id.rightMessage);
            leftAvatar = (ImageView) view.findViewById(R.id.leftAvatar);
            rightAvatar = (ImageView) view.findViewById(R.id.rightAvatar);
            error = (ImageView) view.findViewById(R.id.error);
            sending = (ProgressBar) view.findViewById(R.id.sending);
        }
    }
}
