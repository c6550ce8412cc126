package com.pelnelix.auth.request;

import com.pelnelix.auth.TokenParamsBase;

public final class TokenParamKeys extends TokenParamsBase {

    public TokenParamKeys() {
        // Passes these four key names to TokenParamsBase in this fixed order.
        super("account_id", "access_token", "remind_in", "refresh_token");
    }
}
