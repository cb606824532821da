/*
 * Turns a list of Comunicado posts into RecyclerView rows showing the author picture, title,
 * message, access level and post date. Tapping a row starts VisualizarComunicado and passes the
 * author name, date, message and title as string extras, which that activity reads back under the
 * same keys. startActivity is called on the constructor's context without a new-task flag, so that
 * context must be an Activity.
 */
package com.pribero.appme.back_end_app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribero.appme.R;
import com.pribero.appme.VisualizarComunicado;
import com.pribero.appme.back_end_app.model.Comunicado;
import com.pribero.appme.back_end_app.servicos.BottonSheetOnClicleListener;

import java.util.List;

public class ComunicadosAdapter extends RecyclerView.Adapter<ComunicadosAdapter.ViewHolder>{


    private Context mContext;
    private List<Comunicado> mComunicados;

    BottonSheetOnClicleListener bottonSheetOnClicleListener;

    public ComunicadosAdapter(Context context, List<Comunicado> mComunicados, BottonSheetOnClicleListener bottonSheetOnClicleListener){
        this.mComunicados = mComunicados;
        this.mContext = context;
        this.bottonSheetOnClicleListener = bottonSheetOnClicleListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comunicado, parent, false);
        return new ComunicadosAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Nothing is bound for a null or empty list. Otherwise, any position RecyclerView passes
        // here is below the list size.
        if (mComunicados != null && mComunicados.size() > 0){

            Comunicado dados = mComunicados.get(position);
            
            // A picture string equal to the img_padrao resource selects the bundled app_avatar.
            // Anything else is handed to Glide as the model to load into the round profile view.
            if (dados.getImg_usuario().equals((mContext.getString(R.string.img_padrao)))){
                holder.iv_perfil.setImageResource(R.drawable.app_avatar);
            }else {
                Glide.with(mContext).load(dados.getImg_usuario()).into(holder.iv_perfil);
            }

            holder.tv_titulo.setText(dados.getTitulo_post());
            holder.tv_desc.setText(dados.getMsg_post());
            holder.tv_nivel.setText(dados.getNivel_acesso());
            holder.tv_data.setText(dados.getData_post());


            // The listener is set on the row's ll_comunicado container, not on the whole item, and
            // is replaced on every bind. Because dados is captured here, a tap opens the post that
            // was bound at that moment.
            holder.ll_comunicado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // These keys must match the getStringExtra calls in VisualizarComunicado.
                    // Access level and picture are not passed, so the detail screen gets only
                    // these four values.
                    Intent intent = new Intent(mContext, VisualizarComunicado.class);
                    intent.putExtra("nome", dados.getNome_usuario());
                    intent.putExtra("data", dados.getData_post());
                    intent.putExtra("desc", dados.getMsg_post());
                    intent.putExtra("titulo", dados.getTitulo_post());

                    mContext.startActivity(intent);

                }

            });

        }

    }

    @Override
    public int getItemCount() {
        return mComunicados.size();
    }

    /**
     * Holds the six view references of item_comunicado, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_titulo, tv_nivel, tv_desc, tv_data;
        ImageView iv_perfil;
        LinearLayout ll_comunicado;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_titulo = itemView.findViewById(R.id.tv_titulo);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_nivel = itemView.findViewById(R.id.tv_nivel);
            tv_data = itemView.findViewById(R.id.tv_data);
            iv_perfil = itemView.findViewById(R.id.iv_perfil);
            ll_comunicado = itemView.findViewById(R.id.ll_comunicado);


        }
    }
}
