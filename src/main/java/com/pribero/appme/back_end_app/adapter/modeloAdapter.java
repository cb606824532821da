/*
 * Adapts a list of Comunicado to a RecyclerView: each row is inflated from item_msg_right whatever
 * the view type, and wrapped in a ViewHolder that holds only the row view. The row count is the
 * list size.
 */
package com.pribero.appme.back_end_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseUser;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Comunicado;

import java.util.List;

public class modeloAdapter extends RecyclerView.Adapter<modeloAdapter.ViewHolder> {
    private List<Comunicado> mComunicados;
    private Context mContext;
    private FirebaseUser fuser;

    public modeloAdapter(Context mContext, List<Comunicado>  mComunicados) {
        this.mComunicados = mComunicados;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Passing parent with attachToRoot false gives the row the parent's layout params
            // while leaving RecyclerView to attach it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_right, parent, false);

        return new modeloAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(mComunicados != null && mComunicados.size() > 0) {
            Comunicado comunicado = mComunicados.get(position);

        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here; its size bounds the positions passed to
        // onBindViewHolder.
        return mComunicados.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }


    }
}
