/*
 * Stands in for the backend's application and audition calls (jobs E1-E7), computed from the server's state.
 */
package stubserver;

import java.util.Map;

class ApplicationCalls {

    private final BackendServer srv;

    ApplicationCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
    }
}
