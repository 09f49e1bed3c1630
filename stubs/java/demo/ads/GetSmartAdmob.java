/*
 * STAND-IN for the maker's ad-id and app-promotion service. No ad service is called: the ad ids
 * are only kept, and the promoted apps are read from a local JSON file named by the system
 * property "magicvoice.promoted.apps" (default stubs/promoted_apps.json), a JSON array of
 * {"title", "thumbnail", "package_name", "sort"} objects.
 */
package demo.ads;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.magicvoice.effects.model.Apps;
import com.example.magicvoice.effects.model.Constant;
import com.example.magicvoice.effects.model.TradingApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class GetSmartAdmob extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "GetSmartAdmob";
    public static final String PROMOTED_APPS_SETTING = "magicvoice.promoted.apps";

    public interface Listener {
        void onLoaded(boolean loaded);
    }

    /**
     * The ad ids of the latest request; ads would be loaded with them.
     */
    public static String[] adIds;
    private final Listener listener;

    public GetSmartAdmob(Context context, String[] adIds, Listener listener) {
        GetSmartAdmob.adIds = adIds;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        String file = System.getProperty(PROMOTED_APPS_SETTING, "stubs/promoted_apps.json");
        try {
            JSONArray list = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            ArrayList<Apps> apps = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                Apps app = new Apps();
                app.setTitle(item.getString("title"));
                app.setThumbnail(item.getString("thumbnail"));
                app.setPackage_name(item.getString("package_name"));
                app.setSort(item.getInt("sort"));
                apps.add(app);
            }
            TradingApp tradingApp = new TradingApp();
            tradingApp.setApps(apps);
            Constant.tradingAppArrayList.clear();
            Constant.tradingAppArrayList.add(tradingApp);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "promoted apps not read from " + file + ": " + e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        listener.onLoaded(loaded);
    }
}
