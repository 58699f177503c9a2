/*
 * Marker event without fields; posting it signals by type alone.
 */
package com.dalrovan.versusbattle.Events;

public class SettingsForNextQuestionEvent {
}
