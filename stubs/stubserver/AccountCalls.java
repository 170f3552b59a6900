/*
 * Stands in for the backend's recruiter account, media and settings calls (jobs I1-I11), computed from the server's state.
 */
package stubserver;

import java.util.Map;

class AccountCalls {

    private final BackendServer srv;

    AccountCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
    }
}
