/*
 * Event that carries a coin count as a String, stored and returned unchanged.
 */
package com.dalrovan.versusbattle.Events;

public class UpdateCoinsEvent {
    private String coins;

    public UpdateCoinsEvent(String coins) {
        this.coins = coins;
    }

    public String getCoins(){
        return coins;
    }
}
