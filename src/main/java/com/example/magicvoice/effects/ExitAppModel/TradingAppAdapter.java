/*
 * Feeds the trading-app grid from the apps list of the first TradingApp given to setData, ignoring
 * any later entries. Each cell shows the title and a centre-cropped Glide logo with a blink
 * animation, and on tap opens the app's web store page if some activity can handle it. setData
 * swaps the list reference and refreshes every cell.
 */
package com.example.magicvoice.effects.ExitAppModel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.model.Constant;
import com.example.magicvoice.effects.model.TradingApp;

import java.util.ArrayList;
import java.util.List;

public class TradingAppAdapter extends RecyclerView.Adapter<TradingAppAdapter.ViewHolder> {
    private LayoutInflater inflater;

    private static final String TAG = "TradingAppAdapter";
    /**
     * Starts empty while getItemCount calls get(0), so setData must supply at least one entry
     * before the RecyclerView asks for a count.
     */
    private ArrayList<TradingApp> data = new ArrayList<>();
    private Activity activity;
    private static final int FADE_DURATION = 1000;


    public TradingAppAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    public void setData(ArrayList<TradingApp> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trading_grid_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Any failure while filling the cell is logged without detail and leaves the cell partly
        // bound; the click listener below is still set.
        try {
            // Concatenating with an empty string shows a null title as the text null instead of
            // passing null to setText.
            holder.txtAppTitle.setText("" + data.get(0).getApps().get(position).getTitle());
            holder.txtAppTitle.setSelected(true);

            Log.e(TAG, "path: " + Constant.halfUrl + data.get(0).getApps().get(position).getThumbnail());
            Glide.with(activity)
                    .load(Constant.halfUrl + data.get(0).getApps().get(position).getThumbnail()).centerCrop()
                    .into(holder.imgAppLogo);
            setFadeAnimation(holder.imgAppLogo);
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ");
        }


        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the position captured at bind time, so the tap targets the app that held
                // this slot when the cell was bound.
                toGooglePlay(data.get(0).getApps().get(position).getPackage_name(), activity);

            }
        });
    }

    public static void toGooglePlay(String packageName, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));

        // Resolving first means a device with no matching activity ignores the tap instead of
        // throwing ActivityNotFoundException.
        final List<ResolveInfo> handlers = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (handlers.size() >= 1) {
            activity.startActivity(intent);
        }
    }

    private void setFadeAnimation(View view) {
        // Loaded and started on each bind, so recycled cells replay the animation when scrolled
        // back into view.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.blink_animation);
        view.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        // A null apps list counts as empty, so the grid shows nothing.
        if (data.get(0).getApps() == null) {
            return 0;
        } else {
            return data.get(0).getApps().size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppLogo;
        TextView txtAppTitle;
        RelativeLayout main;
        TextView txtadhint;
        LinearLayout rowbg;

        ViewHolder(View v) {
            super(v);

            imgAppLogo = v.findViewById(R.id.imgAppLogo);
            txtAppTitle = v.findViewById(R.id.txtAppTitle);
            main = v.findViewById(R.id.main);
            rowbg = v.findViewById(R.id.rowbg);

            txtadhint = v.findViewById(R.id.txtadhint);
        }
    }
}
