/*
 * Supplies ViewPager pages built from a list of Slide. Each page is inflated from item_slide,
 * filled with the slide's title, description and image, and added to the container, and
 * destroyItem removes it again. The page View itself is returned as the page key, which is why
 * isViewFromObject can compare by identity.
 */
package com.pribero.appme.back_end_app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.pribero.appme.R;
import com.pribero.appme.back_end_app.model.Slide;

import java.util.List;

public class ViewPagerAdapater extends PagerAdapter {
    private List<Slide> list;
    private LayoutInflater layoutInflater;
    private Context context;


    public ViewPagerAdapater(Context context, List<Slide> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so layout parameters declared on item_slide's root are ignored
        // and the container's defaults apply when it is added.
        View view = layoutInflater.inflate(R.layout.item_slide,null);
        if(list != null && list.size() > 0) {
            Slide slide = list.get(position);
            TextView tv_titulo = view.findViewById(R.id.tv_titulo);
            TextView tv_desc = view.findViewById(R.id.tv_desc);
            ImageView img_slider = view.findViewById(R.id.img_slider);
            tv_titulo.setText(slide.getTitulo());
            tv_desc.setText(slide.getDesc());


            // The image string is matched against the img_padrao resource: a match shows the
            // bundled banner3 drawable, and anything else goes to Glide to load asynchronously.
            // getImg must not return null here.
            if (slide.getImg().equals(context.getString(R.string.img_padrao))){
                img_slider.setImageResource(R.drawable.banner3);
            } else {
            Glide.with(context).load(slide.getImg()).into(img_slider);
            }
        }
        container.addView(view,0);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }




}
