/*
 * Callback for results tagged by request number, delivered as an object or as text.
 */
package com.pellemex.base.net;

public interface IndexedValueListener {
    void onValue(int requestNumber, Object value);

    void onText(int requestNumber, String text);
}
