package com.example.magicvoice.effects.model;

import com.example.magicvoice.effects.ExitAppModel.Exitmodel;

/**
 * One promoted app of the trending list: the same model as an exit screen row.
 */
public class Apps extends Exitmodel {
}
