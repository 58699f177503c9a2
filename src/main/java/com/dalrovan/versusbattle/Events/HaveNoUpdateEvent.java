/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.dalrovan.versusbattle.Events;

public class HaveNoUpdateEvent {
}
