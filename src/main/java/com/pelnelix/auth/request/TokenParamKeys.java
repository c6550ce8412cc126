package com.pelnelix.auth.request;

import com.pelnelix.auth.TokenStore;

public final class TokenParamKeys extends TokenStore {

    public TokenParamKeys() {
        // Passes these four key names to TokenStore in this fixed order.
        super("account_id", "access_token", "remind_in", "refresh_token");
    }
}
