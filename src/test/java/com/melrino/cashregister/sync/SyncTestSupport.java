package com.melrino.cashregister.sync;

import com.melrino.cashregister.flows.AppHost;

/** AppHost under the name the checkout tests still use. */
public final class SyncTestSupport extends AppHost {

    private SyncTestSupport() {
    }
}
