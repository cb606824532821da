/*
 * Lists user accounts (Acesso) with name, access level and picture. Tapping a row opens
 * ChatActivity for that user and passes the user's id as the "usrId" extra. The context given to
 * the constructor inflates rows, loads pictures through Glide and starts the chat screen.
 */
package com.pribero.appme.back_end_app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Acesso;
import com.pribero.appme.ui.funcoes.ChatActivity;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    Context mContext;
    List<Acesso> mUsers;

    public UserAdapter(Context mContext, List<Acesso> mUsers){
        this.mContext = mContext;
        this.mUsers = mUsers;
    }

    @Override
    public UserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with mContext rather than the parent's context, so each row takes its theme
        // from the context passed to the constructor.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_list_usuario, parent, false);
        return new UserAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (mUsers != null && mUsers.size() > 0){
            final Acesso user = mUsers.get(position);
            holder.usrName.setText(user.getNome());
            holder.tv_nivel.setText(user.getNivel());


            // A picture string equal to img_padrao gives the bundled app_avatar; any other value
            // is passed to Glide to load into usrImg.
            if (user.getImg().equals(mContext.getString(R.string.img_padrao))){
                holder.usrImg.setImageResource(R.drawable.app_avatar);
            }else {
                Glide.with(mContext).load(user.getImg()).into(holder.usrImg);
            }

            // The listener is on the whole item view and is replaced on each bind. Because user is
            // captured, a tap opens the chat for the account shown in that row at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("usrId", user.getId());
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    /**
     * Caches the name, level and picture views of item_list_usuario, found by the ids titulo_item,
     * sub_titulo_item and img_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView usrName, tv_nivel;
        ImageView usrImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            usrName = itemView.findViewById(R.id.titulo_item);
            tv_nivel = itemView.findViewById(R.id.sub_titulo_item);
            usrImg = itemView.findViewById(R.id.img_item);
        }
    }
}
