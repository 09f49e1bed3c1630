package com.example.magicvoice.effects.util;

import android.app.Activity;

import com.example.magicvoice.effects.libs.utils.InterfaceUtils;

/**
 * Runs an action that a rewarded ad would unlock. The ad itself belongs to the ad service and is
 * not shown: the action's event goes straight on as {event, name, state}.
 */
public class RewardUtils {

    public static void showAds(Activity activity, String event, String name, int state) {
        // The state goes third, as decimal text, e.g. 2 becomes "2".
        InterfaceUtils.sendEvent(new String[]{event, name, String.valueOf(state)});
    }
}
