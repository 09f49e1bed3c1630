/*
 * Bundles references to one item's icon image, title text and border layout views.
 */
package com.example.magicvoice.effects.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemHolder {

    public ImageView imgIcon;
    public TextView tvTitle;
    public RelativeLayout border;
}
