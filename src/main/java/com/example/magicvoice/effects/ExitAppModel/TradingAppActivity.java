/*
 * Shows a three-column grid of promoted apps from the first entry of the shared
 * Constant.tradingAppArrayList, sorting that entry's apps in place before the adapter is attached.
 * The close button raises a dialog that can dismiss itself, open this app's store page, or finish
 * both this screen and the dashboard through the static DashboardActivity.dashboardActivity. The
 * shared list must hold at least one entry before onCreate, since element zero is read.
 */
package com.example.magicvoice.effects.ExitAppModel;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.activity.DashboardActivity;
import com.example.magicvoice.effects.model.Apps;
import com.example.magicvoice.effects.model.Constant;

import java.util.Collections;
import java.util.Comparator;

public class TradingAppActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TradingAppAdapter tradingAppAdapter;
    private static final String TAG = "TradingAppActivity";
    ImageView btnClose;
    private LinearLayout main;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trading_activity);

        recyclerView = findViewById(R.id.recyclerView);
        btnClose = findViewById(R.id.btnClose);
        main = findViewById(R.id.main);
        setAppListAdapter();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });

    }


    public void setAppListAdapter() {
        // Sorting mutates the shared list, so every other reader sees the new order;
        // Collections.sort is stable, so apps with equal sort values keep their relative order.
        Collections.sort(Constant.tradingAppArrayList.get(0).getApps(), new Comparator<Apps>() {
            @Override
            public int compare(Apps first, Apps second) {
                // Ascending by sort: values 5 and 2 give a positive result, so the app with 2
                // comes first; Integer.compare cannot overflow as a subtraction could.
                return Integer.compare(first.getSort(), second.getSort());
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        tradingAppAdapter = new TradingAppAdapter(TradingAppActivity.this);
        recyclerView.setAdapter(tradingAppAdapter);
        // setData runs after setAdapter and calls notifyDataSetChanged, so the grid redraws with
        // the sorted apps.
        tradingAppAdapter.setData(Constant.tradingAppArrayList);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void exitApp() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do nothing; only the dialog's buttons or the back key close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_app);

        TextView btnRate = dialog.findViewById(R.id.btnRate);
        TextView closeApp = dialog.findViewById(R.id.closeApp);
        final ImageView btnContinue = dialog.findViewById(R.id.Continue);

        closeApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Ends the dashboard through its static instance as well as this screen.
                DashboardActivity.dashboardActivity.finish();
                finish();
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Web fallback when no app handles the market scheme; unlike the first intent
                    // it carries no extra flags.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Walks the view tree depth first and sets the colour on each TextView that is not a
     * ViewGroup; a layout holding one TextView plus a nested layout with two more recolours all
     * three. An exception is printed and ends that call's remaining children.
     */
    public void findViews(View view, int colornew) {
        try {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    findViews(child, colornew);
                }
            } else if (view instanceof TextView) {

                ((TextView) view).setTextColor(colornew);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
