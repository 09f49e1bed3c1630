/*
 * Backs a two-page pager: position 0 creates a new TracksFragment and position 1 a new
 * FolderFragmnet, with tab1 and tab2 keeping the last instance created.
 */
package com.example.magicvoice.effects.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.magicvoice.effects.fragment.FolderFragmnet;
import com.example.magicvoice.effects.fragment.TracksFragment;

public class Audioadpater extends FragmentPagerAdapter {


    TracksFragment tab1;
    FolderFragmnet tab2;
  

    public Audioadpater(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {

        switch (i) {
            case 0:
                tab1 = new TracksFragment();
                return tab1;

            case 1:
                tab2 = new FolderFragmnet();
                return tab2;


        }
        // Any other position yields null; getCount of 2 keeps the pager to positions 0 and 1.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
