/*
 * Two string callbacks: one reports a chosen action, the other a response.
 */
package com.velvatix.recruiter.interfaces;

public interface Communicator {
    void actionSelected(String str);

    void respond(String data);
}
