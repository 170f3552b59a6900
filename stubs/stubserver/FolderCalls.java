/*
 * Stands in for the backend's My Artists, folder and invitation calls (jobs G1-G10), computed from the server's state.
 */
package stubserver;

import java.util.Map;

class FolderCalls {

    private final BackendServer srv;

    FolderCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
    }
}
