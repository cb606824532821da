/*
 * Binds a list of Slide records to banner rows in a RecyclerView. Each row shows a type, a title,
 * a description and an image that is either a bundled drawable or loaded by Glide from the slide's
 * image string. A long press on the image shows a toast naming the row position. The list is
 * stored by reference, so the caller's changes show up once RecyclerView rebinds the rows.
 */
package com.pribero.appme.back_end_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Slide;

import java.util.List;

public class Adapter_banner_gerenciar extends RecyclerView.Adapter<Adapter_banner_gerenciar.ViewHolder> {

    private List<Slide> list;
    private Context mContext;

    public Adapter_banner_gerenciar(List<Slide> list, Context context) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public Adapter_banner_gerenciar.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_banner, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_banner_gerenciar.ViewHolder holder, int position) {

        // Binding is skipped for a null or empty list. RecyclerView only binds positions below
        // getItemCount, so with a non-empty list the position is in range.
        if (list != null && list.size() > 0) {

            Slide slide = list.get(position);


            holder.tv_banner_tipo.setText(slide.getTitulo_tipo());
            holder.tv_titulo_banner.setText(slide.getTitulo());
            holder.tv_desc_banner.setText(slide.getDesc());

            // The image string is compared with the img_padrao string resource. When they are
            // equal, the local banner3 drawable is shown and no network load starts; any other
            // string is handed to Glide.
            if (slide.getImg().equals(mContext.getString(R.string.img_padrao))){
                holder.iv_slider_banner.setImageResource(R.drawable.banner3);
            }else {
                Glide.with(mContext).load(slide.getImg()).into(holder.iv_slider_banner);
            }

            // A new listener replaces the old one on each bind, so a recycled view reports the
            // position it was last bound to, captured at bind time.
            holder.iv_slider_banner.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Positions 0 to 3 each show "pressionado" followed by the index, for example
                    // "pressionado2" for the third row. Positions from 4 up show nothing, but the
                    // press is still consumed.
                    if (position == 0) {
                        Toast.makeText(mContext, "pressionado" + position, Toast.LENGTH_LONG).show();
                    } else if (position == 1) {
                        Toast.makeText(mContext, "pressionado" + position, Toast.LENGTH_LONG).show();
                    } else if (position == 2) {
                        Toast.makeText(mContext, "pressionado" + position, Toast.LENGTH_LONG).show();
                    } else if (position == 3) {
                        Toast.makeText(mContext, "pressionado" + position, Toast.LENGTH_LONG).show();
                    }

                    // Returning true marks the long press as handled, so no ordinary click is
                    // delivered after it.
                    return true;
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the four child views of item_list_banner once per inflated row, so binding does not
     * search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_banner_tipo, tv_titulo_banner, tv_desc_banner;
        ImageView iv_slider_banner;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_banner_tipo = itemView.findViewById(R.id.tv_banner_tipo);
            tv_titulo_banner = itemView.findViewById(R.id.tv_titulo_banner);
            tv_desc_banner = itemView.findViewById(R.id.tv_desc_banner);
            iv_slider_banner = itemView.findViewById(R.id.iv_slider_banner);
        }
    }
}
