// Stand-in for the Voximplant Android SDK (com.voximplant:voximplant-sdk 2.x): not served, and its calling
// service cannot be reached here. No network, no audio; state changes reach the listeners on the client executor.
package com.voximplant.sdk;

import com.voximplant.sdk.call.CallSettings;
import com.voximplant.sdk.call.ICall;
import com.voximplant.sdk.call.ICallListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class Call implements ICall {
    private final Client client;
    private final Map<String, String> headers;
    private final List<ICallListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean started, connected, ended;

    Call(Client client, CallSettings settings) {
        this.client = client;
        headers = Collections.emptyMap();
    }

    @Override
    public void start() {
        if (started)
            return;
        started = true;
        client.executor.execute(() -> {
            if (ended)
                return;
            if (!client.isLoggedIn()) {
                ended = true;
                for (ICallListener l : listeners)
                    l.onCallFailed(this, 480, "Temporarily Unavailable", headers);
                return;
            }
            for (ICallListener l : listeners)
                l.onCallRinging(this, headers);
            // Connects straight after ringing with no remote party to answer, whereas the real SDK
            // reports a connected call only once the other side answers.
            connect();
        });
    }

    @Override
    public void answer(CallSettings settings) {
        started = true;
        client.executor.execute(this::connect);
    }

    private void connect() {
        if (ended || connected)
            return;
        connected = true;
        for (ICallListener l : listeners)
            l.onCallConnected(this, headers);
    }

    @Override
    public void hangup(Map<String, String> headers) {
        client.executor.execute(() -> {
            if (ended)
                return;
            ended = true;
            Map<String, String> h = headers == null ? Collections.emptyMap() : headers;
            for (ICallListener l : listeners)
                l.onCallDisconnected(this, h, false);
        });
    }

    @Override
    public void addCallListener(ICallListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeCallListener(ICallListener listener) {
        listeners.remove(listener);
    }
}
