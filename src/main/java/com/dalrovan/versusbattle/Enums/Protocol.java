package com.dalrovan.versusbattle.Enums;

public enum Protocol {
    HTTP("HTTP://"),
    HTTPS("HTTPS://");
    private String enumVALUE;

    Protocol(String value) {
        this.enumVALUE = value.toUpperCase();
    }

    @Override
    public String toString() {
        return this.enumVALUE;
    }
}
