/*
 * Stands in for the backend's job calls (issue: jobs D1-D9), computed from the server's state.
 */
package stubserver;

import java.util.Map;

class JobCalls {

    private final BackendServer srv;

    JobCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
    }
}
