/*
 * Supplies the weekday schedule pager. getCount and getPageTitle both read the dias array given at
 * construction, while getItem picks a fragment class from the position alone. So the array decides
 * how many pages there are and what they are called, and the switch decides what each page shows.
 */
package com.pribero.appme.back_end_app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribero.appme.ui.horario.Tab_01_seg;
import com.pribero.appme.ui.horario.Tab_02_ter;
import com.pribero.appme.ui.horario.Tab_03_qua;
import com.pribero.appme.ui.horario.Tab_04_qui;
import com.pribero.appme.ui.horario.Tab_05_sex;

/**
 * One schedule page per weekday, titled with the day names it is given.
 */
public class Adapter_horario extends FragmentPagerAdapter {

    private String[] dias;

    public Adapter_horario(FragmentManager fm, String[] dias) {
        // With this behaviour only the page on screen is resumed; the neighbouring pages the pager
        // keeps stop at the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.dias = dias;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Tab_01_seg();
            case 1:
                return new Tab_02_ter();
            case 2:
                return new Tab_03_qua();
            case 3:
                return new Tab_04_qui();
            // Position 4 and any higher position land here.
            default:
                return new Tab_05_sex();
        }
    }

    @Override
    public int getCount() {
        return dias.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dias[position];
    }
}
