/*
 * Holds a list of promoted apps, which starts empty.
 */
package com.example.magicvoice.effects.model;

import java.util.ArrayList;

/**
 * A group of promoted apps.
 */
public class TradingApp {
    private ArrayList<Apps> apps = new ArrayList<>();

    public ArrayList<Apps> getApps() {
        return apps;
    }

    public void setApps(ArrayList<Apps> apps) {
        this.apps = apps;
    }
}
