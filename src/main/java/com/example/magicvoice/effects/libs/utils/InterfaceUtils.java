/*
 * Keeps one process-wide listener in a static field. setListener replaces it, and sendEvent
 * forwards data to whichever listener is current.
 */
package com.example.magicvoice.effects.libs.utils;

public class InterfaceUtils {

    public interface EventListener {
        void eventCompleted(Object data);
    }
    public static EventListener mListener;

    public void setListener(EventListener list) {
        mListener = list;
    }

    public static void sendEvent(Object data) {
        mListener.eventCompleted(data);
    }
}
