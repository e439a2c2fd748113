/*
 * Hosts implement this to react to drawer taps by row position.
 */
package com.welsafen.billabonghighbhopal.util;

/**
 * Told the adapter position of every tapped drawer row.
 */
public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
