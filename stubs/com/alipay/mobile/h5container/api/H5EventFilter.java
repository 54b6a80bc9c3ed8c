package com.alipay.mobile.h5container.api;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the mPaaS H5 container's H5EventFilter: the actions a plugin takes. */
public class H5EventFilter {
    private final Set<String> actions = new HashSet<String>();

    public void addAction(String action) {
        actions.add(action);
    }

    public boolean hasAction(String action) {
        return actions.contains(action);
    }
}
