/*
 * Event that carries a boxed Boolean network-access flag, which is null if constructed with null.
 */
package com.dalrovan.versusbattle.Events;

public class NetworkChangeEvent {
    private Boolean networkAccess;

    public NetworkChangeEvent(Boolean networkAccess) {
        this.networkAccess = networkAccess;
    }

    public Boolean getNetworkAccess(){
        return networkAccess;
    }
}
