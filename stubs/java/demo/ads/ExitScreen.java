/*
 * STAND-IN for the maker's exit screen: lists the promoted apps (a tap opens the store page) and
 * offers to leave the app. No ad is shown.
 */
package demo.ads;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.ExitAppModel.ExitAdapter;
import com.example.magicvoice.effects.ExitAppModel.Exitmodel;
import com.example.magicvoice.effects.model.Constant;

import java.util.ArrayList;

public class ExitScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<Exitmodel> rows = new ArrayList<>();
        if (!Constant.tradingAppArrayList.isEmpty()) {
            rows.addAll(Constant.tradingAppArrayList.get(0).getApps());
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ExitAdapter(this, rows));

        Button leave = new Button(this);
        leave.setText("Exit app");
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(leave);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }
}
