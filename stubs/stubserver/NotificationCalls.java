/*
 * Stands in for the backend's notification calls (jobs H1-H5), computed from the server's state.
 */
package stubserver;

import java.util.Map;

class NotificationCalls {

    private final BackendServer srv;

    NotificationCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
    }
}
