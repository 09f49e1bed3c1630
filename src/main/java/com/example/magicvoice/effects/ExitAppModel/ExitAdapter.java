/*
 * Binds a list of Exitmodel entries to RecyclerView rows, each showing a title and a Glide-loaded
 * thumbnail built from Constant.halfUrl plus the entry's thumbnail path. Tapping a row opens that
 * entry's package page in the store app, falling back to the web store page when no activity
 * handles the market scheme. The list is held by reference, so changes to it show only after the
 * caller notifies the adapter.
 */
package com.example.magicvoice.effects.ExitAppModel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.model.Constant;

import java.util.ArrayList;

public class ExitAdapter extends RecyclerView.Adapter<ExitAdapter.ExitViewHolder> {
    private Context context;
    private ArrayList<Exitmodel> exitmodelArrayList;

    public ExitAdapter(Context context, ArrayList<Exitmodel> exitmodelArrayList) {
        this.context = context;
        this.exitmodelArrayList = exitmodelArrayList;
    }


    @Override
    public ExitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the row's root layout_ attributes from XML are not applied against
        // the RecyclerView.
        return new ExitViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exitlistitem, null));
    }

    @Override
    public void onBindViewHolder(ExitViewHolder holder, int position) {
        final Exitmodel exitmodel = exitmodelArrayList.get(position);
        holder.appname.setText(exitmodel.getTitle());
        // Selecting the TextView is what lets a marquee ellipsize setting scroll long titles.
        holder.appname.setSelected(true);


        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.blink);

        // Thumbnails default to an empty string, so both null and empty skip the load.
        if (exitmodel.getThumbnail() != null && !exitmodel.getThumbnail().isEmpty()) {

            Glide.with(context)
                    .load(Constant.halfUrl + exitmodel.getThumbnail())
                    .into(holder.appicon);
            try {
                // The blink animation is attached only inside this branch, so rows with no
                // thumbnail get neither an image load nor the animation.
                holder.appicon.setAnimation(myAnim);
            } catch (Exception e) {
                Log.e("animation", "onBindViewHolder: " + e.getMessage());
            }
        }
        holder.mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                rateApp(exitmodel.getPackage_name());

            }
        });


    }

    public void rateApp(String packageName) {
        // The market scheme targets the store app directly; NO_HISTORY keeps the store screen off
        // the back stack once left, and NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its
        // own.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // Reached only when nothing handles the market URI; an ActivityNotFoundException from
            // this second start is not caught here and reaches the click handler.
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public int getItemCount() {
        return exitmodelArrayList.size();
    }

    public class ExitViewHolder extends RecyclerView.ViewHolder {
        TextView appname;
        ImageView appicon;
        RelativeLayout mainlayout;

        ExitViewHolder(View itemView) {
            super(itemView);
            appname = itemView.findViewById(R.id.appname);
            appicon = itemView.findViewById(R.id.appicon);
            mainlayout = itemView.findViewById(R.id.mainlayout);

        }
    }
}
