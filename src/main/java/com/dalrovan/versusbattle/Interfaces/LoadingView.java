/*
 * Callbacks a loading screen implements: open the main view, animate, and report network state.
 */
package com.dalrovan.versusbattle.Interfaces;

public interface LoadingView {
    void openMainView();
    void showAnimation();
    void networkAccess();
    void networkDenied();
}
