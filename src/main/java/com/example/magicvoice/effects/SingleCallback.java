/*
 * Contract that delivers three values of caller-chosen types together.
 */
package com.example.magicvoice.effects;

public interface SingleCallback<I, O, U> {
    void onSingleCallback(I first, O second, U third);
}
