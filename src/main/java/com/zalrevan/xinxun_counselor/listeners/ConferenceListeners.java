/*
 * Holds one method, getConferenceRooms, whose body is empty and does nothing.
 */
package com.zalrevan.xinxun_counselor.listeners;

public class ConferenceListeners {

    public void getConferenceRooms() {

    }

}
