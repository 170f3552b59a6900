/*
 * Stands in for the backend's talent list, search and portfolio calls (jobs F1-F11), computed from the server's state.
 */
package stubserver;

import java.util.Map;

class TalentCalls {

    private final BackendServer srv;

    TalentCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
    }
}
