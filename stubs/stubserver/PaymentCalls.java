/*
 * Stands in for the backend's package, payment and usage calls (jobs J1-J5), computed from the server's state.
 */
package stubserver;

import java.util.Map;

class PaymentCalls {

    private final BackendServer srv;

    PaymentCalls(BackendServer srv) {
        this.srv = srv;
    }

    void register(Map<String, BackendServer.Call> calls) {
    }
}
