/*
 * Callback with one no-argument method that signals a product query has finished.
 */
package com.calvotor.CrazyTaxi;

public interface QueryProductCallbacks {
    void queryProductCompleted();
}
