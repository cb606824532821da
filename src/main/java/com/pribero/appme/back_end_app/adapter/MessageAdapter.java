/*
 * Displays chat messages in a RecyclerView as bubbles on two sides. getItemViewType compares each
 * message's sender id with the signed-in user's id, which the constructor reads once from
 * Preferencias. onCreateViewHolder then inflates the right or left bubble layout for that type.
 * Every bubble shows its message text and the one profile image passed to the constructor,
 * whichever side it is on.
 */
package com.pribero.appme.back_end_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Chat;
import com.pribero.appme.back_end_app.servicos.Preferencias;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * These are the view-type codes returned by getItemViewType and checked in onCreateViewHolder;
     * any value other than MSG_TYPE_RIGHT gets the left layout.
     */
    public static final int MSG_TYPE_LEFT = 0;
    public static final int MSG_TYPE_RIGHT = 1;

    private String meuId;

    private Context mContext;
    private List<Chat> mChat;
    private String img;

    public MessageAdapter(Context mContext, List<Chat> mChat, String imgURL) {
        this.mChat = mChat;
        this.mContext = mContext;
        this.img = imgURL;
        // The id is read once here, so a later change to the stored user data is not seen by this
        // adapter; getItemViewType compares against this value.
        this.meuId = new Preferencias(mContext).getDadosUsuario().get("id");
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // RecyclerView calls this only for view types it has not yet pooled, so each layout is
        // inflated as needed and then reused.
        if (viewType == MSG_TYPE_RIGHT) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg_right, viewGroup, false);
            return new MessageAdapter.ViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg_left, viewGroup, false);
            return new MessageAdapter.ViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapter.ViewHolder viewHolder, int i) {
        if (mChat != null && mChat.size() > 0) {
            Chat chat = mChat.get(i);


            viewHolder.msg.setText(chat.getMsg());

            // When the image string equals the img_padrao marker, the bundled avatar is shown; any
            // other string goes to Glide to load.
            if (img.equals(mContext.getString(R.string.img_padrao)))
                viewHolder.perfil_img.setImageResource(R.drawable.app_avatar);
            else
                Glide.with(mContext).load(img).into(viewHolder.perfil_img);
        }
    }

    @Override
    public int getItemCount() {
        return mChat.size();
    }


    /**
     * One holder type serves both layouts, so item_msg_right and item_msg_left must both contain
     * show_msg and perfil_img views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView msg;
        public ImageView perfil_img;

        public ViewHolder(View itemView) {
            super(itemView);
            msg = itemView.findViewById(R.id.show_msg);
            perfil_img = itemView.findViewById(R.id.perfil_img);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the sender id with the signed-in user's Acesso id, the id ChatActivity sends
        // with; equal means our own message, drawn on the right.
        if (mChat.get(position).getIdEnvia().equals(meuId))
            return MSG_TYPE_RIGHT;
        else
            return MSG_TYPE_LEFT;
    }
}
