/*
 * Renders calendar events as RecyclerView rows with a title, description, day and month text, plus
 * a coloured stripe chosen from the event's day-type string. A tap on a row passes the event and
 * its clickable container to the AlertOnClicleListener supplied by the caller, so the tap response
 * is decided outside this adapter. The list and the listener are stored as given and read on every
 * bind.
 */
package com.pribero.appme.back_end_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Eventos;
import com.pribero.appme.back_end_app.servicos.AlertOnClicleListener;

import java.util.List;

public class EventosAdapter extends RecyclerView.Adapter<EventosAdapter.ViewHolder> {

    private Context mContext;
    private List<Eventos> mEventos;
    AlertOnClicleListener alertOnClicleListener;


    public EventosAdapter(Context context, List<Eventos> mEventos, AlertOnClicleListener alertOnClicleListener){
        this.mEventos = mEventos;
        this.mContext = context;
        this.alertOnClicleListener = alertOnClicleListener;
    }

    /**
     * Inflates item_evento without attaching it to the parent, since RecyclerView adds the row to
     * the parent itself.
     */
    @NonNull
    @Override
    public EventosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_evento, parent, false);
        return new EventosAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EventosAdapter.ViewHolder holder, final int position) {

        // Binding is skipped when the list is null or empty; otherwise the position lies within
        // the list.
        if (mEventos != null && mEventos.size() > 0){
            final Eventos dados = mEventos.get(position);

            holder.tv_titulo.setText(dados.getTitulo());
            holder.tv_desc.setText(dados.getDesc());
            holder.tv_dia_mes.setText(dados.getDia_mes());
            holder.tv_mes.setText(dados.getMes());


            // The listener is set again on every bind, so a recycled row does not keep the
            // listener of the event it showed before.
            holder.ll_clic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the listener the event found at this row's bind-time position,
                    // together with the tapped ll_clic container view.
                    alertOnClicleListener.onAlertClic(mEventos.get(position), holder.ll_clic);
                }
            });

            // Matches exact strings, including case and accents. Any other value gets the layout's
            // grey, not the colour of the row this view showed before.
            switch (dados.getDia_tipo()){

                // Case labels are compared with String.equals, so a null day type throws
                // NullPointerException at the switch before any label is tried.
                case "Início das aulas":
                    holder.v_dia_tipo.setBackgroundResource(R.color.laranja);
                    break;

                case "Término das Aulas":
                    holder.v_dia_tipo.setBackgroundResource(R.color.vermelho);
                    break;

                case "Reunião de pais e mestres":
                    holder.v_dia_tipo.setBackgroundResource(R.color.azul2);
                    break;

                case "Plantão pedagógico":
                    holder.v_dia_tipo.setBackgroundResource(R.color.azul);
                    break;

                case "Período de Provas":
                    holder.v_dia_tipo.setBackgroundResource(R.color.azul3);
                    break;

                case "Feriado | Ponto Facultativo":
                    holder.v_dia_tipo.setBackgroundResource(R.color.verde);
                    break;

                default:
                    holder.v_dia_tipo.setBackgroundResource(android.R.color.darker_gray);
                    break;

            }


        }

    }

    @Override
    public int getItemCount() {
        return mEventos.size();
    }

    /**
     * A package-private holder that caches the six child views of item_evento, including the
     * v_dia_tipo stripe that the switch recolours.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_titulo, tv_desc, tv_dia_mes, tv_mes;
        View v_dia_tipo;
        LinearLayout ll_clic;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_titulo = itemView.findViewById(R.id.tv_titulo);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_dia_mes = itemView.findViewById(R.id.tv_dia_mes);
            tv_mes = itemView.findViewById(R.id.tv_mes);
            v_dia_tipo = itemView.findViewById(R.id.v_dia_tipo);
            ll_clic = itemView.findViewById(R.id.ll_clic);
        }
    }
}
