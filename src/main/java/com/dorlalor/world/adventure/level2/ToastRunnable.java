/*
 * Shows a long toast with the given message on the store's activity; StoreScene posts it through
 * runOnUiThread after each coin purchase attempt.
 */
package com.dorlalor.world.adventure.level2;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final StoreScene store;
    final String message;

    ToastRunnable(StoreScene store, String message) {
        this.store = store;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(store.game.activity, message, Toast.LENGTH_LONG)
        .show();
    }
}
