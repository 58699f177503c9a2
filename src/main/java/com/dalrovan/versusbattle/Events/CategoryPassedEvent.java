/*
 * Marker event with no data, so only its type carries meaning.
 */
package com.dalrovan.versusbattle.Events;

public class CategoryPassedEvent {
}
