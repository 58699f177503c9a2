/*
 * Serializable record pairing a question id with a rating and a selected value; it has no getters
 * or setters.
 */
package com.dalrovan.versusbattle.Model;

import java.io.Serializable;

public class PassedQuestion implements Serializable {
    private Integer id;
    /**
     * The -1 default is always replaced, because the only constructor assigns rating.
     */
    private Integer rating = -1;
    private String selected;

    public PassedQuestion(Integer id, Integer rating, String selected) {
        this.id = id;
        this.rating = rating;
        this.selected = selected;
    }
}
